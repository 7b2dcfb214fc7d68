// Kotlin Android Extensions accessors for R.layout.fragment_profile_host (the compiler plugin does not exist for this build)
package kotlinx.android.synthetic.main.fragment_profile_host

import androidx.fragment.app.Fragment
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalroria.app.common.ui.BYLoadingView
import com.jalroria.app.common.ui.BYPtrFrameLayout
import com.jalroria.app.jigou.R

val Fragment.list_host_profile: RecyclerView get() = requireView().findViewById(R.id.list_host_profile)
val Fragment.iv_setting: ImageView get() = requireView().findViewById(R.id.iv_setting)
val Fragment.pfl_profile: BYPtrFrameLayout get() = requireView().findViewById(R.id.pfl_profile)
val Fragment.loading: BYLoadingView get() = requireView().findViewById(R.id.loading)

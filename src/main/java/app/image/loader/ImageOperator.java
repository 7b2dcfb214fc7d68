/*
 * Back end that ImageLoader delegates every load to. It has one method per host kind (Activity,
 * Context, Fragment, FragmentActivity), and each receives the caller's request.
 */
package app.image.loader;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalroria.lib.imageloader.framework.ImageRequest;

public interface ImageOperator {
    void loadWithActivity(Activity activity, ImageRequest imageRequest);

    void loadWithContext(Context context, ImageRequest imageRequest);

    void loadWithFragment(Fragment fragment, ImageRequest imageRequest);

    void loadWithFragmentActivity(FragmentActivity fragmentActivity, ImageRequest imageRequest);
}

/*
 * A fragment that empties its public cache map, if one is set, each time its view is destroyed,
 * after the base teardown has run.
 */
package app.activity.top;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public class CacheClearFragment extends Fragment {
    public HashMap cache;

    public void clearCache() {
        HashMap hashMap = this.cache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }
}

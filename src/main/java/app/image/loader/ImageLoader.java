/*
 * Process-wide facade for image loading. init stores the ImageOperator taken from an ImageSetting,
 * and the builder methods hand out ImageRequest.Builder instances for a context or fragment. Each
 * load method first checks that its host is still usable, then delegates to the stored operator.
 * init must run before any load; otherwise the operator is null and the load throws
 * NullPointerException.
 */
package app.image.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalroria.lib.imageloader.framework.ImageRequest;

import kotlin.jvm.internal.Intrinsics;

public final class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();
    /**
     * Static flag that makes init take effect only once per process.
     */
    public static boolean initialized = false;
    /**
     * Set once by init and read by every load method.
     */
    public static ImageOperator operator;

    public static ImageRequest.Builder builder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return ImageRequest.Builder.factory.forContext(context);
    }

    public static ImageRequest.Builder fragmentBuilder(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        return ImageRequest.Builder.factory.forFragment(fragment);
    }

    public final void init(ImageSetting imageSetting) {
        Intrinsics.checkNotNullParameter(imageSetting, "setting");
        // Later calls are ignored even with a different setting, so the first operator stays in
        // place.
        if (!initialized) {
            initialized = true;
            operator = imageSetting.getOperator();
        }
    }

    public final void loadInActivity(Activity activity, ImageRequest imageRequest) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(imageRequest, "config");
        // Activity.isDestroyed only exists from API 17. Below that the load always proceeds; from
        // 17 on, a destroyed activity is skipped silently.
        if (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed()) {
            ImageOperator imageOperator2 = operator;
            if (imageOperator2 != null) {
                imageOperator2.loadWithActivity(activity, imageRequest);
            } else {
                // A null operator means init was never called. throwNpe throws
                // NullPointerException, so the following throw is never reached.
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    public final void loadInContext(Context context, ImageRequest imageRequest) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(imageRequest, "config");
        // Plain contexts always load. Only an Activity context is checked for destruction, with
        // the same API 17 rule as loadInActivity.
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < 17 || !((Activity) context).isDestroyed()) {
            ImageOperator imageOperator2 = operator;
            if (imageOperator2 != null) {
                imageOperator2.loadWithContext(context, imageRequest);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    public final void loadInFragment(Fragment fragment, ImageRequest imageRequest) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(imageRequest, "config");
        // A fragment with no activity is detached, so the load is dropped. Below API 11 this check
        // is skipped.
        if ((Build.VERSION.SDK_INT >= 11) && fragment.getActivity() == null) {
            return;
        }
        ImageOperator imageOperator2 = operator;
        if (imageOperator2 != null) {
            imageOperator2.loadWithFragment(fragment, imageRequest);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public final void loadInFragmentActivity(FragmentActivity fragmentActivity, ImageRequest imageRequest) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
        Intrinsics.checkNotNullParameter(imageRequest, "config");
        // Same destroyed-host rule as loadInActivity, applied to a FragmentActivity.
        if (Build.VERSION.SDK_INT < 17 || !fragmentActivity.isDestroyed()) {
            ImageOperator imageOperator = operator;
            if (imageOperator != null) {
                imageOperator.loadWithFragmentActivity(fragmentActivity, imageRequest);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}

package app.image.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalroria.lib.imageloader.framework.ImageRequest;

import m.q.c.Intrinsics;

public final class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();
    public static boolean initialized = false;
    public static ImageOperator operator;

    public final ImageRequest.Builder builder(Context context) {
        Intrinsics.f(context, "context");
        return ImageRequest.Builder.Companion.with(context);
    }

    public final ImageRequest.Builder fragmentBuilder(Fragment fragment) {
        Intrinsics.f(fragment, "fragment");
        return ImageRequest.Builder.Companion.with(fragment);
    }

    public final void init(ImageSetting imageSetting) {
        Intrinsics.f(imageSetting, "setting");
        if (!initialized) {
            initialized = true;
            operator = imageSetting.getOperator();
        }
    }

    public final void loadInActivity(Activity activity, ImageRequest imageRequest) {
        Intrinsics.f(activity, "activity");
        Intrinsics.f(imageRequest, "config");
        if (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed()) {
            ImageOperator imageOperator2 = operator;
            if (imageOperator2 != null) {
                imageOperator2.loadWithActivity(activity, imageRequest);
            } else {
                Intrinsics.o();
                throw null;
            }
        }
    }

    public final void loadInContext(Context context, ImageRequest imageRequest) {
        Intrinsics.f(context, "context");
        Intrinsics.f(imageRequest, "config");
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < 17 || !((Activity) context).isDestroyed()) {
            ImageOperator imageOperator2 = operator;
            if (imageOperator2 != null) {
                imageOperator2.loadWithContext(context, imageRequest);
            } else {
                Intrinsics.o();
                throw null;
            }
        }
    }

    public final void loadInFragment(Fragment fragment, ImageRequest imageRequest) {
        Intrinsics.f(fragment, "fragment");
        Intrinsics.f(imageRequest, "config");
        if ((Build.VERSION.SDK_INT >= 11) && fragment.e() == null) {
            return;
        }
        ImageOperator imageOperator2 = operator;
        if (imageOperator2 != null) {
            imageOperator2.loadWithFragment(fragment, imageRequest);
        } else {
            Intrinsics.o();
            throw null;
        }
    }

    public final void loadInFragmentActivity(FragmentActivity fragmentActivity, ImageRequest imageRequest) {
        Intrinsics.f(fragmentActivity, "activity");
        Intrinsics.f(imageRequest, "config");
        if (Build.VERSION.SDK_INT < 17 || !fragmentActivity.isDestroyed()) {
            ImageOperator imageOperator = operator;
            if (imageOperator != null) {
                imageOperator.loadWithFragmentActivity(fragmentActivity, imageRequest);
            } else {
                Intrinsics.o();
                throw null;
            }
        }
    }
}

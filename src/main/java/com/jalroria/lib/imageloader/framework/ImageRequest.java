/*
 * Mutable description of one image load: the source (url, file or uri), the size, caching flags,
 * placeholder and error images, and the ImageView to fill. ImageRequest.Builder wraps a fresh
 * request, writes into it through its setters, and in load() hands it to ImageLoader.INSTANCE. It
 * picks the entry point from whether it holds a Context or a Fragment. The builder never copies
 * the request, so changes made after load() touch the same object that the loader received.
 */
package com.jalroria.lib.imageloader.framework;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.image.loader.BitmapTransformer;
import app.image.loader.Dimensions;
import app.image.loader.ImageCompletionListener;
import app.image.loader.ImageLoader;
import app.image.loader.LoadListener;
import app.image.loader.ViewHandler;
import app.image.loader.ViewTarget;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ImageRequest {
    /**
     * Set to NORMAL by the constructor. This class has no setter or builder step for it, so other
     * values arrive only through the public field.
     */
    public Priority priority;
    /**
     * Stays null until it is assigned through the public field. While it is unset,
     * getResourceBytes() throws instead of returning null.
     */
    public byte[] resourceBytes;
    public int width;
    public int height;
    /**
     * Filled by Builder.resize with a new Dimensions pair. It is kept apart from width and height,
     * which the builder sets separately.
     */
    public Dimensions resize;
    public ViewTarget<?, ?> decoder;
    public float thumbnailMultiplier;
    public BitmapTransformer loadListener;
    public Uri uri;
    public String url;
    public File file;
    public String tag;
    /**
     * memoryCacheEnabled and diskCacheEnabled start false and are only read here. The builder's
     * caching calls write cacheToDisk and skipMemoryCache instead.
     */
    public boolean memoryCacheEnabled;

    public boolean cacheToDisk;
    public boolean skipMemoryCache;
    public boolean diskCacheEnabled;
    public boolean animate;
    public boolean crossFade;
    public ImageView targetView;
    /**
     * Starts as RESULT. Like priority, it has a getter but no setter here.
     */
    public ImageRequest.DiskCacheStrategy diskCacheStrategy;
    public int rotation;
    public int sampleSize;
    public Drawable placeholderDrawable;
    public Drawable errorDrawable;
    public int placeholderResId;
    public int errorResId;
    public LoadListener callback;
    public ViewHandler transformation;
    public ImageCompletionListener progressListener;

    public final ViewHandler getTransformation() {
        return this.transformation;
    }

    public final int getRotation() {
        return this.rotation;
    }

    public final ImageRequest.DiskCacheStrategy getDiskCacheStrategy() {
        return this.diskCacheStrategy;
    }

    public final int getSampleSize() {
        return this.sampleSize;
    }

    public final Drawable getPlaceholderDrawable() {
        return this.placeholderDrawable;
    }

    public final int getErrorResId() {
        return this.errorResId;
    }

    public final File getFile() {
        return this.file;
    }

    public final LoadListener getCallback() {
        return this.callback;
    }

    public final ImageCompletionListener getProgressListener() {
        return this.progressListener;
    }

    public final ImageView getTargetView() {
        return this.targetView;
    }

    public final Drawable getErrorDrawable() {
        return this.errorDrawable;
    }

    public final int getPlaceholderResId() {
        return this.placeholderResId;
    }

    public final ImageRequest.Priority getPriority() {
        return this.priority;
    }

    public final byte[] getResourceBytes() {
        // Behaves like a Kotlin lateinit property: a null field raises
        // UninitializedPropertyAccessException naming "resource". The throw null below is never
        // reached, because that call always throws.
        byte[] resource = this.resourceBytes;
        if (resource != null) {
            return resource;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("resource");
            throw null;
        }
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final Dimensions getResize() {
        return this.resize;
    }

    public final ViewTarget<?, ?> getDecoder() {
        return this.decoder;
    }

    public final float getThumbnailMultiplier() {
        return this.thumbnailMultiplier;
    }

    public final BitmapTransformer getLoadListener() {
        return this.loadListener;
    }

    public final Uri getUri() {
        return this.uri;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getTag() {
        return this.tag;
    }

    public final boolean isMemoryCacheEnabled() {
        return this.memoryCacheEnabled;
    }

    public final boolean isCacheToDisk() {
        return this.cacheToDisk;
    }

    public final boolean isSkipMemoryCache() {
        return this.skipMemoryCache;
    }

    public final boolean isDiskCacheEnabled() {
        return this.diskCacheEnabled;
    }

    public final boolean isAnimate() {
        return this.animate;
    }

    public final boolean isCrossFade() {
        return this.crossFade;
    }

    public final void setCacheToDisk(boolean cacheToDisk) {
        this.cacheToDisk = cacheToDisk;
    }

    public final void setSkipMemoryCache(boolean skipMemoryCache) {
        this.skipMemoryCache = skipMemoryCache;
    }

    public final void setFile(File file) {
        this.file = file;
    }

    public final void setTargetView(ImageView targetView) {
        this.targetView = targetView;
    }

    public final void setPlaceholderResId(int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setResize(Dimensions resize) {
        this.resize = resize;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * Only priority and diskCacheStrategy get non-default starting values. Sizes start at 0, flags
     * at false and references at null.
     */
    public ImageRequest() {
        this.priority = ImageRequest.Priority.NORMAL;
        this.diskCacheStrategy = ImageRequest.DiskCacheStrategy.RESULT;
    }

    /**
     * Wraps one ImageRequest together with a Context or a Fragment. Each fluent method writes one
     * field of the request and returns this, and into() or load() ends the chain.
     */
    public static final class Builder {
        public final ImageRequest request;
        public final Context context;
        public final Fragment fragment;
        /**
         * Shared factory instance, so callers can write Builder.factory.forContext(ctx) instead of
         * calling a constructor.
         */
        public static final ImageRequest.Builder.Factory factory = new ImageRequest.Builder.Factory(null);

        public final ImageRequest getRequest() {
            return this.request;
        }

        /**
         * Only turns the flag on; no builder method sets it back to false.
         */
        public final ImageRequest.Builder cacheToDisk() {

            this.request.setCacheToDisk(true);
            return this;
        }

        public final ImageRequest.Builder skipMemoryCache() {
            this.request.setSkipMemoryCache(true);
            return this;
        }

        /**
         * Sets the target before loading so the loader sees the view. Calling into again on the
         * same builder reloads the same request with the new view.
         */
        public final void into(ImageView imageView) {
            Intrinsics.checkNotNullParameter(imageView, "imageView");
            this.request.setTargetView(imageView);
            this.load();
        }

        public final ImageRequest.Builder width(int width) {
            this.request.setWidth(width);
            return this;
        }

        public final ImageRequest.Builder file(File file) {
            Intrinsics.checkNotNullParameter(file, "file");
            this.request.setFile(file);
            return this;
        }

        public final ImageRequest.Builder url(String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            this.request.setUrl(url);
            return this;
        }

        public final ImageRequest.Builder placeholder(int placeholder) {
            this.request.setPlaceholderResId(placeholder);
            return this;
        }

        public final ImageRequest.Builder height(int height) {
            this.request.setHeight(height);
            return this;
        }

        /**
         * Example: resize(200, 100) stores Dimensions(200, 100) in resize and leaves width and
         * height untouched.
         */
        public final ImageRequest.Builder resize(int width, int height) {
            this.request.setResize(new Dimensions(width, height));
            return this;
        }

        /**
         * Prefers the Context: when one is present, the Fragment is ignored. If both are null,
         * which only the two-argument constructor allows, the call does nothing.
         */
        public final void load() {
            Context currentContext = this.context;
            if (currentContext != null) {
                // FragmentActivity must be tested before Activity because it is a subclass of
                // Activity. Swapping the checks would send FragmentActivity contexts to
                // loadInActivity.
                if (currentContext instanceof FragmentActivity) {
                    ImageLoader.INSTANCE.loadInFragmentActivity((FragmentActivity) currentContext, this.getRequest());
                    return;
                } else if (currentContext instanceof Activity) {
                    ImageLoader.INSTANCE.loadInActivity((Activity) currentContext, this.getRequest());
                    return;
                } else {
                    // Any other Context, such as an application context, goes to the plain context
                    // entry point.
                    ImageLoader.INSTANCE.loadInContext(currentContext, this.getRequest());
                    return;
                }
            } else {
                Fragment currentFragment = this.fragment;
                if (currentFragment != null) {
                    ImageLoader.INSTANCE.loadInFragment(currentFragment, this.getRequest());
                }

            }
        }

        /**
         * Accepts null for both arguments. The one-argument constructors add their non-null check
         * after delegating here, so a null still throws before a builder is returned.
         */
        public Builder(Context context, Fragment fragment) {
            this.context = context;
            this.fragment = fragment;
            this.request = new ImageRequest();
        }

        public Builder(Context context) {
            this(context, (Fragment) null);
            Intrinsics.checkNotNullParameter(context, "context");
        }

        public Builder(Fragment fragment) {
            this((Context) null, fragment);
            Intrinsics.checkNotNullParameter(fragment, "fragment");
        }

        /**
         * Both methods null-check their argument and return a new Builder on every call.
         */
        public static final class Factory {
            public Factory() {
            }

            public final ImageRequest.Builder forContext(Context context) {
                Intrinsics.checkNotNullParameter(context, "context");
                return new ImageRequest.Builder(context);
            }

            public final ImageRequest.Builder forFragment(Fragment fragment) {
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                return new ImageRequest.Builder(fragment);
            }

            /**
             * Delegates to the no-argument constructor and never reads the marker; the static
             * factory field passes null for it.
             */
            public Factory(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

    /**
     * Load priority carried on the request; the default is NORMAL.
     */
    public static enum Priority {
        LOW,
        NORMAL,
        HIGH;
    }

    /**
     * Disk caching choice carried on the request; the default is RESULT.
     */
    public static enum DiskCacheStrategy {

        ALL,
        NONE,
        SOURCE,
        RESULT;
    }
}

/*
 * Maps ImageRequest settings onto Glide requests behind the ImageOperator interface. Each public
 * load method gets a Glide RequestManager scoped to a Context, Activity, FragmentActivity or
 * Fragment and passes it to loadOnMainThread, which makes sure the request is built on the main
 * thread. loadRequest attaches a source with applySource and maps the request's fields onto
 * RequestOptions and builder transitions in applyOptions. It then ends in one of three sinks:
 * saving the full-size image to disk, a download with no view, or display into a view. Nested
 * classes carry Glide callbacks back to the request's transformer, view handler and listeners.
 */
package app.imageloader.target

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.image.loader.BitmapTransformer
import app.image.loader.BitmapUtils
import com.jalroria.lib.imageloader.framework.ImageConfigException
import app.image.loader.ImageOperator
import com.jalroria.lib.imageloader.framework.ImageRequest
import app.image.loader.ViewHandler
import app.common.util.DisplayUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.ViewPropertyTransition
import com.bumptech.glide.util.Util
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.Executors

/**
 * <p>Image loader implemented with Glide.</p>
 */
object GlideImageLoader : ImageOperator {

    private var initialized = false

    override fun loadWithContext(context: Context, config: ImageRequest) {
        // Glide.with ties the request's lifetime to what it is given; the Activity,
        // FragmentActivity and Fragment overloads below follow that screen's lifecycle, so their
        // loads are cleared when it is destroyed.
        val requestManager = Glide.with(context)
        loadOnMainThread(requestManager, config, context)
    }

    override fun loadWithActivity(activity: Activity, config: ImageRequest) {
        val requestManager = Glide.with(activity)
        loadOnMainThread(requestManager, config, activity)
    }

    override fun loadWithFragmentActivity(activity: FragmentActivity, config: ImageRequest) {
        val requestManager = Glide.with(activity)
        loadOnMainThread(requestManager, config, activity)
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    override fun loadWithFragment(fragment: Fragment, config: ImageRequest) {
        val requestManager = Glide.with(fragment)
        // fragment.activity is null while the fragment is detached. The null is carried
        // downstream, so the context!! uses in applyOptions throw if a resource-id placeholder or
        // error, or a zero-sized resize, then needs it.
        loadOnMainThread(requestManager, config, fragment.activity)
    }

    private fun applyOptions(request: ImageRequest, loader: RequestBuilder<Drawable>, context: Context?, original: Boolean) {
        val options = RequestOptions()
        // the way to show placeholder?
        if (request.placeholderDrawable != null) {
            // A ready Drawable takes precedence over a resource id, and an id of 0 or less means
            // none is set. The same order applies to the error image below.
            options.placeholder(request.placeholderDrawable)
        } else if (request.placeholderResId > 0) {
            // context!! means a non-null context is required whenever only the resource id is
            // given.
            options.placeholder(context!!.resources.getDrawable(request.placeholderResId))
        }
        // the way to show error?
        if (request.errorDrawable != null) {
            options.error(request.errorDrawable)
        } else if (request.errorResId > 0) {
            options.error(context!!.resources.getDrawable(request.errorResId))
        }
        if (request.isMemoryCacheEnabled) {
            options.skipMemoryCache(true)
            options.diskCacheStrategy(DiskCacheStrategy.NONE)
        }
        // transformations
        if (request.isSkipMemoryCache) {
            options.transform(CircleCrop())
        } else if (request.isCacheToDisk) {
            if (request.height > 0) {
                if(context!=null)options.transform(MultiTransformation(CenterCrop(), RoundedCorners(DisplayUtils.dip2px(request.height.toFloat(), context))))
            } else {
                options.centerCrop()
            }
        } else if (request.loadListener != null) {
            val bmTrans = request.loadListener
            options.transform(BitmapTransform(bmTrans, request.isCacheToDisk))
        }
        // animation options
        if (request.isAnimate) {
            if (request.sampleSize != 0) {
                loader.transition(DrawableTransitionOptions().crossFade(request.sampleSize))
            } else {
                val dto = DrawableTransitionOptions()
                loader.transition(dto.dontTransition())
            }
        }
        if (request.rotation > 0) {
            loader.transition(DrawableTransitionOptions().transition(request.rotation))
        }
        // transitions
        if (request.transformation != null) {
            val transition = request.transformation
            loader.transition(DrawableTransitionOptions().transition(ViewActionHandler(transition)))
        }
        if (request.isCrossFade) {
            options.dontAnimate()
        }
        // thumbnail
        if ((request.thumbnailMultiplier > 0)) {
            // Any positive multiplier also loads a scaled-down copy that shows until the full
            // image arrives, so 0.25 requests a quarter-size preview.
            loader.thumbnail(request.thumbnailMultiplier)
        }
        // dimension and resize
        if (request.resize != null && !request.isDiskCacheEnabled) {
            val resize = request.resize
            // A zero side falls back to the screen size, so resize 0x300 on a 1080x1920 display
            // becomes override(1080, 300). The filled value is written back into request.resize
            // and stays on that object.
            if (resize!!.width == 0) {
                resize.width = context!!.resources.displayMetrics.widthPixels
            }
            if (resize.height == 0) {
                resize.height = context!!.resources.displayMetrics.heightPixels
            }
            options.override(resize.width, resize.height)
        }
        // priority
        if (request.priority != null) {
            // Each of the three named priorities maps to its Glide counterpart, and any other
            // value maps to IMMEDIATE. A null priority leaves Glide's default in place.
            when (request.priority) {
                ImageRequest.Priority.LOW -> options.priority(Priority.LOW)
                ImageRequest.Priority.NORMAL -> options.priority(Priority.NORMAL)
                ImageRequest.Priority.HIGH -> options.priority(Priority.HIGH)
                else -> options.priority(Priority.IMMEDIATE)
            }
        }
        // cache strategy.
        if (request.diskCacheStrategy != null) {
            // SOURCE maps to Glide's DATA, which caches the unmodified source, and RESULT maps to
            // RESOURCE, which caches the decoded and transformed output. Any other value leaves
            // the strategy unchanged.
            when (request.diskCacheStrategy) {
                ImageRequest.DiskCacheStrategy.ALL -> options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                ImageRequest.DiskCacheStrategy.NONE -> options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                ImageRequest.DiskCacheStrategy.SOURCE -> options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                ImageRequest.DiskCacheStrategy.RESULT -> options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                else -> {
                }
            }
        }
        // Progress callbacks are attached only to display and download loads; original loads get
        // ErrorCallback in loadOriginal instead.
        if (!original && request.progressListener != null) {
            loader.listener(LoadCallback(request))
        }
        // The options are applied last, so they combine with the transitions and thumbnail already
        // set on the builder.
        loader.apply(options)
    }

    private fun applySource(loader: RequestBuilder<Drawable>, request: ImageRequest): RequestBuilder<Drawable>? {
        var requestBuilder: RequestBuilder<Drawable>? = loader
        // The first non-null or positive field wins, in this order: url, uri, file, width, bytes.
        // With none set the method returns null, and loadRequest then starts no load.
        when {
            request.url != null -> loader.load(request.url)
            request.uri != null -> loader.load(request.uri)
            request.file != null -> loader.load(request.file)
            request.width > 0 -> requestBuilder = loader.load(request.width)
            request.resourceBytes != null -> requestBuilder = loader.load(request.resourceBytes)
            else -> requestBuilder = null
        }
        return requestBuilder
    }

    private fun loadRequest(requestManager: RequestManager, request: ImageRequest, context: Context?, original: Boolean) {
        if (!initialized) {
            initialized = true
        }
        // Every later branch works with Drawable builders, and this matches the Drawable targets
        // and listeners used by the nested classes.
        val requestBuilder = requestManager.asDrawable()
        // 生成RequestBuilder
        val rb: RequestBuilder<Drawable>? = this.applySource(requestBuilder,request);
        rb?.let {
            this.applyOptions(request,it, context, original);
            // The original flag wins over isDiskCacheEnabled, and display into a view is the
            // fallback when neither is set.
            if (original) {
                loadOriginal(request, it);
            } else if( request.isDiskCacheEnabled ){
                this.downloadOnly(request,it);
            }else {
                this.intoTarget(request,it);
            }
        }
    }

    /**
     * Save original image to Disk.
     */
    fun loadOriginal(config: ImageRequest, request: RequestBuilder<Drawable>) {
        // SIZE_ORIGINAL asks Glide for the image at its own dimensions instead of scaling it to a
        // view.
        val options = RequestOptions().override(Target.SIZE_ORIGINAL)
        val builder = request.apply(options)
        // Only failures reach the request's callback here, because a successful load is handled by
        // DiskSaveTarget.
        builder.listener(ErrorCallback(config))
        builder.into(DiskSaveTarget(config))
    }

    private fun loadOnMainThread(requestManager: RequestManager, request: ImageRequest, context: Context?, original: Boolean = false) {
        // Glide requires into() to run on the main thread. From a background thread the whole
        // build is posted to the main looper and runs later; on the main thread it runs at once.
        if (Util.isOnBackgroundThread()) {
            Handler(Looper.getMainLooper()).post {
                loadRequest(requestManager, request, context, original)
            }
        } else {
            loadRequest(requestManager, request, context, original)
        }
    }

    /**
     * Loads without a view, at the requested size when one is given.
     */
    private fun downloadOnly(request: ImageRequest, loader: RequestBuilder<Drawable>) {
        val options = RequestOptions()
        options.dontAnimate()
        loader.apply(options)

        // A given resize fixes the decoded size. Plain submit() loads at the original size. The
        // returned future is not kept, so the load only fills Glide's caches as the strategy
        // allows.
        if (request.resize != null) {
            val resize = request.resize
            loader.submit(resize!!.width, resize.height)
        } else {
            loader.submit()
        }
    }

    /**
     * targetView wins when set. Otherwise decoder must be a ViewTarget of View and Drawable,
     * and with neither set this throws ImageConfigException.
     */
    private fun intoTarget(request:ImageRequest,btn: RequestBuilder<Drawable>) {
        // A set targetView is used directly and the method returns, so decoder is then never read.
        request.targetView?.let {
            btn.into(it);
            return;
        };
        if (request.decoder == null) {
            throw ImageConfigException("no imageView specified.")
        }
        val target: app.image.loader.ViewTarget<View, Drawable>? =
                request.decoder as app.image.loader.ViewTarget<View, Drawable>
        // The decoder's view is wrapped in an anonymous ViewTarget whose setResource hands each
        // loaded drawable to the decoder's onResourceReady.
        btn.into(object : ViewTarget<View, Drawable>(target!!.getView()) {
            override fun setResource(resource: Drawable) {
                target!!.onResourceReady(resource)
            }
        })
    }


    /**
     * Custom Bitmap transformers.
     */
    private class BitmapTransform(private val mTransformer: BitmapTransformer?, private val mCenterCrop: Boolean) : BitmapTransformation() {
        /**
         * The bitmap is center-cropped to outWidth by outHeight first when the flag is set, then
         * passed to the custom transformer. If the transformer returns null, the cropped or
         * untouched bitmap is kept, so a null transformer leaves the result unchanged.
         */
        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            var result = toTransform
            if (mCenterCrop) {
                result = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
            }
            if (mTransformer != null) {
                val custom = mTransformer.transform(result, outWidth, outHeight)
                if (custom != null) {
                    result = custom
                }
            }
            return result
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {

        }
    }

    /**
     * Custom View action handler.
     */
    private class ViewActionHandler(private val handler: ViewHandler?) : ViewPropertyTransition.Animator {
        /**
         * Glide calls this when the transition runs, which gives the handler the view that shows
         * the image.
         */
        override fun animate(view: View) {
            handler!!.attachView(view)
        }
    }

    private class LoadCallback(private val request: ImageRequest) : RequestListener<Drawable> {

        /**
         * Returning false lets Glide go on with its own handling, so the target still gets the
         * error drawable.
         */
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            if (null != request.progressListener) {
                request.progressListener!!.onStart()
            }
            return false
        }

        /**
         * Returning false here also lets Glide deliver the drawable to the target as usual.
         */
        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            if (null != request.progressListener) {
                request.progressListener!!.onCompleted()
            }
            return false
        }
    }

    private class ErrorCallback(private val request: ImageRequest) : RequestListener<Drawable> {

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            if (null != request.callback) {
                request.callback!!.onStart()
            }
            return false
        }

        /**
         * A successful load is left to DiskSaveTarget, so this only returns false.
         */
        override fun onResourceReady(drawable: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            // ignore
            return false
        }
    }

    /**
     * SimpleTarget built with no size asks Glide for the original dimensions, which matches the
     * override in loadOriginal.
     */
    private class DiskSaveTarget(private val request: ImageRequest) : SimpleTarget<Drawable>() {

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            // save resource to disk.
            val pool = Executors.newFixedThreadPool(1)
            // Encoding and writing the file run on a single worker thread, so they do not block
            // the main thread where Glide delivers the resource.
            pool.execute(object : Runnable {
                override fun run() {
                    val url = request.url
                    // The name is everything after the last slash, and the extension runs from the
                    // last dot and is lowercased. For example, ".../img/Photo.JPG" gives the name
                    // "Photo.JPG" and the extension ".jpg", which selects JPEG. An extension such
                    // as ".gif" falls through to WEBP.
                    val name = url!!.substring(url.lastIndexOf("/") + 1)
                    val ext = url.substring(url.lastIndexOf(".")).lowercase()
                    val compressFormat: Bitmap.CompressFormat
                    compressFormat = when {
                        ext.equals(".jpg") or ext.equals(".jpeg") -> Bitmap.CompressFormat.JPEG
                        ext.equals(".png") -> Bitmap.CompressFormat.PNG
                        else -> Bitmap.CompressFormat.WEBP
                    }
                    // request.tag serves as the target directory and must be non-null. The same
                    // tag and name build the path that is reported to the callback afterwards.
                    BitmapUtils.INSTANCE.saveDrawable(resource, request.tag!!, name, compressFormat)
                    if (request.callback != null) {
                        request.callback!!.onError(File(request.tag, name).absolutePath)
                    }
                }
            })
        }
    }
}

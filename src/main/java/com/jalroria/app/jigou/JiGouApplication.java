/*
 * Application entry that configures app-wide services, in the main process only, in a fixed order.
 * The order runs storage, environment, router, networking, image loading, file downloads, the web
 * bridge, the video player, activity tracking, plugins, and last the static-resource session.
 * initNetwork builds an OkHttp chain whose header provider and interceptor choice read the
 * agreement flag from storage, so storage has to be ready first. The lifecycle callbacks record
 * the resumed and the paused activity, and the client header caches the device id in cachedInfo
 * once the agreement is confirmed.
 */
package com.jalroria.app.jigou;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jalroria.app.jigou.bean.home.workbench.TabWorkbenchModule;
import com.jalroria.app.jigou.bean.home.workbench.TabWorkbenchModuleDeserializer;
import com.jalroria.lib.biz.app.framework.BaseApplication;
import com.jalroria.lib.biz.network.BizCallAdapterFactory;
import com.jalroria.lib.biz.network.interceptors.HeaderInterceptor;
import com.jalroria.lib.biz.network.interceptors.HttpHeader;
import com.jalroria.lib.biz.network.interceptors.HttpHeaderProvider;
import com.jalroria.lib.biz.network.interceptors.NetworkLogInterceptor;
import com.jalroria.lib.biz.security.encrypt.EncryptAndDecryptInterceptor;
import com.jalroria.lib.biz.webview.impl.payment.PaymentParaDeserializer;
import com.jalroria.lib.biz.webview.impl.payment.PaymentParaResponse;
import com.jalroria.lib.storage.kv.StorageManager;
import com.jalroria.lib.storage.kv.StorageSetting;
import com.jalroria.lib.storage.kv.impl.mmkv.MMKVStorage;
import com.jalroria.lib.utils.AppInfo;
import com.jalroria.lib.wvsupport.BridgeConfig;
import com.google.gson.GsonBuilder;
import com.plugin.core.PluginManager;
import app.onlineclass.res.AppSession;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import app.config2.EnvConfig;
import app.net.interceptor.NetworkTimingInterceptor;
import app.router.FlutterActivityHandler;
import app.router.LoginInterceptor;
import app.router.ProfileUpdateHandler;
import app.router.SchemeHandler;
import app.router.WebRouteHandler;
import app.util.AppInfo2;
import app.retrofit.ClientConfig;
import app.retrofit.ServiceFactory;
import app.activity.top.ActivityTracker;
import app.auth2.AuthInterceptor;
import app.image.loader.ImageLoader;
import app.image.loader.ImageSetting;
import app.imageloader.target.GlideImageLoader;
import app.common.util.AppContextHolder;
import app.common.util.DeviceIdHelper;
import app.common.util.DisplayUtils;
import app.common.util.JsonSerializer;
import app.common.util.NetworkAddress;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultRootUriHandler;
import com.sankuai.waimai.router.core.Debugger;
import com.sankuai.waimai.router.core.RootUriHandler;
import com.sankuai.waimai.router.core.UriHandler;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import java.net.SocketException;

import kotlin.jvm.internal.Reflection;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public final class JiGouApplication extends BaseApplication {

    /**
     * Fixed at false, so initNetwork leaves out the X-Never-Encrypt header and adds the encryption
     * interceptor.
     */
    public final boolean isDebug() {
        return false;
    }

    /**
     * Value passed to EnvConfig.setEnvironment in initSdks, which runs before initBridge and
     * initNetwork read URLs from EnvConfig.
     */
    public final int getEnvironment() {
        return 0;
    }

    public final void registerLifecycleCallbacks() {
        this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed activity goes to ActivityTracker and the paused one to
                // currentActivity. When one activity starts another, the first is paused before
                // the second resumes, so the two can differ.
                ActivityTracker.INSTANCE.setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                JiGouApplication.this.currentActivity = activity;
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
            }
        });
    }

    public final void initBridge() {
        // The whitelist gets the hybrid base URL read from EnvConfig, after the environment has
        // been set in initSdks.
        BridgeConfig.INSTANCE.setBridgePrefix("banyumusic");
        BridgeConfig.INSTANCE.addToWhiteList(EnvConfig.INSTANCE.getHybridBaseUrl());
    }

    public final void initNetwork() {
        HeaderInterceptor clientHeaderInterceptor = new HeaderInterceptor();
        // Each createHeader call re-reads the screen size and the agreement flag. It also reads
        // the local IP and MAC, but only when the agreement is confirmed; before that, ip and
        // addressMac stay null.
        clientHeaderInterceptor.addHeader("network", new HttpHeaderProvider() {

            @Override
            public HttpHeader createHeader() throws SocketException {

                // Resolution is width*height, e.g. a 1080 by 2340 screen gives "1080*2340".
                String resolution = DisplayUtils.getScreenWidth(JiGouApplication.this) + "*" + DisplayUtils.getScreenHeight(JiGouApplication.this);
                boolean isAgreementConfirmed = JiGouApplication.this.isAgreementConfirmed();
                String ip = isAgreementConfirmed ? NetworkAddress.Companion.getLocalAddress(JiGouApplication.this) : null;
                String addressMac = isAgreementConfirmed ? NetworkAddress.Companion.getMacAddress() : null;
                // 设备 id 仅在同意协议后获取并缓存
                if (JiGouApplication.this.cachedInfo == null && isAgreementConfirmed) {
                    JiGouApplication.this.cachedInfo = DeviceIdHelper.INSTANCE.getDeviceId(JiGouApplication.this);
                }

                String deviceId = JiGouApplication.this.cachedInfo;
                String clientV = AppContextHolder.getVersionName(JiGouApplication.this);
                String channel = AppInfo2.INSTANCE.getChannelName(JiGouApplication.this);
                // AppInfo is built positionally; the fixed 2, "0", "0" and the two trailing nulls
                // fill constructor slots whose meaning AppInfo defines.
                AppInfo appInfo = new AppInfo(
                        deviceId,
                        clientV,
                        channel,
                        2,
                        "0",
                        "0",
                        ip,
                        DeviceIdHelper.getDeviceModel(),
                        DeviceIdHelper.getSdkVersion(),
                        DeviceIdHelper.getSdkVersionString(),
                        DeviceIdHelper.getBrand(),
                        addressMac,
                        resolution,
                        null,
                        null
                );

                // The whole AppInfo travels as one JSON string in the client header.
                String json = JsonSerializer.toJson(appInfo);
                return new HttpHeader("client", json);

            }
        });
        // The user and flutterPatchInfo providers may return a header with empty name and value
        // when there is no auth info or patch token.
        clientHeaderInterceptor.addHeader("user", new AuthInfoHeaderProvider());
        clientHeaderInterceptor.addHeader("flutterPatchInfo", new FlutterPatchHeaderProvider());
        if (this.isDebug()) {
            clientHeaderInterceptor.addHeader("debug", new NeverEncryptHeaderProvider());
        }

        // Encryption takes the user id, or -1, from EncryptLevelProvider and the key from
        // EncryptKeyProvider.
        EncryptAndDecryptInterceptor encryptInterceptor = new EncryptAndDecryptInterceptor();
        encryptInterceptor.setUserIdProvider(new EncryptLevelProvider());
        encryptInterceptor.setRsaKeyProvider(new EncryptKeyProvider());
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // Application interceptors run in the order added, so headers are in place before
        // AuthInterceptor, logging, encryption and timing see the request. Logging therefore sees
        // the request before encryption.
        okHttpBuilder.addInterceptor(clientHeaderInterceptor);
        okHttpBuilder.addInterceptor(new AuthInterceptor());
        okHttpBuilder.addInterceptor(new NetworkLogInterceptor(false));
        // Encryption is added only when isDebug() is false, the reverse of the condition for the
        // X-Never-Encrypt header above.
        if (!this.isDebug()) {
            okHttpBuilder.addInterceptor(encryptInterceptor);
        }

        // The flag is checked once at startup, so whether timing is attached reflects the
        // agreement state at launch.
        if (this.isAgreementConfirmed()) {
            okHttpBuilder.addInterceptor(new NetworkTimingInterceptor());
        }

        ServiceFactory serviceFactory = ServiceFactory.INSTANCE;
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(EnvConfig.INSTANCE.getApiBaseUrl());
        retrofitBuilder.addCallAdapterFactory(new BizCallAdapterFactory());
        // Gson gets custom deserializers for PaymentParaResponse and TabWorkbenchModule; all other
        // types use Gson's default mapping.
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(new GsonBuilder().registerTypeAdapter(PaymentParaResponse.class, new PaymentParaDeserializer())
                .registerTypeAdapter(TabWorkbenchModule.class, new TabWorkbenchModuleDeserializer())
                .create()));
        // Both builders are handed over as they are; nothing is built here.
        serviceFactory.setConfig(new ClientConfig(retrofitBuilder, okHttpBuilder));
    }

    public final void initImageLoader() {
        ImageSetting imageSettings = new ImageSetting.Builder(GlideImageLoader.INSTANCE).build();
        ImageLoader.INSTANCE.init(imageSettings);
    }

    public final void initPlayer() {
        // The ExoPlayer-based manager is selected as the GSYVideoPlayer backend.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        IjkPlayerManager.setLogLevel(6);
        GSYVideoType.setShowType(-4);
    }

    public final void initStorage() {
        StorageSetting.Builder builder = new StorageSetting.Builder();
        builder.setContext(this);
        // MMKV is initialized before an MMKVStorage instance is created and handed to
        // StorageManager.
        MMKVStorage.Companion.init(this);
        builder.setStorage(new MMKVStorage());
        StorageSetting settings = builder.build();
        StorageManager.Companion.init(this, settings);
    }

    public final void initPlugin() {
        PluginManager.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.initSdks();
    }

    public final void initSdks() {
        // Outside the main process everything is skipped, so other processes get none of these
        // services, not even storage or the router.
        boolean isMainProcess = AppInfo2.INSTANCE.isMainProcess(this);
        if (isMainProcess) {
            AppContextHolder.init(this);
            // Storage goes first because initNetwork calls isAgreementConfirmed, which reads
            // StorageManager.
            initStorage();
            EnvConfig.INSTANCE.setEnvironment(getEnvironment());
            initRouter();
            initNetwork();
            initImageLoader();
            com.liulishuo.filedownloader.FileDownloader.setup(this);
            initBridge();
            initPlayer();
            registerLifecycleCallbacks();
            initPlugin();

            // AppSession gets the hybrid base URL as its token and OssUrlProvider for URL and
            // bucket lookups.
            AppSession.setToken(EnvConfig.INSTANCE.getHybridBaseUrl());
            AppSession.setProvider(new OssUrlProvider());
        }
    }


    /**
     * Returns false when the key is absent. The flag gates IP, MAC and device id collection in the
     * client header and the timing interceptor.
     */
    public final boolean isAgreementConfirmed() {
        StorageManager storageManager = StorageManager.Companion.getInstance();
        String key = "agreement_dialog_confirm_clicked";
        return storageManager.get(key, Boolean.FALSE).booleanValue();
    }

    public final void initRouter() {
        // Root handler with default scheme jalroria-jigou and no default host.
        RootUriHandler rootHandler = new DefaultRootUriHandler(this, "jalroria-jigou", null);
        UriHandler flutterActivityHandler = new FlutterActivityHandler();
        // LoginInterceptor is attached only to the Flutter handler, so web, profile and scheme
        // routes do not pass through it.
        flutterActivityHandler.addInterceptor(new LoginInterceptor());
        // SchemeHandler gets priority -99, the lowest here, so it is tried after the other child
        // handlers.
        rootHandler.addChildHandler(flutterActivityHandler).addChildHandler(new WebRouteHandler()).addChildHandler(new ProfileUpdateHandler()).addChildHandler(new SchemeHandler(), -99);
        Router.init(rootHandler);

        Debugger.setEnableLog(false);
        Debugger.setEnableDebug(false);
        // With logging and debug mode off, ErrorTrackingCallback is installed as the router's
        // logger.
        Debugger.setLogger(new ErrorTrackingCallback());
    }

    /**
     * Device id cached by the client header provider once the agreement is confirmed; null before.
     */
    public String cachedInfo;
    /**
     * Last paused activity, set from onActivityPaused.
     */
    public Activity currentActivity;

    public static final Companion Companion = new Companion();
    public static final String TAG;

    static {
        String simpleName = Reflection.getOrCreateKotlinClass(JiGouApplication.class).getSimpleName();
        // TAG falls back to an empty string when Kotlin reflection returns no simple name.
        TAG = simpleName == null ? "" : simpleName;
    }


    public static final class Companion {
        public Companion() {
        }

        public final String getTAG() {
            return TAG;
        }
    }

}

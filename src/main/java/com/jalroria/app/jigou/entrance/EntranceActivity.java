/*
 * A launch activity that gates app startup. It first requires the stored agreement flag, then
 * makes sure a local AES key exists, then sets up the SDKs and finally routes to home after a
 * delay. Control passes from onCreate, through the AgreementDialog when needed, to
 * checkEncryptKey, then initSdks, checkFirstLaunch and scheduleHomeRoute, and at last to
 * openHomeRoute, which finishes this activity. Disagreeing or a failed key fetch finishes it early
 * instead. The static helpers forward lambda and anonymous-class callbacks to instance methods.
 */
package com.jalroria.app.jigou.entrance;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.jalroria.app.common.auth.WeChatUtil;
import com.jalroria.app.jigou.JiGouApplication;
import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.bean.PushInfoRequest;
import com.jalroria.lib.biz.app.framework.BaseActivity;
import com.jalroria.lib.biz.network.BizCall;
import com.jalroria.lib.biz.payment.impl.WXPaymentManager;
import com.jalroria.lib.storage.kv.StorageManager;
import com.mob.MobSDK;
import com.tencent.smtt.sdk.QbSdk;

import io.flutter.embedding.android.FlutterView;

import app.auth.AesKeyManager;
import app.push.PushManager;
import app.tab.TabManager;
import app.util.ChannelRegistrar;
import app.util.StatisticsInit;
import app.util.UserSession;
import app.sing.score.SingSettings;
import app.data.remote.HostProfileApi;
import app.config.AppConfigManager;
import app.storage.LogUtil;
import app.router2.UriRouter;
import app.update.AgreementDialog;
import app.update.BuglyInitializer;
import app.retrofit.ServiceFactory;
import app.scheduler.CancelReasonResolver;
import task.scheduler.SchedulerProvider;
import app.common.util.DisplayUtils;
import app.common.util.ToastUtils;
import app.common.util.AppContextHolder;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.Platform;
import com.idlefish.flutterboost.interfaces.INativeRouter;
import io.flutter.plugin.common.MethodChannel;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * The handler field is created with no argument, so it uses the looper of the thread that
 * constructs the activity. homeRunnable is posted on it by scheduleHomeRoute and calls
 * openHomeRoute.
 */
public final class EntranceActivity extends BaseActivity {
    /*
     * Handler，用于延时进入首页
     */
    public final Handler handler = new Handler();
    /*
     * 进入首页
     */
    public final Runnable homeRunnable = () -> EntranceActivity.openHomeRoute(this);

    /**
     * Retrofit service that reports a push registration id. PushTokenListener builds it through
     * ServiceFactory.
     */
    public interface PushApi {
        @retrofit2.http.POST("/account/addPushInfo")
        BizCall<Object> addPushInfo(@retrofit2.http.Body PushInfoRequest pushInfo);
    }

    /**
     * Target of the INativeRouter lambda in initFlutterEngine. It forwards the Flutter request to
     * openFlutterContainer.
     */
    public static final void forwardOpenContainer(EntranceActivity activity, Context context, String url, Map map, int requestContainer, Map exts) throws UnsupportedEncodingException {
        Intrinsics.checkNotNullParameter(activity, "");
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Intrinsics.checkNotNullExpressionValue(url, "url");
        activity.openFlutterContainer(context, url, map, requestContainer, exts);
    }

    public static final void openHomeRoute(EntranceActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "");
        DefaultUriRequest uriRequest = new DefaultUriRequest(activity, "jalroria-jigou://home/");
        uriRequest.putExtra("from", "entrance");
        // The full data string is forwarded as scheme_uri only when the data's scheme equals the
        // literal compared below and its host is not entrance. Other launches carry only the from
        // extra.
        if (activity.getIntent().getData() != null) {
            Uri data = activity.getIntent().getData();
            String str = null;
            if (Intrinsics.areEqual("", data == null ? null : data.getScheme())) {
                Uri data2 = activity.getIntent().getData();
                if (data2 != null) {
                    str = data2.getHost();
                }
                if (!Intrinsics.areEqual(str, "entrance")) {
                    uriRequest.putExtra("scheme_uri", activity.getIntent().getDataString());
                }
            }
        }
        Intrinsics.checkNotNullExpressionValue(uriRequest, "uriRequest");
        UriRouter.INSTANCE.route(uriRequest);
        // Finishing here removes the entrance screen once the home request has been routed.
        activity.finish();
    }

    /**
     * Called from the agreement dialog's onAgree, after the flag is stored.
     */
    public static final void runEncryptKeyCheck(EntranceActivity activity) {
        activity.checkEncryptKey();
    }

    /**
     * Called from the onSuccess of the AES key fetch.
     */
    public static final void runInitialization(EntranceActivity activity) {
        activity.initSdks();
    }

    /**
     * Called by the FlutterBoost lifecycle listener once the engine has been created.
     */
    public static final void runMethodChannelSetup(EntranceActivity activity) {
        activity.setupMethodChannel();
    }

    /*
     * 检查是否有加密密钥，如果没有则先拉取
     */
    public final void checkEncryptKey() {
        boolean keyEmpty;
        // A zero-length stored key counts as missing. Any non-empty key goes straight to initSdks
        // without a fetch.
        if (AesKeyManager.INSTANCE.getLocalKey().length() == 0) {
            keyEmpty = true;
        } else {
            keyEmpty = false;
        }
        if (!keyEmpty) {
            initSdks();
        } else {
            AesKeyManager.INSTANCE.fetchAesKey(new app.auth.AesKeyCallback() {
                @Override
                public void onError(String msg) {
                    Intrinsics.checkNotNullParameter(msg, "msg");
                    // On a fetch error the message is shown and the activity finishes, so initSdks
                    // and the home route do not run on this launch.
                    ToastUtils.showToast(EntranceActivity.this, msg);
                    EntranceActivity.this.finish();
                    LogUtil.Companion companion = LogUtil.Companion;
                    String simpleName = EntranceActivity.class.getSimpleName();
                    Intrinsics.checkNotNullExpressionValue(simpleName, "EntranceActivity::class.java.simpleName");
                    companion.i(simpleName, "-----------checkEncryptKey:onError");
                }

                @Override
                public void onSuccess() {
                    LogUtil.Companion companion = LogUtil.Companion;
                    String simpleName = EntranceActivity.class.getSimpleName();
                    Intrinsics.checkNotNullExpressionValue(simpleName, "EntranceActivity::class.java.simpleName");
                    companion.i(simpleName, "-----------checkEncryptKey:onSuccess");
                    // SDK setup goes ahead only after the key has been fetched.
                    EntranceActivity.runInitialization(EntranceActivity.this);
                }
            });
        }
    }

    /*
     * 记录首次启动标记，并延时进入首页
     */
    public final void handleFirstLaunch() {
        Boolean firstLaunchFlag = (Boolean) StorageManager.Companion.getInstance().get("isFirstLaunch");
        StorageManager storage = StorageManager.Companion.getInstance();
        Boolean launched = Boolean.TRUE;
        // isFirstLaunch is set to TRUE on every launch, before the home route is scheduled.
        storage.put("isFirstLaunch", launched);
        scheduleHomeRoute(2000);
    }

    /*
     * 调用 handler，在延时后显示首页
     */
    public final void scheduleHomeRoute(int delayMillis) {
        handler.postDelayed(homeRunnable, delayMillis);
    }

    /*
     * 初始化各 SDK
     */
    public final void initSdks() {
        // Reached only after both the agreement and the key checks. The steps run in this order,
        // and checkFirstLaunch only posts the delayed home route, so the SingSettings call after
        // it still runs inside this method.
        registerInitTask();
        initAnalytics();
        initX5Web();
        initFlutterEngine();
        initWeChat();
        BuglyInitializer buglyInitializer = BuglyInitializer.INSTANCE;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        buglyInitializer.init(applicationContext);
        StatisticsInit.INSTANCE.initStatistics();
        initWxPayment();
        submitMobPolicyGrant();
        ChannelRegistrar.INSTANCE.registerChannels();
        initNotificationChannel();
        checkFirstLaunch();
        SingSettings.instance.clearModelDir();
    }

    /*
     * 处理首次启动并进入首页
     */
    public final void checkFirstLaunch() {
        handleFirstLaunch();
    }

    /*
     * 构建 AOT 共享库参数
     */
    public final Set<String> getAotArgs() {
        // A LinkedHashSet keeps the shell arguments in insertion order. A library name x.so gives
        // the single entry --aot-shared-library-name=x.so, while null leaves the set empty.
        Set<String> linkedHashSet = new LinkedHashSet<>();
        String sharedLibraryName = getSharedLibraryName();
        if (sharedLibraryName != null) {
            linkedHashSet.add(Intrinsics.stringPlus("--aot-shared-library-name=", sharedLibraryName));
        }
        return linkedHashSet;
    }

    public final String getSharedLibraryName() {
        return null;
    }

    /*
     * 获取用户资料，更新教师身份
     */
    public final void fetchHostProfile() {
        // Only logged-in users send the profile request. TeacherStatusCallback uses its result to
        // update TabManager's teacher flag.
        if (UserSession.instance.isLoggedIn()) {
            ServiceFactory.INSTANCE.getService(HostProfileApi.class).getMyProfile().enqueue(new TeacherStatusCallback());
        }
    }

    /*
     * 初始化 Flutter 引擎
     */
    public final void initFlutterEngine() {
        // The page opener passed to FlutterBoost. It goes through forwardOpenContainer to the
        // router service.
        INativeRouter opener = (context, url, params, requestContainer, exts) -> EntranceActivity.forwardOpenContainer(this, context, url, params, requestContainer, exts);
        FlutterBoost.BoostLifecycleListener listener = new FlutterBoost.BoostLifecycleListener() {
            @Override
            public void onEngineCreated() {
                // The method channel needs the engine's Dart executor, so it is registered only
                // once the engine exists.
                EntranceActivity.runMethodChannelSetup(EntranceActivity.this);
            }

            @Override
            public void onEngineDestroy() {
            }
        };
        /*
         * flutter engine 初始化
         */
        FlutterBoost.ConfigBuilder initialization = new FlutterBoost.ConfigBuilder(AppContextHolder.get(), opener);
        initialization.isDebug(false);
        initialization.shellArgs(getAotArgs());
        // The engine starts once any activity is created, not at the moment init is called.
        initialization.whenEngineStart(FlutterBoost.ConfigBuilder.ANY_ACTIVITY_CREATED);
        initialization.renderMode(FlutterView.RenderMode.texture);
        initialization.lifecycleListener(listener);
        Platform platform = initialization.build();
        FlutterBoost.instance().init(platform);
    }

    public final void initAnalytics() {
        TabManager.instance.getTabData();
        AppConfigManager.INSTANCE.requestConfig();
    }

    public final void registerInitTask() {
        // Scheduler 0 may be absent. In that case SdkInitTask is not handed off, and its OSS setup
        // does not happen on this launch.
        CancelReasonResolver resolver = SchedulerProvider.INSTANCE.getScheduler(0);
        if (resolver != null) {
            resolver.resolveReason(new SdkInitTask());
        }
    }

    public final void initWxPayment() {
        WXPaymentManager.INSTANCE.init(AppContextHolder.get(), "");
    }

    public final void initNotificationChannel() {
        // Both listeners are set before PushManager.init is called, so they are already in place
        // when it starts.
        PushManager.instance.setRegistrationCallback(new PushTokenListener());
        PushManager.instance.setPushListener(new PushMessageListener());
        PushManager.instance.init(this);
        /*
         * 通知渠道
         */
        /*
         * 只有在 O 或更高版本时才初始化渠道，否则会 crash
         */
        if (Build.VERSION.SDK_INT >= 26) {
            String string = getString(R.string.notification_channel_name);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.notification_channel_name)");
            String string2 = getString(R.string.notification_channel_description);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.notif…tion_channel_description)");
            // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT. Creating the channel on
            // every launch is allowed, because recreating an existing id only updates its name and
            // description.
            NotificationChannel notificationChannel = new NotificationChannel("Common message", string, 3);
            notificationChannel.setDescription(string2);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            Intrinsics.checkNotNull(notificationManager);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public final void initWeChat() {
        WeChatUtil.INSTANCE.setAppId("");
    }

    /*
     * 初始化 QbSdk 并设置监听器
     */
    public final void initX5Web() {
        QbSdk.disableSensitiveApi();
        Bundle bundle = new Bundle();
        // The device model and serial number go to QbSdk as its user-id bundle. The same bundle is
        // also written to the debug log.
        bundle.putString("model", DisplayUtils.INSTANCE.getModel());
        bundle.putString("serial", DisplayUtils.getSerialNumber());
        Log.d(JiGouApplication.Companion.getTAG(), Intrinsics.stringPlus("", bundle));
        QbSdk.setUserID(this, bundle);
        // Lets the X5 kernel download over mobile data as well as over Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        /*
         * 初始化 x5 内核
         */
        QbSdk.initX5Environment(this, new X5InitListener());
    }

    public final void openFlutterContainer(Context context, String url, Map<String, ? extends Object> params, int requestContainer, Map<String, ? extends Object> exts) throws UnsupportedEncodingException {
        // Looks up the flutter_router service through Router. When none is registered, the open
        // request is dropped.
        INativeRouter opener = (INativeRouter) Router.getService(INativeRouter.class, "flutter_router");
        if (opener != null) {
            opener.openContainer(context, url, (Map) params, requestContainer, (Map) exts);
        }
    }

    public final void setupMethodChannel() {
        // With no registered handler service, no channel is set up. Otherwise the handler is bound
        // to the named channel on the FlutterBoost engine's messenger, and Dart code must use the
        // same channel name.
        MethodChannel.MethodCallHandler callHandler = (MethodChannel.MethodCallHandler) Router.getService(MethodChannel.MethodCallHandler.class, "jalroria_method_call_handler");
        if (callHandler != null) {
            new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor().getBinaryMessenger(), "com.banyumusic").setMethodCallHandler(callHandler);
        }
    }

    /*
     * MobSDK 提交隐私政策
     */
    public final void submitMobPolicyGrant() {
        // Reached only through initSdks, so the grant is submitted only after the agreement has
        // been accepted.
        MobSDK.submitPolicyGrantResult(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrance);
        fetchHostProfile();
        // The agreement flag defaults to FALSE when it is absent, so a first launch always shows
        // the dialog. Once it is confirmed, later launches go straight to checkEncryptKey.
        if (!StorageManager.Companion.getInstance().get("agreement_dialog_confirm_clicked", Boolean.FALSE).booleanValue()) {
            AgreementDialog agreementDialog = new AgreementDialog(this);
            agreementDialog.setAgreementListener(new AgreementDialog.AgreementDialogListener() {
                @Override
                public void onDisagree() {
                    // Disagreeing closes the entrance without storing the flag, so the dialog
                    // appears again on the next launch.
                    EntranceActivity.this.finish();
                }

                @Override
                public void onAgree() {
                    // The flag is stored before going on, so even if the key fetch then fails, the
                    // dialog is skipped next time.
                    StorageManager.Companion.getInstance().put("agreement_dialog_confirm_clicked", Boolean.TRUE);
                    EntranceActivity.runEncryptKeyCheck(EntranceActivity.this);
                }
            });
            agreementDialog.show();
            // Returns early so the key check waits for the dialog's answer.
            return;
        }
        checkEncryptKey();
    }

}

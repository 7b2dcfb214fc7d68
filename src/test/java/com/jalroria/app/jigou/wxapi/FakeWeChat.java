/*
 * Plays WeChat's side of the app's WeChat calls inside Robolectric, in both directions. install()
 * registers a WeChat package on the current Application, empties the shared queries list and
 * registers Provider under the OpenSDK's authority. From then on, Provider appends each query it
 * receives to that list, which tests read afterwards. toApp() builds the intent that starts one of
 * the app's wxapi activities with a serialized request or answer. install() has to run before the
 * app reaches for WeChat, because the package and provider exist only from that call on.
 */
package com.jalroria.app.jigou.wxapi;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.Build;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The WeChat app as the tests play it: installed as the real WeChat OpenSDK checks it (package com.tencent.mm signed
 * with WeChat's certificate, the pay entry it names), its provider taking the OpenSDK's queries (the mini-program
 * launch), and the intents WeChat sends back to the app's wxapi activities.
 */
public final class FakeWeChat {
    /**
     * Used for the installed package, its ApplicationInfo, the pay entry class name and the
     * _mmessage_appPackage extra; tests also compare it with the package of the intent the app
     * starts.
     */
    public static final String PACKAGE = "com.tencent.mm";
    /** WeChat's signing certificate, which the OpenSDK compares when it checks the signature. */
    private static final String CERTIFICATE =
            "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836" +
            "31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c" +
            "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30380603" +
            "55040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365" +
            "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433" +
            "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713" +
            "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e292043" +
            "6f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263" +
            "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a" +
            "864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d6" +
            "0cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8ba" +
            "d12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302" +
            "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce5458" +
            "42d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9" +
            "d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b8914" +
            "99";
    /** What the OpenSDK asked WeChat's provider: the uri and the selection arguments. */
    public static final List<String> queries = new CopyOnWriteArrayList<>();

    private FakeWeChat() {
    }

    /**
     * Each call reinstalls the package on the current test's Application and empties queries, so a
     * test that calls it sees only queries made afterwards. A test that doesn't call it may still
     * see entries left by an earlier test, because the list is static.
     */
    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        // Signature(String) takes the certificate as hex text, so CERTIFICATE is passed as it
        // stands.
        info.signatures = new Signature[]{new Signature(CERTIFICATE)};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.metaData = new Bundle();
        // The pay entry class name is built from PACKAGE, giving com.tencent.mm.PayEntry.
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", PACKAGE + ".PayEntry");
        // After this, Robolectric's shadow package manager reports this PackageInfo to lookups
        // made through the application's PackageManager.
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        // Cleared before the provider is created, so no query from an earlier test survives into
        // this one.
        queries.clear();
        // Creating the provider with this authority is what routes content queries sent to that
        // authority into Provider.query.
        Robolectric.buildContentProvider(Provider.class).create("com.tencent.mm.sdk.comm.provider");
    }

    /** The intent WeChat starts to hand a request's or an answer's bundle to one of the app's wxapi activities. */
    public static Intent toApp(Class<?> activity, Bundle bundle) {
        // The same string goes into the content extra and into the checksum call, so the two
        // always match.
        String content = "weixin://sendresp?appid=";
        // The explicit Intent(context, activity) targets the app's own activity. The bundle's
        // extras are copied first, so any _mmessage or wx_token_key entry in the bundle is
        // overwritten by the values put after it. The checksum is computed from the same content,
        // SDK_INT and PACKAGE values that the other extras carry.
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtras(bundle)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", PACKAGE)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, PACKAGE))
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    /**
     * Answers every query by recording it and returning null, so callers get no cursor; the other
     * operations change nothing and return null or 0.
     */
    public static final class Provider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; it needs no set-up.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            queries.add(uri + " " + Arrays.toString(selectionArgs));
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}

/*
 * Picks base URLs and storage bucket names for either the production or the development
 * environment, based on the shared static `environment` value, which is read on every call and
 * never cached. Each URL getter passes its fixed host through onThisMachine. That method rewrites
 * the URL onto one local server when the `jigou.server` system property is set, and returns it
 * unchanged otherwise. The derived helpers build on these getters: getBucketName,
 * getResourceBaseUrl, getStsUrl, getDefaultStaticUrl and toStaticUrl. UrlKt and AgreementDialog
 * reach this code through INSTANCE.
 */
package app.config2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 环境配置文件
 */
public final class EnvConfig {

    /**
     * Only ID_ENV_PROD is ever compared. Any other value, ID_ENV_DEV or an unknown number, selects
     * the development branch in every getter.
     */
    public final static int ID_ENV_PROD = 0;
    public final static int ID_ENV_DEV = 1;

    /**
     * All getters are static, so calls made through INSTANCE, and setEnvironment on it, act on the
     * one shared static `environment`.
     */
    public final static EnvConfig INSTANCE = new EnvConfig();

    /**
     * 当前环境
     */
    public static int environment = ID_ENV_DEV;

    /**
     * 根据访问类型 返回oss存储桶的名称
     */
    public static String getBucketName(boolean isPrivate) {
        // Bucket names are plain names and never go through onThisMachine, so the `jigou.server`
        // setting leaves them unchanged.
        if (isPrivate) {
            return getPrivateBucket();
        } else {
            return getPublicBucket();
        }
    }

    //---------------- API ----------------
    public static String getApiBaseUrl() {
        if (environment == ID_ENV_PROD) {
            //产品环境
            return onThisMachine("https://api.prod-host.example");
        } else {
            //研发环境
            return onThisMachine("http://api.test-host.example");
        }
    }

    /**
     * 混合支持模块的 baseUrl
     */
    public static String getHybridBaseUrl() {
        if (environment == ID_ENV_PROD) {
            return onThisMachine("https://hybrid.prod-host.example/");
        } else {
            return onThisMachine("http://hybrid.test-host.example/");
        }
    }

    /**
     * 获取资源 baseUrl
     */
    public static String getResourceBaseUrl(boolean isPublicAccess) {
        // Public access selects the resource host. Any other access falls back to the static host
        // via getDefaultStaticUrl.
        if (isPublicAccess) {
            return getResourceUrl();
        } else {
            return getDefaultStaticUrl();
        }
    }

    /**
     * OSS STS token 获取地址
     */
    public static String getStsUrl() {
        // The API base has no trailing slash, so the path brings its own. With `jigou.server` set,
        // the API label maps to the server root, giving the server value followed by /oss/getSts.
        return getApiBaseUrl() + "/oss/getSts";
    }

    public static String getPrivateBucket() {
        if (environment == ID_ENV_PROD) {
            return "prod-private";
        } else {
            return "test-private";
        }
    }

    public static String getResourceUrl() {
        if (environment == ID_ENV_PROD) {
            return onThisMachine("https://res.prod-host.example");
        } else {
            return onThisMachine("https://res.test-host.example");
        }
    }

    public static String getPublicBucket() {
        if (environment == ID_ENV_PROD) {
            return "prod-public";
        } else {
            return "test-public";
        }
    }


    // ---------------- 日常资源 URL 地址 ----------------

    /**
     * 静态资源基地址
     */
    public static String getStaticUrl() {
        if (environment == ID_ENV_PROD) {
            return onThisMachine("https://static.prod-host.example");
        } else {
            return onThisMachine("https://static.test-host.example");
        }
    }

    /**
     * 将相对路径转换为恰当的 URL 地址
     */
    public static String toStaticUrl(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        // The check for the `http` prefix is case-sensitive and keeps both http and https URLs as
        // given. For example, img/a.png becomes the static base plus /img/a.png, and /img/a.png
        // gets no second slash.
        if (StringsKt.startsWith(path, "http", false)) {
            return path;
        }
        return getDefaultStaticUrl() + withLeadingSlash(path);
    }

    /**
     * 静态资源默认基地址
     */
    public static String getDefaultStaticUrl() {
        return getStaticUrl();
    }

    /**
     * 确保路径（或URL地址的路径部分）以 '/' 开头
     */
    public static String withLeadingSlash(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        // An empty path becomes a single slash.
        return StringsKt.startsWith(path, "/", false) ? path : "/" + path;
    }

    //----------------公众号----------------
    /**
     * 公众号base地址
     */
    public static String getWechatBaseUrl() {
        if (environment == ID_ENV_PROD) {
            return onThisMachine("https://h5.prod-host.example/");
        } else {
            return onThisMachine("http://wechat.test-host.example/");
        }
    }


    /**
     * The setting "jigou.server" (a base URL such as http://127.0.0.1:8080) points every host at one
     * server of this machine: the API at its root, the others under a path named after the host's
     * first label.
     */
    public static String onThisMachine(String url) {
        // The property is read on each call, so setting or clearing it at runtime changes every
        // later result.
        String server = System.getProperty("jigou.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // When the setting is present, `url` must contain `://` and a dot after it. Otherwise the
        // label cannot be cut out and substring throws.
        String rest = url.substring(url.indexOf("://") + 3);
        String label = rest.substring(0, rest.indexOf('.'));
        // Example: with a setting value S, a host labelled `api` gives S, and a host labelled
        // `res` gives S/res. A URL ending in `/`, such as the hybrid host, gives S/hybrid/,
        // keeping the trailing slash that callers append paths to.
        return server + ("api".equals(label) ? "" : "/" + label) + (url.endsWith("/") ? "/" : "");
    }

    public void setEnvironment(int environment) {
        // This writes the static field through an instance, so the change applies to every
        // caller's next getter call.
        this.environment = environment;
    }
}

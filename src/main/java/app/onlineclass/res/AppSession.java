package app.onlineclass.res;

/**
 * What the app hands the online-class pages at start: the hybrid base URL (token) and the provider
 * that turns OSS paths into URLs.
 */
public final class AppSession {

    private static String token;

    private static ConfigProvider provider;

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        AppSession.token = token;
    }

    public static ConfigProvider getProvider() {
        return provider;
    }

    public static void setProvider(ConfigProvider provider) {
        AppSession.provider = provider;
    }

    public interface ConfigProvider {

        String transform(String ossUrl);

        String getAppKey();

        String getServerUrl();

        String getDeviceId();

        String getUserId();
    }
}

/*
 * Builds deep-link URLs for score, book and online-class pages, each made of a scheme prefix,
 * "://" and a fixed path. The prefix is recomputed on every call from
 * ClassTimeUtils.INSTANCE.isInstitution(), so each URL follows the current mode rather than a
 * cached value.
 */
package app.media.util;

/**
 * scheme连接地址
 */
public final class SchemeUrls {

    public static final SchemeUrls instance = new SchemeUrls();


    public static String getSchemePrefix() {
        return ClassTimeUtils.INSTANCE.isInstitution() ? "sample-org" : "sample-app";
    }

    /**
     * 曲谱书籍搜索页面
     */
    public static String getBookSearchUrl() {
        return getSchemePrefix() + "://flutter.score/bookSearch";
    }

    /**
     * 曲谱书籍系列列表页面
     */
    public static String getBookSeriesListUrl() {
        return getSchemePrefix() + "://flutter.score/bookSeriesList";
    }

    /**
     * 打开专辑
     */
    public static String getOpenAlbumUrl() {
        return getSchemePrefix() + "://onlineclass/openAlbum";
    }

    /**
     * 课件历史
     */
    public static String getClassWareHistoryUrl() {
        return getSchemePrefix() + "://onlineclass/classWareHistory";
    }

    /**
     * 选谱页面
     */
    public static String getScoreSelectUrl() {
        return getSchemePrefix() + "://score/select";
    }

    /**
     * 平台曲谱选择页面
     */
    public static String getPlatformScoreSelectUrl() {
        return getSchemePrefix() + "://onlineclass/platformScoreSelect";
    }

    /**
     * 曲谱图片详情页面
     */
    public static String getImageDetailUrl() {
        return getSchemePrefix() + "://score/imageDetail";
    }

}

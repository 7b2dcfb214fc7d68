/*
 * Caches the app config response in key-value storage. onData writes the whole bean and several of
 * its fields under separate keys, and sends the sing BPM to SingSettings. A null bean is routed to
 * onError, which stores a default bean instead, so "class_config" holds a value after either path
 * of this callback.
 */
package app.config;

import com.jalroria.app.jigou.config.AppConfigResBean;
import com.jalroria.app.jigou.config.AuditingGuide;
import com.jalroria.app.jigou.config.Exam;
import com.jalroria.app.jigou.config.ScoreConfigBean;
import com.jalroria.lib.biz.network.ApiException;
import com.jalroria.lib.storage.kv.StorageManager;

import app.network.error.ApiErrorCallback;
import app.sing.score.SingSettings;
import app.common.util.JsonUtil;

public final class ConfigCallback extends ApiErrorCallback<AppConfigResBean> {
    @Override
    public void onData(AppConfigResBean classConfig) {
        if (classConfig != null) {
            StorageManager.Companion companion = StorageManager.Companion;
            companion.getInstance().put("class_config", classConfig);
            companion.getInstance().put("class_allow_enter_config", classConfig.getAllowIntoClassTime());
            StorageManager companion2 = companion.getInstance();
            Integer logNetworkRequestDuration = classConfig.getLogNetworkRequestDuration();
            // A missing duration is stored as 500, so this key holds a number even when the
            // response omits it.
            companion2.put("log_network_request_duration", Integer.valueOf(logNetworkRequestDuration != null ? logNetworkRequestDuration.intValue() : 500));
            // The optional sections below are written only when present, so a response without
            // them leaves earlier stored values in place.
            ScoreConfigBean it = classConfig.getScore();
            if (it != null) {
                SingSettings.instance.setSingBpm(it.getSingBpm());
            }
            AuditingGuide auditingGuide = classConfig.getAuditingGuide();
            if (auditingGuide != null) {
                // The guide and exam sections are stored as JSON strings rather than as objects.
                StorageManager.Companion.getInstance().put("BYGradeSightSingingGuide", JsonUtil.INSTANCE.toJson(auditingGuide));
            }
            Exam exam = classConfig.getExam();
            if (exam != null) {
                StorageManager.Companion.getInstance().put("key_exam_offset_month", JsonUtil.INSTANCE.toJson(exam));
            }
            String customerWechatQrCode = classConfig.getCustomerWechatQrCode();
            if (customerWechatQrCode != null) {
                StorageManager.Companion.getInstance().put("cancel_account_customer_qrcode", customerWechatQrCode);
            }
            String customerWechatQrCodeTargetUrl = classConfig.getCustomerWechatQrCodeTargetUrl();
            if (customerWechatQrCodeTargetUrl != null) {
                StorageManager.Companion.getInstance().put("cancel_account_customer_qrcode_target", customerWechatQrCodeTargetUrl);
                return;
            }
            return;
        }
        // Null data is turned into an ApiException so that the same fallback path as a network
        // failure runs.
        onError(ApiException.Companion.fromException(new Throwable("config api error")));
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        // Runs after super.onError and replaces any cached config, including one from an earlier
        // successful response, with defaults.
        AppConfigResBean config = new AppConfigResBean();
        StorageManager.Companion companion = StorageManager.Companion;
        companion.getInstance().put("class_config", config);
        companion.getInstance().put("class_allow_enter_config", config.getAllowIntoClassTime());
    }
}

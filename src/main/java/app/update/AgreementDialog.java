/*
 * Shows a consent dialog that cannot be cancelled. Its text carries two clickable spans that open
 * the user-agreement and privacy-policy pages under the hybrid base URL. Two buttons report agree
 * or disagree to an optional listener and then dismiss the dialog. onCreate inflates the layout,
 * wires the buttons, and finds the spans' ranges by locating 《 and 》 brackets: the first pair from
 * the start of the text, the last pair from the end. Set the listener before the user can click,
 * or the choice is lost.
 */
package app.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalroria.app.jigou.R;

import app.common.util.AppContextHolder;
import app.config2.EnvConfig;
import app.router2.UriRouter;
import app.media.util.EventTracker;

import kotlin.jvm.internal.Intrinsics;

/**
 * 用户协议弹窗
 * - 该弹窗不能取消
 */
public final class AgreementDialog extends Dialog {

    /**
     * May be null. The setter rejects null, but this public field can still be assigned directly.
     */
    public AgreementDialogListener listener;

    public AgreementDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * 用户协议点击
     */
    private void onUserAgreementClick() {
        openUserAgreement();
    }

    /**
     * 隐私政策点击
     */
    private void onPrivacyClick() {
        openPrivacyPolicy();
    }

    /**
     * 同意点击
     */
    private void onAgreeClick(View view) {
        // With no listener set, the click only dismisses the dialog.
        if (listener != null) {
            listener.onAgree();
        }
        dismiss();
    }

    /**
     * 取消点击
     */
    private void onDisagreeClick(View view) {
        if (listener != null) {
            listener.onDisagree();
        }
        dismiss();
    }

    /**
     * 设置协议监听器
     */
    public AgreementDialog setAgreementListener(AgreementDialogListener onAgreementDialogClickListener) {
        // Returns this so creating the dialog and setting the listener can be chained.
        Intrinsics.checkNotNullParameter(onAgreementDialogClickListener, "onAgreementDialogClickListener");
        this.listener = onAgreementDialogClickListener;
        return this;
    }


    /**
     * 打开用户协议链接
     */
    public void openUserAgreement() {
        Context context = getContext();
        // The hybrid base ends with a slash, so the page name is appended without one.
        String url = EnvConfig.INSTANCE.getHybridBaseUrl() + "agreement-user";
        UriRouter.INSTANCE.openWebUrl(context, url);
    }

    /**
     * 打开隐私政策链接
     */
    public void openPrivacyPolicy() {
        Context context = getContext();
        String url = EnvConfig.INSTANCE.getHybridBaseUrl() + "agreement-privacy";
        UriRouter.INSTANCE.openWebUrl(context, url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches cannot close the dialog. Only the two buttons dismiss
        // it.
        setCancelable(false);

        //设置透明背景
        final Window window = getWindow();
        if (window != null) {
            // The window background is made transparent so only the layout's own drawing is
            // visible around the content.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        setContentView(R.layout.dialog_login_agreement);

        TextView buttonAgree = findViewById(R.id.button_agree);
        buttonAgree.setOnClickListener(this::onAgreeClick);
        TextView buttonDisAgree = findViewById(R.id.button_disagree);
        buttonDisAgree.setOnClickListener(this::onDisagreeClick);

        final SpannableString text = new SpannableString(getContext().getString(R.string.txt_agreement_detail));
        final ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                //标记埋点
                EventTracker.INSTANCE.trackEvent("login_user_agreement_clicked", null);
                //点击回调
                onUserAgreementClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
                //设置取消下划线效果
                ds.setUnderlineText(false);
                Context context = getContext();
                if (context != null) {
                    //设置 字体颜色
                    ds.setColor(ContextCompat.getColor(context, R.color.colorPrimaryBlue));
                }
            }
        };

        //查找《  这个字符
        int indexUserAgreementStart = -1;
        // Finds the first 《. The string resource must contain at least one 《 and one 》; otherwise
        // the indexes stay at -1 and setSpan throws.
        for (int i = 0, length = text.length(); i < length; i++) {
            final String char2String = String.valueOf(text.charAt(i));
            if (Intrinsics.areEqual(char2String, "《")) {
                indexUserAgreementStart = i;
                break;
            }
        }

        //查找  》这个符号
        int indexUserAgreementEnd = -1;
        for (int i = 0, length = text.length(); i < length; i++) {
            final String char2String = String.valueOf(text.charAt(i));
            if (Intrinsics.areEqual(char2String, "》")) {
                indexUserAgreementEnd = i;
                break;
            }
        }
        // The +1 turns the closing bracket's index into an exclusive end, so the bracket itself is
        // inside the span. For example, 《 at 5 and 》 at 10 give a span covering 5 through 10.
        indexUserAgreementEnd += 1;
        text.setSpan(userAgreementSpan, indexUserAgreementStart, indexUserAgreementEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        final ClickableSpan privacyProtocolSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                //标记埋点
                EventTracker.INSTANCE.trackEvent("login_user_privacy_clicked", null);
                //点击回调
                onPrivacyClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
                //设置取消下划线效果
                ds.setUnderlineText(false);
                Context context = getContext();
                if (context != null) {
                    //设置 字体颜色
                    ds.setColor(ContextCompat.getColor(context, R.color.colorPrimaryBlue));
                }
            }
        };

        int indexPrivacyProtocolStart = -1;
        // Scanning from the end finds the last bracketed title. With exactly two titles, the first
        // is the user agreement and the last is the privacy policy. With only one pair, both spans
        // land on the same range.
        for (int i = text.length() - 1; i >= 0; i--) {
            final String char2String = String.valueOf(text.charAt(i));
            if (Intrinsics.areEqual(char2String, "《")) {
                indexPrivacyProtocolStart = i;
                break;
            }
        }

        int indexPrivacyProtocolEnd = -1;
        for (int i = text.length() - 1; i >= 0; i--) {
            final String char2String = String.valueOf(text.charAt(i));
            if (Intrinsics.areEqual(char2String, "》")) {
                indexPrivacyProtocolEnd = i;
                break;
            }
        }
        indexPrivacyProtocolEnd += 1;
        text.setSpan(privacyProtocolSpan, indexPrivacyProtocolStart, indexPrivacyProtocolEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView tvDialogAgreement = findViewById(R.id.tv_dialog_agreement);
        //点击时不显示高亮背景
        tvDialogAgreement.setHighlightColor(ContextCompat.getColor(AppContextHolder.getAppContext(),
                R.color.transparent));
        tvDialogAgreement.setText(text);
        //使协议文字中的链接可点击
        tvDialogAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 点击回调
     */
    public interface AgreementDialogListener {

        /**
         * Each button click calls one of these methods once, just before the dialog dismisses.
         */
        void onAgree();

        void onDisagree();
    }
}

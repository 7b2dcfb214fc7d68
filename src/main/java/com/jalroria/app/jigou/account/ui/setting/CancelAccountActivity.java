/*
 * Account-cancellation flow. The debounced "insist" button calls preCheckCancelAccount. Any data
 * result opens a confirmation dialog, while an error opens a tips dialog showing the server
 * message or a fallback. Confirming calls cancelAccount, whose result CancelAccountResultObserver
 * handles: it dismisses the confirmation dialog and, on success, opens a finish dialog whose
 * buttons log out and route home. The static open* helpers let callbacks and the observer call
 * back into the activity. The back and continue buttons both just leave the screen.
 */
package com.jalroria.app.jigou.account.ui.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalroria.app.common.JalroRiaBaseActivity;
import com.jalroria.app.common.auth.WeChatUtil;
import com.jalroria.app.common.service.user.UserManager;
import com.jalroria.app.jigou.account.bean.CancelAccountPreCheckRes;
import com.jalroria.lib.storage.kv.StorageManager;

import app.network.error.ApiErrorObserver;
import app.ui.DebouncedClickListener;
import core.platform.business.module.account.LayoutRes;
import app.res.ids.ResourceIds;
import app.account.api.AccountViewModel;
import app.router2.UriRouter;
import app.common.util.DisplayUtils;

import com.bumptech.glide.Glide;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

/**
 * 注销账户
 */
public final class CancelAccountActivity extends JalroRiaBaseActivity {

    /**
     * Set in onCreate before any button listener is attached; requestPreCheck and
     * observeCancelResult both depend on it.
     */
    public AccountViewModel viewModel;

    /**
     * These static methods only forward to the instance methods; CancelAccountResultObserver and
     * the anonymous callbacks use them.
     */
    public static final void openConfirmDialog(CancelAccountActivity activity) {
        activity.showConfirmDialog();
    }

    public static final void openFinishDialog(CancelAccountActivity activity) {
        activity.showFinishDialog();
    }

    public static final void openTipsDialog(CancelAccountActivity activity, int code, String errMsg) {
        activity.showTipsDialog(code, errMsg);
    }

    public final void requestPreCheck() {
        viewModel.preCheckCancelAccount().observe(this,
                new ApiErrorObserver<CancelAccountPreCheckRes>() {

                    @Override
                    public void onOtherError(int code, String errMsg) {
                        // Both null and empty messages become the fallback, so the tips dialog
                        // always has text to show.
                        final String info = errMsg == null || errMsg.length() == 0 ?
                                "账号注销失败，请联系客服解决" : errMsg;
                        CancelAccountActivity.openTipsDialog(CancelAccountActivity.this, code, info);
                    }

                    @Override
                    public void onData(CancelAccountPreCheckRes bean) {
                        // The bean is not examined: any data result counts as a passed pre-check.
                        CancelAccountActivity.openConfirmDialog(CancelAccountActivity.this);
                    }
                });
    }

    public final void observeCancelResult(AlertDialog alertDialog) {
        // The confirmation dialog stays open until the observer dismisses it on success or error.
        viewModel.cancelAccount().observe(this,
                new CancelAccountResultObserver(alertDialog, this));
    }

    public final void logoutAndGoHome() {
        // Logout happens before routing. FLAG_ACTIVITY_CLEAR_TOP clears the activities above an
        // existing home activity in the task, this one included.
        UserManager.INSTANCE.logoutNoLogin();
        DefaultUriRequest request = new DefaultUriRequest(this, "jalroria-jigou://home/");
        request.setIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Router.startUri(request);
    }

    /**
     * Builds a dialog from a layout. After show() it sets the width to 290dp converted by dip2px
     * and replaces the window background with a transparent ColorDrawable. Views are looked up
     * through the window only after show(), once the layout has been inflated. Close and cancel
     * only dismiss; confirm keeps the dialog open and starts the cancel request.
     */
    public final void showConfirmDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(LayoutRes.dialog_cancel_account_confirm);
        final AlertDialog dialog = builder.create();
        dialog.show();
        final WindowManager.LayoutParams layoutParams = dialog.getWindow() == null ? null : dialog.getWindow().getAttributes();
        if (layoutParams != null) {
            layoutParams.width = DisplayUtils.dip2px(290.0f, this);
        }
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        if (dialog.getWindow() != null) {
            final View view = dialog.getWindow()
                    .findViewById(ResourceIds.btn_close);
            if (view != null) {
                view.setOnClickListener((v) -> {
                    dialog.dismiss();
                });
            }
        }
        if (dialog.getWindow() != null) {
            final View view = dialog.getWindow().findViewById(ResourceIds.tv_cancel);
            if (view != null) {
                view.setOnClickListener((v) -> {
                    dialog.dismiss();
                });
            }
        }
        if (dialog.getWindow() != null) {
            final View view = dialog.getWindow().findViewById(ResourceIds.tv_confirm);
            if (view != null) {
                view.setOnClickListener((v) -> {
                    observeCancelResult(dialog);
                });
            }
        }
    }

    public final void showFinishDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(LayoutRes.dialog_cancel_account_finish);
        final AlertDialog dialog = builder.create();
        // Neither back nor an outside touch can dismiss this dialog, so the user can only leave
        // through its two buttons, and both log out and go home.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final WindowManager.LayoutParams layoutParams = dialog.getWindow() == null ? null : dialog.getWindow().getAttributes();
        if (layoutParams != null) {
            layoutParams.width = DisplayUtils.dip2px(290.0f, this);
        }
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        if (dialog.getWindow() != null) {
            final View view = dialog.getWindow()
                    .findViewById(ResourceIds.btn_close);
            if (view != null) {
                view.setOnClickListener((v) -> {
                    dialog.dismiss();
                    logoutAndGoHome();
                });
            }
        }
        if (dialog.getWindow() != null) {
            final View view = dialog.getWindow().findViewById(ResourceIds.tv_acknowledge);
            if (view != null) {
                view.setOnClickListener((v) -> {
                    dialog.dismiss();
                    logoutAndGoHome();
                });
            }
        }
    }

    public final void showTipsDialog(int code, String errMsg) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(LayoutRes.dialog_cancel_account_tips);
        final AlertDialog dialog = builder.create();
        // Also not cancelable, but both of its buttons only dismiss it, leaving the user on this
        // screen.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final WindowManager.LayoutParams layoutParams = dialog.getWindow() == null ? null : dialog.getWindow().getAttributes();
        if (layoutParams != null) {
            layoutParams.width = DisplayUtils.dip2px(290.0f, this);
        }
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        final TextView tips = dialog.getWindow() == null ? null :
                ((TextView) dialog.getWindow().findViewById(ResourceIds.tv_info));
        // Shows the message passed in; requestPreCheck has already replaced null or empty messages
        // with the fallback.
        if (tips != null) {
            tips.setText(errMsg);
        }
        if (dialog.getWindow() != null) {
            final View view = dialog.getWindow()
                    .findViewById(ResourceIds.btn_close);
            if (view != null) {
                view.setOnClickListener((v) -> {
                    dialog.dismiss();
                });
            }
        }
        if (dialog.getWindow() != null) {
            final View view = dialog.getWindow().findViewById(ResourceIds.tv_know);
            if (view != null) {
                view.setOnClickListener((v) -> {
                    dialog.dismiss();
                });
            }
        }
        if (dialog.getWindow() != null) {
            final ImageView qrcode = (ImageView) dialog.getWindow().findViewById(ResourceIds.img_qrcode);
            if (qrcode != null) {
                // With code 1011 the QR image is hidden. Any other code loads the URL stored under
                // "cancel_account_customer_qrcode" with Glide and makes the image open customer
                // service when tapped.
                if (code == 1011) {
                    qrcode.setVisibility(View.GONE);
                } else {
                    final String qrcodeUrl = (String)StorageManager
                            .Companion
                            .getInstance()
                            .get("cancel_account_customer_qrcode");
                    Glide.with(this)
                            .load(qrcodeUrl)
                            .into(qrcode);

                    qrcode.setOnClickListener((v) -> {
                        openCustomerService();
                    });
                }
            }
        }
    }

    /**
     * Reads the target path from key-value storage. A null or empty target does nothing; otherwise
     * it routes to the mini-program URI with the id, path and type extras.
     */
    private void openCustomerService() {
        final String target = (String)StorageManager
                .Companion
                .getInstance()
                .get("cancel_account_customer_qrcode_target");
        if (!(target == null || target.length() == 0)) {
            DefaultUriRequest request = new DefaultUriRequest(this, "jalroria-jigou://common/miniProgram");
            request.putExtra("userName", "YOUR_MINI_PROGRAM_ID");
            request.putExtra("path", target);
            request.putExtra("miniProgramType", WeChatUtil.INSTANCE.getDefaultValue());
            UriRouter.INSTANCE.openRequest(request);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_cancel_account);
        // Must come before the button listeners below, because the insist handler uses viewModel.
        ViewModel baseViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        viewModel = (AccountViewModel) baseViewModel;
        ((ImageView) findViewById(ResourceIds.btn_back)).setOnClickListener((v) -> {
            onBackPressed();
        });
        ((Button) findViewById(ResourceIds.btn_insist)).setOnClickListener(new DebouncedClickListener((v) -> {
            requestPreCheck();
        }));
        ((Button) findViewById(ResourceIds.btn_continue)).setOnClickListener((v) -> {
            onBackPressed();
        });
    }
}

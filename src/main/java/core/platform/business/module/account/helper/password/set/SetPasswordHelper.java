/*
 * show gets the AccountViewModel scoped to the activity, builds and shows the dialog from
 * dialog_set_password, then finds its inputs and buttons. Confirm runs a chain of checks, each of
 * which stops before anything is sent, then encrypts and submits the password. The dialog closes
 * on its own only after the server answers with data, and because the finish callback hangs on the
 * dismiss listener, it also runs when the dialog is closed by cancel or back.
 */
package core.platform.business.module.account.helper.password.set;

import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jalroria.app.common.PasswordInput;

import app.account.api.AccountViewModel;
import app.account.password.PasswordValidator;
import app.account.password.ToastHelper;
import app.network.error.ApiErrorObserver;
import app.res.ids.ResourceIds;
import core.platform.business.module.account.LayoutRes;

/**
 * 设置初始密码：新密码输入两次，校验并加密后提交；弹窗关闭（成功、跳过或返回）时通知 OnFinishListener。
 */
public final class SetPasswordHelper {

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Read only when the dialog is dismissed, so a listener set after show still takes effect;
     * null means no one is told.
     */
    private OnFinishListener onFinishListener;

    public void setOnFinishListener(OnFinishListener listener) {
        onFinishListener = listener;
    }

    public void show(AppCompatActivity activity) {
        AccountViewModel viewModel = new ViewModelProvider(activity).get(AccountViewModel.class);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(LayoutRes.dialog_set_password).create();
        dialog.setOnDismissListener(d -> {
            if (onFinishListener != null) {
                onFinishListener.onFinish();
            }
        });
        // AlertDialog inflates its view when shown, so the findViewById calls below must follow
        // show(); before it they return null.
        dialog.show();
        PasswordInput password = dialog.findViewById(ResourceIds.et_reset_password);
        PasswordInput confirm = dialog.findViewById(ResourceIds.et_reset_password_confirm_password);
        password.setHint("请输入6-20位新密码");
        confirm.setHint("再次输入新密码");
        dialog.findViewById(ResourceIds.btn_cancel_set_password).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(ResourceIds.btn_confirm_set_password).setOnClickListener(v -> {
            String newPassword = password.getInputText();
            // The checks stop at the first failure: empty input, then a mismatch with the
            // confirmation, then validatePassword, then a null encryption result. For "abc123" and
            // "abc124" the mismatch toast shows and no request is sent.
            if (TextUtils.isEmpty(newPassword)) {
                ToastHelper.INSTANCE.showToast("请输入6-20位新密码");
                return;
            }
            if (!newPassword.equals(confirm.getInputText())) {
                ToastHelper.INSTANCE.showToast("两次密码输入不一致");
                return;
            }
            // A failed validation returns here without a toast of its own.
            if (!PasswordValidator.INSTANCE.validatePassword(newPassword)) {
                return;
            }
            String encrypted = PasswordValidator.INSTANCE.encryptPassword(newPassword);
            if (encrypted == null) {
                return;
            }
            viewModel.setInitialPassword(encrypted).observe(activity, new ApiErrorObserver<Object>() {
                @Override
                public void onOtherError(int code, String errMsg) {
                    // A null server message falls back to a fixed failure text, and the dialog
                    // stays open so the user can try again.
                    ToastHelper.INSTANCE.showToast(errMsg == null ? "密码设置失败" : errMsg);
                }

                @Override
                public void onData(Object bean) {
                    ToastHelper.INSTANCE.showToast("密码设置成功");
                    // Dismissing here fires the dismiss listener set above, so the finish callback
                    // runs after a success too.
                    dialog.dismiss();
                }
            });
        });
    }
}

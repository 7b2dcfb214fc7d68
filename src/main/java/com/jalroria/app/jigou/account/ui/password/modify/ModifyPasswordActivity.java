/*
 * Screen for changing the password by entering the original password. Each of the three
 * PasswordInput fields has a watcher that recomputes whether the submit button is shown as
 * selected. Tapping submit checks the inputs in a fixed order: the original is non-empty, the new
 * one is non-empty, the confirmation matches, and PasswordValidator accepts the strength. It then
 * encrypts both passwords, calls viewModel.resetPasswordByOriginal and observes the result, which
 * shows a toast and closes the screen on success. onCreate must set viewModel before the click
 * listener can run.
 */
package com.jalroria.app.jigou.account.ui.password.modify;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalroria.app.common.PasswordInput;
import com.jalroria.app.common.service.user.UserEntity;
import com.jalroria.app.common.service.user.UserManager;
import com.jalroria.app.common.ui.BYLoadingView;
import com.jalroria.lib.biz.app.framework.BaseActivity;

import app.network.error.ApiErrorObserver;
import core.platform.business.module.account.LayoutRes;
import app.res.ids.ResourceIds;
import app.account.password.PasswordValidator;
import app.account.password.ToastHelper;
import app.account.api.AccountViewModel;
import app.common.util.KeyboardUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ModifyPasswordActivity extends BaseActivity {

    /**
     * Assigned in onCreate from ViewModelProvider; the submit handler dereferences it without a
     * null check.
     */
    public AccountViewModel viewModel;

    /**
     * Each check returns at its first failure, so a single tap shows at most one message from this
     * method.
     */
    public final void bindClickListeners() {
        ((Button) findViewById(ResourceIds.btn_modify_password_done))
                .setOnClickListener((view) -> {
                    // The keyboard is hidden before any validation, so it closes even when a check
                    // then fails.
                    KeyboardUtils
                            .INSTANCE
                            .hideKeyboard((PasswordInput) findViewById(ResourceIds.et_ori_password));

                    //原密码
                    String oriPasswordText = ((PasswordInput) findViewById(ResourceIds.et_ori_password)).getInputText();
                    // An empty original password shows a toast and stops here, before the new
                    // password is read.
                    if (TextUtils.isEmpty(oriPasswordText)) {
                        ToastHelper.INSTANCE.showToast("原密码输入不正确");
                        return;
                    }

                    //新密码
                    String newPasswordText = ((PasswordInput) findViewById(ResourceIds.et_modify_password_new_password))
                            .getInputText();
                    if (TextUtils.isEmpty(newPasswordText)) {
                        ToastHelper.INSTANCE.showToast("请输入6-20位新密码");
                        return;
                    }

                    //确认新密码
                    String confirmPasswordText =
                            ((PasswordInput) findViewById(ResourceIds.et_modify_password_new_password_confirm))
                                    .getInputText();
                    // Intrinsics.areEqual is a null-safe equality test. For example, new "abc123"
                    // and confirmation "abc124" differ, so the mismatch toast appears and nothing
                    // is sent.
                    if (!Intrinsics.areEqual(newPasswordText, confirmPasswordText)) {
                        ToastHelper.INSTANCE.showToast("两次密码输入不一致");
                        return;
                    }

                    ///密码强度校验
                    if (!PasswordValidator.INSTANCE.validatePassword(newPasswordText)) {
                        // This method shows no toast of its own on this path, so the only feedback
                        // is whatever validatePassword gives.
                        return;
                    }

                    String pwdOld = PasswordValidator.INSTANCE.encryptPassword(oriPasswordText);
                    if (pwdOld == null) {
                        // If encryption returns null, the tap ends silently: no toast, and the
                        // loading view is not changed.
                        return;
                    }

                    String pwdNew = PasswordValidator.INSTANCE.encryptPassword(newPasswordText);
                    if (pwdNew == null) {
                        return;
                    }

                    ((BYLoadingView) findViewById(ResourceIds.loading)).setLoadingStatus(0);
                    // The activity is the lifecycle owner, so callbacks arrive only while it is
                    // active. Each tap that passes the checks calls resetPasswordByOriginal again
                    // and attaches another observer to what it returns.
                    viewModel.resetPasswordByOriginal(pwdOld, pwdNew).observe(this,
                            new ApiErrorObserver<Object>() {

                                @Override
                                public void onOtherError(int code, String errMsg) {
                                    ((BYLoadingView) findViewById(ResourceIds.loading)).setLoadingStatus(11);
                                    // The server message is shown when there is one. Only null
                                    // falls back to the fixed text; an empty string is shown as it
                                    // is.
                                    ToastHelper.INSTANCE.showToast(errMsg == null ? "密码设置失败" : errMsg);
                                }

                                @Override
                                public void onData(Object bean) {
                                    ((BYLoadingView) findViewById(ResourceIds.loading)).setLoadingStatus(11);
                                    ToastHelper.INSTANCE.showToast("密码设置成功");
                                    // The screen closes only on success; after an error the fields
                                    // stay filled so the user can retry.
                                    finish();
                                }
                            });
                });

        ((ImageView) findViewById(ResourceIds.btn_modify_password_back))
                .setOnClickListener((view) -> {
                    onBackPressed();
                });
    }

    /**
     * Each field gets a hint and a watcher. Only onTextChanged does any work, so the button state
     * updates on every edit.
     */
    public final void bindInputWatchers() {
        ((PasswordInput) findViewById(ResourceIds.et_ori_password)).setHint("请输入原密码");
        ((PasswordInput) findViewById(ResourceIds.et_ori_password)).setTextInputWatcher(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });

        ((PasswordInput) findViewById(ResourceIds.et_modify_password_new_password)).setHint("请输入6-20位新密码");
        ((PasswordInput) findViewById(ResourceIds.et_modify_password_new_password))
                .setTextInputWatcher(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });

        ((PasswordInput) findViewById(ResourceIds.et_modify_password_new_password_confirm)).setHint("再次输入新密码");
        ((PasswordInput) findViewById(ResourceIds.et_modify_password_new_password_confirm))
                .setTextInputWatcher(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });
    }

    /**
     * 展示手机号
     */
    public final void showPhoneNumber() {
        // Shows an empty string when there is no user entity or the entity's phone number is null.
        TextView phoneView = (TextView) findViewById(ResourceIds.tv_modify_password_phone);
        UserEntity userEntity = UserManager.INSTANCE.getUserEntity();
        String phone = userEntity == null ? "" : userEntity.getPhoneNumber();
        phone = phone == null ? "" : phone;
        phoneView.setText(phone);
    }

    public final void updateSubmitState() {
        // The button is selected only when all three fields are non-empty. For example, "a", "b"
        // and "" give false. Selection is visual only: the click handler never reads it, and runs
        // its own checks.
        boolean originPwdEmpty = TextUtils.isEmpty(((PasswordInput) findViewById(ResourceIds.et_ori_password))
                .getInputText());
        boolean newPwdEmpty = TextUtils.isEmpty(((PasswordInput) findViewById(ResourceIds.et_modify_password_new_password))
                .getInputText());
        boolean rePwdEmpty = TextUtils.isEmpty(
                ((PasswordInput) findViewById(ResourceIds.et_modify_password_new_password_confirm)).getInputText());
        ((Button) findViewById(ResourceIds.btn_modify_password_done))
                .setSelected(!originPwdEmpty && !newPwdEmpty && !rePwdEmpty);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_modify_password);
        // The view model is scoped to this activity, so the same AccountViewModel survives
        // configuration changes.
        ViewModel baseViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        viewModel = (AccountViewModel) baseViewModel;
        // The phone is shown and the listeners are bound first. The loading view is then set to
        // status 11, the same value both result callbacks set once a response arrives.
        showPhoneNumber();
        bindClickListeners();
        bindInputWatchers();
        ((BYLoadingView) findViewById(ResourceIds.loading)).setLoadingStatus(11);
    }
}

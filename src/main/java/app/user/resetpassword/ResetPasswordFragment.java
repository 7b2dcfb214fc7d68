/*
 * Runs a password reset screen where the user enters a phone number, requests a verification code,
 * then types a new password twice and submits. onViewCreated wires the click listeners and text
 * watchers, then sets the loading view to status 11. Each field's watcher calls
 * refreshSubmitState, which marks the done button selected only when all four inputs hold text. A
 * successful code request starts a 60-second countdown that swaps the request link for a seconds
 * label. Submitting checks each field in turn, encrypts the password, sends it through the shared
 * viewModel and finishes the host activity on success.
 */
package app.user.resetpassword;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalroria.app.common.PasswordInput;
import com.jalroria.app.common.ui.BYLoadingView;

import app.activity.top.CacheClearFragment;
import app.common.util.KeyboardUtils;
import app.common.util.PhoneUtils;
import app.client.feature.business.account.R;
import app.account.api.AccountViewModel;
import app.account.password.PasswordValidator;
import app.account.password.ToastHelper;
import app.network.error.ApiErrorObserver;
import app.ui.DebouncedClickListener;

/**
 * 修改密码fragment
 */
public final class ResetPasswordFragment extends CacheClearFragment  {
    /**
     * Static holder for a factory, so callers can write
     * ResetPasswordFragment.Companion.newInstance().
     */
    public static final Companion Companion = new Companion();
    /**
     * Assigned in onActivityCreated and null before that; both network click handlers dereference
     * it, so they rely on that callback having run first.
     */
    public AccountViewModel viewModel;
    /**
     * At most one live timer is kept: startCountdown cancels the old one before replacing it, and
     * onDestroy cancels whatever is left.
     */
    public CountDownTimer countDownTimer;
    /**
     * Used only as the log tag for the reset result in onData.
     */
    public final String tag = "ResetPasswordFragmentTag";

    public final static class Companion {
        public Companion() {
        }

        /**
         * Takes no arguments and puts no Bundle on the fragment, so the screen always starts with
         * empty fields.
         */
        public final ResetPasswordFragment newInstance() {
            return new ResetPasswordFragment();
        }
    }

    public ResetPasswordFragment() {
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Passing this makes the fragment the ViewModelStoreOwner, so the AccountViewModel is
        // scoped to this fragment instance.
        ViewModel model = new ViewModelProvider(this).get(AccountViewModel.class);
        viewModel = (AccountViewModel) model;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.fragment_password_reset, container, false);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The binding methods look up every widget through getView(), which only returns the root
        // once onCreateView has returned, so they must run here and not earlier.
        super.onViewCreated(view, savedInstanceState);
        bindClickListeners();
        setupTextWatchers();
        ((BYLoadingView) (getView() == null ? null : getView().findViewById(R.id.loading))).setLoadingStatus(11);
    }

    /**
     * 初始化view监听
     */
    public final void bindClickListeners() {
        // 请求验证码
        ((TextView) (getView() == null ? null : getView().findViewById(R.id.tv_reset_password_get_verify_code))).setOnClickListener(new DebouncedClickListener(v -> {
            // The number is read when the click happens, not cached, so edits made after typing
            // are picked up.
            String phone = ((EditText) (getView() == null ? null : getView().findViewById(R.id.et_reset_password_phone))).getText().toString();
            // PhoneUtils decides validity; an invalid number only shows a toast and sends no
            // request.
            if (PhoneUtils.INSTANCE.isValidPhone(phone)) {
                ((BYLoadingView) (getView() == null ? null : getView().findViewById(R.id.loading))).setLoadingStatus(0);

                KeyboardUtils.INSTANCE.hideKeyboard(getView() == null ? null : getView().findViewById(R.id.et_reset_password_phone));
                // Observing with the view lifecycle owner stops these callbacks once the view is
                // destroyed, though the request itself may still complete.
                viewModel.getValidateCode(phone).observe(getViewLifecycleOwner(), new ApiErrorObserver<String>() {
                    @Override
                    public void onOtherError(int errorCode, String errorMessage) {
                        ((BYLoadingView) (getView() == null ? null : getView().findViewById(R.id.loading))).setLoadingStatus(11);
                        // Falls back to the local "failed to send" string when the server gives no
                        // message.
                        ToastHelper.INSTANCE.showToast(errorMessage != null ? errorMessage : getResources().getString(R.string.txt_fail_to_send_verify_code));
                    }
                    @Override
                    public void onData(String result) {
                        ((BYLoadingView) (getView() == null ? null : getView().findViewById(R.id.loading))).setLoadingStatus(11);
                        ToastHelper.INSTANCE.showToast(result != null ? result : getResources().getString(R.string.txt_verify_code_sent));
                        // The countdown starts only on a successful response, so a failed request
                        // leaves the request link usable at once.
                        startCountdown();
                    }
                });
            } else {
                ToastHelper.INSTANCE.showToast(getResources().getString(R.string.txt_enter_phone_error));
            }
        }));
        // 重置密码
        ((Button) (getView() == null ? null : getView().findViewById(R.id.btn_reset_password_done))).setOnClickListener(v -> {
            // 1 收起键盘
            KeyboardUtils.INSTANCE.hideKeyboard(getView() == null ? null : getView().findViewById(R.id.et_reset_password_phone));
            // 2 获取手机号、验证码和新密码
            String phone = ((EditText) (getView() == null ? null : getView().findViewById(R.id.et_reset_password_phone))).getText().toString();
            // Checks run in a fixed order and stop at the first failure. For example, an empty
            // code field with a filled phone shows only the code error.
            if (TextUtils.isEmpty(phone)) {
                ToastHelper.INSTANCE.showToast(getResources().getString(R.string.txt_enter_phone_error));
                return;
            }
            String validateCode = ((EditText) (getView() == null ? null : getView().findViewById(R.id.et_reset_password_verify_code))).getText().toString();
            if (TextUtils.isEmpty(validateCode)) {
                ToastHelper.INSTANCE.showToast(getResources().getString(R.string.txt_verify_code_error));
                return;
            }
            String psw1 = ((PasswordInput) (getView() == null ? null : getView().findViewById(R.id.et_reset_password_input))).getInputText();
            if (TextUtils.isEmpty(psw1)) {
                ToastHelper.INSTANCE.showToast("请输入6-20位新密码");
                return;
            }
            String psw2 = ((PasswordInput) (getView() == null ? null : getView().findViewById(R.id.et_reset_password_input_confirm))).getInputText();
            // If the first entry is "abc123" and the second is "abc124", equals fails, the
            // mismatch toast shows, and nothing is sent.
            if (!psw1.equals(psw2)) {
                ToastHelper.INSTANCE.showToast("两次密码输入不一致");
                return;
            }
            // A failed validation returns here without any toast of its own.
            if (!PasswordValidator.INSTANCE.validatePassword(psw1)) return;
            // Only the encrypted form leaves this method. A null result stops the flow before the
            // loading status is changed.
            String encryptPassword = PasswordValidator.INSTANCE.encryptPassword(psw1);
            if (encryptPassword == null) {
                return;
            } else {
                ((BYLoadingView) (getView() == null ? null : getView().findViewById(R.id.loading))).setLoadingStatus(0);
                viewModel.resetPasswordByValidateCode(phone, validateCode, encryptPassword).observe(getViewLifecycleOwner(), new ApiErrorObserver<Object>() {
                    @Override
                    public void onOtherError(int errorCode, String errorMessage) {
                        ((BYLoadingView) (getView() == null ? null : getView().findViewById(R.id.loading))).setLoadingStatus(11);
                        // Shows the numeric error code as text when there is no message.
                        ToastHelper.INSTANCE.showToast(errorMessage != null ? errorMessage : String.valueOf(errorCode));
                    }

                    @Override
                    public void onData(Object result) {
                        // The loading status is not set back here, because the activity is
                        // finished right after.
                        Log.d(tag, "onData: data  " + result);
                        Toast.makeText(ResetPasswordFragment.this.requireContext(), "重置密码成功", Toast.LENGTH_SHORT).show();
                        Activity activity = ResetPasswordFragment.this.getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });
                // Has no effect, since it is the last statement of the lambda.
                return;
            }
        });

        // 返回
        ((ImageView) (getView() == null ? null : getView().findViewById(R.id.btn_reset_password_back))).setOnClickListener(v -> {
            // Back handling goes through the activity, so whatever back behaviour the activity
            // defines applies here too.
            ComponentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        });

        // 清除输入的电话号码
        ((ImageView) (getView() == null ? null : getView().findViewById(R.id.tv_reset_password_clear_phone))).setOnClickListener(v -> ((EditText) (getView() == null ? null : getView().findViewById(R.id.et_reset_password_phone))).getText().clear());
    }

    /**
     * 启动验证码倒计时
     */
    public final void startCountdown() {
        ((TextView) (getView() == null ? null : getView().findViewById(R.id.tv_reset_password_get_verify_code))).setVisibility(View.GONE);
        ((TextView) (getView() == null ? null : getView().findViewById(R.id.reset_password_get_verify_code_countdown))).setVisibility(View.VISIBLE);

        // Without the cancel, two timers could write to the same label and its visibility could
        // flip back early.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Total 60000 ms with ticks every 1000 ms, so the label counts down about once a second
        // for a minute.
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onFinish() {
                // Each lookup is null-checked because getView() can return null while the fragment
                // is alive but its view is gone.
                TextView btnGetVerify = ((TextView) (getView() == null ? null : getView().findViewById(R.id.tv_reset_password_get_verify_code)));
                if (btnGetVerify != null) {
                    btnGetVerify.setVisibility(View.VISIBLE);
                }
                TextView btnCountDown = ((TextView) (getView() == null ? null : getView().findViewById(R.id.reset_password_get_verify_code_countdown)));
                if (btnCountDown != null) {
                    btnCountDown.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the value. 59800 ms left gives 59, shown as "59s".
                long seconds = millisUntilFinished / 1000;
                TextView btnCountDown = ((TextView) (getView() == null ? null : getView().findViewById(R.id.reset_password_get_verify_code_countdown)));
                if (btnCountDown != null) {
                    btnCountDown.setText(seconds + "s");
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * 初始化输入框编辑事件监听
     */
    public final void setupTextWatchers() {
        // 输入框只能输入11位电话号码
        ((EditText) (getView() == null ? null : getView().findViewById(R.id.et_reset_password_phone))).setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(11)});
        ((EditText) (getView() == null ? null : getView().findViewById(R.id.et_reset_password_phone))).addTextChangedListener(new TextWatcher() {
            // This watcher is attached after an 11-character length filter, so the phone field can
            // never hold more than 11 characters.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-reads the field instead of using s. Emptiness decides whether the clear icon
                // is shown.
                if (TextUtils.isEmpty(((EditText) (getView() == null ? null : getView().findViewById(R.id.et_reset_password_phone))).getText().toString())) {

                    ((ImageView) (getView() == null ? null : getView().findViewById(R.id.tv_reset_password_clear_phone))).setVisibility(View.GONE);
                } else {
                    ((ImageView) (getView() == null ? null : getView().findViewById(R.id.tv_reset_password_clear_phone))).setVisibility(View.VISIBLE);
                }
                // Every change in any of the four fields funnels into refreshSubmitState, so the
                // button state tracks all inputs together.
                refreshSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing
            }
        });

        // 输入框只能输入6位验证码
        ((EditText) (getView() == null ? null : getView().findViewById(R.id.et_reset_password_verify_code))).setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(6)});
        ((EditText) (getView() == null ? null : getView().findViewById(R.id.et_reset_password_verify_code))).addTextChangedListener(new TextWatcher() {
            // The code field is limited to 6 characters by the filter set just above this watcher.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the submit state is refreshed here; unlike the phone field, nothing else
                // depends on this field's content.
                refreshSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 新密码输入框
        ((PasswordInput) (getView() == null ? null : getView().findViewById(R.id.et_reset_password_input))).setHint("请输入6-20位新密码");
        ((PasswordInput) (getView() == null ? null : getView().findViewById(R.id.et_reset_password_input))).setTextInputWatcher(new TextWatcher() {
            // PasswordInput takes its watcher through setTextInputWatcher rather than
            // addTextChangedListener.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 再次输入新密码输入框
        ((PasswordInput) (getView() == null ? null : getView().findViewById(R.id.et_reset_password_input_confirm))).setHint("再次输入新密码");
        ((PasswordInput) (getView() == null ? null : getView().findViewById(R.id.et_reset_password_input_confirm))).setTextInputWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The confirm field triggers the same refresh as the others. Whether the two
                // passwords match is checked only on submit.
                refreshSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 四个输入框都有内容时选中完成按钮
     */
    public final void refreshSubmitState() {
        // Only emptiness is tested here, not format or matching, so a selected button does not
        // mean the submit checks will pass.
        String phone = ((EditText) (getView() == null ? null : getView().findViewById(R.id.et_reset_password_phone))).getText().toString();
        boolean mPhoneInputHasText = !TextUtils.isEmpty(phone);

        String verifyCode = ((EditText) (getView() == null ? null : getView().findViewById(R.id.et_reset_password_verify_code))).getText().toString();
        boolean mVerifyCodeHasText = !TextUtils.isEmpty(verifyCode);

        String password = ((PasswordInput) (getView() == null ? null : getView().findViewById(R.id.et_reset_password_input))).getInputText();
        boolean mNewPasswordHasText = !TextUtils.isEmpty(password);

        String confirmedSecret = ((PasswordInput) (getView() == null ? null : getView().findViewById(R.id.et_reset_password_input_confirm))).getInputText();
        boolean mConfirmPasswordHasText = !TextUtils.isEmpty(confirmedSecret);

        // All four must be non-empty. For example, phone, code and one password filled with the
        // confirm field empty gives false.
        boolean button_enabled = mPhoneInputHasText && mVerifyCodeHasText && mNewPasswordHasText && mConfirmPasswordHasText;

        ((Button) (getView() == null ? null : getView().findViewById(R.id.btn_reset_password_done))).setSelected(button_enabled);
    }

    @Override
    public void onDestroy() {
        // Cancelling prevents the timer from calling back into a destroyed fragment after its
        // lifetime ends.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void clearCache() {
    }
}

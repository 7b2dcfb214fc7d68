/*
 * A LinearLayout that inflates a password field with two eye icons, caps input at 20 characters
 * and switches between masked and plain text. A click on hidePasswordIcon runs showPassword (plain
 * text), and a click on showPasswordIcon runs hidePassword (masked). An internal watcher hides
 * both icons while the field is empty and passes every text event on to the optional watcher set
 * through setTextInputWatcher. The view fields are set only in initViews, which each constructor
 * calls.
 */
package com.jalroria.app.common;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.tab.R;

/**
 * desc : 自定义密码输入组件，可切换明文/密文显示
 */
public final class PasswordInput extends LinearLayout {
    /**
     * Bound in initViews from the inflated layout; it is null until then, so the other methods
     * depend on a constructor having run.
     */
    public EditText passwordEditText;

    public ImageView showPasswordIcon;

    public ImageView hidePasswordIcon;

    /**
     * Optional outside listener; each forwarding call checks it for null first.
     */
    public TextWatcher textInputWatcher;

    public PasswordInput(Context context) {
        super(context);
        // Mask 2 makes initViewsWithDefaults pass a null AttributeSet.
        initViewsWithDefaults(this, context, null, 2, null);
    }

    public PasswordInput(Context context, AttributeSet attr) {
        super(context, attr);
        initViews(context, attr);
    }

    public PasswordInput(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        initViews(context, attr);
    }

    /**
     * Clearing fires onTextChanged with empty text, which hides both icons.
     */
    public final void clearText() {
        EditText editText = passwordEditText;
        editText.getText().clear();
    }

    public final void initTextFilterAndWatcher() {
        EditText editText = passwordEditText;
        // setFilters replaces any filters already on the field, leaving only the 20-character cap.
        editText.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(20)});

        editText = passwordEditText;
        // Wraps the outside watcher so the icon state is updated on every change, even when no
        // outside watcher is set.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                TextWatcher watcher = getTextInputWatcher(PasswordInput.this);
                if (watcher != null) {
                    watcher.afterTextChanged(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                TextWatcher watcher = getTextInputWatcher(PasswordInput.this);
                if (watcher != null) {
                    watcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(getInputText())) {
                    ImageView hideIcon = getHidePasswordIcon(PasswordInput.this);
                    // The value 8 is View.GONE, so an empty field shows neither toggle.
                    hideIcon.setVisibility(8);
                    ImageView showIcon = getShowPasswordIcon(PasswordInput.this);
                    showIcon.setVisibility(8);
                } else {
                    // 有输入且两个图标都隐藏时，恢复为密文显示状态
                    ImageView hideIcon = getHidePasswordIcon(PasswordInput.this);
                    if (hideIcon.getVisibility() == 8) {
                        ImageView showIcon = getShowPasswordIcon(PasswordInput.this);
                        if (showIcon.getVisibility() == 8) {
                            ImageView showIcon2 = getShowPasswordIcon(PasswordInput.this);
                            // The click runs hidePassword, which shows hidePasswordIcon and masks
                            // the text. For example, after clearing the field, typing "a" finds
                            // both icons gone and switches back to masked mode.
                            showIcon2.callOnClick();
                        }
                    }
                }
                // The outside watcher is told only after the icons have been updated.
                TextWatcher textWatcher = getTextInputWatcher(PasswordInput.this);
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }
        });
    }

    public final void setIconClickListeners() {
        ImageView imageView = hidePasswordIcon;
        // The lambdas capture this, so each icon toggles its own component.
        imageView.setOnClickListener(view -> {showPassword(this, view);});

        ImageView imageView2 = showPasswordIcon;
        imageView2.setOnClickListener(view -> {hidePassword(this, view);});
    }

    public final String getInputText() {
        EditText editText = passwordEditText;
        return editText.getText().toString();
    }

    /**
     * Static accessors that the anonymous watcher uses to read the fields of the component that
     * owns it.
     */
    public static final TextWatcher getTextInputWatcher(PasswordInput input) {
        return input.textInputWatcher;
    }

    public static final ImageView getHidePasswordIcon(PasswordInput input) {
        return input.hidePasswordIcon;
    }

    public static final ImageView getShowPasswordIcon(PasswordInput input) {
        return input.showPasswordIcon;
    }

    /**
     * The order matters: the views must be inflated and bound before listeners and filters are set
     * on them. addTextChangedListener adds a watcher rather than replacing one, so a second call
     * would forward every event twice.
     */
    public final void initViews(Context context, AttributeSet attr) {
        LayoutInflater.from(context).inflate(R.layout.password_input_layout, this, true);
        View findViewById = findViewById(R.id.et_password_input);
        passwordEditText = (EditText) findViewById;
        View findViewById2 = findViewById(R.id.tv_password_input_hide_password);
        hidePasswordIcon = (ImageView) findViewById2;
        View findViewById3 = findViewById(R.id.tv_password_input_show_password);
        showPasswordIcon = (ImageView) findViewById3;
        setIconClickListeners();
        initTextFilterAndWatcher();
    }

    public final void setHint(String hint) {
        EditText editText = passwordEditText;
        editText.setHint(hint);
    }

    public final void setTextInputWatcher(TextWatcher watcher) {
        this.textInputWatcher = watcher;
    }

    // 默认参数入口：mask 的第 2 位表示 attr 使用默认值 null
    public static void initViewsWithDefaults(PasswordInput input, Context context, AttributeSet attr, int mask, Object marker) {
        // For example, mask 2 gives (2 & 2) = 2, which is not 0, so attr becomes null; mask 0
        // passes attr through unchanged.
        input.initViews(context, (mask & 2) != 0 ? null : attr);
    }

    // 切换为明文显示
    public static final void showPassword(PasswordInput input, View view) {
        ImageView imageView = input.showPasswordIcon;
        // The value 0 is View.VISIBLE, so in plain-text mode only showPasswordIcon is shown, and a
        // click on it masks the text again.
        imageView.setVisibility(0);
        ImageView imageView2 = input.hidePasswordIcon;
        imageView2.setVisibility(8);
        EditText editText = input.passwordEditText;
        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        EditText editText2 = input.passwordEditText;
        // Moves the cursor to the end of the text after the switch, so typing continues after the
        // last character.
        editText2.setSelection(editText2.getText().length());
    }

    // 切换为密文显示
    public static final void hidePassword(PasswordInput input, View view) {
        ImageView imageView = input.showPasswordIcon;
        imageView.setVisibility(8);
        ImageView imageView2 = input.hidePasswordIcon;
        imageView2.setVisibility(0);
        EditText editText = input.passwordEditText;
        // PasswordTransformationMethod shows every character as a mask dot.
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        EditText editText2 = input.passwordEditText;
        editText2.setSelection(editText2.getText().length());
    }
}

/*
 * Immutable holder for a login request: a mobile number and validation code that must not be null,
 * plus an optional push token. The five-argument constructor is the Kotlin default-argument entry
 * point and delegates to the three-argument one after resolving pushCode.
 */
package com.jalroria.app.jigou.account.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LoginRequest {

    /**
     * 手机号
     */
    public final String mobileNumber;

    /**
     * 验证码
     */
    public final String validateCode;

    /**
     * 推送token
     */
    public final String pushCode;

    /**
     * Fails fast with an exception if mobileNumber or validateCode is null; pushCode alone may be
     * null and is stored as given.
     */
    public LoginRequest(String mobileNumber, String validateCode, String pushCode) {
        Intrinsics.checkNotNullParameter(mobileNumber, "mobileNumber");
        Intrinsics.checkNotNullParameter(validateCode, "validateCode");
        this.mobileNumber = mobileNumber;
        this.validateCode = validateCode;
        this.pushCode = pushCode;
    }

    // Default-argument constructor: bit 4 of the mask leaves pushCode null
    public LoginRequest(String mobileNumber, String validateCode, String pushCode, int mask, DefaultConstructorMarker marker) {
        // For example, mask 4 yields a null pushCode whatever was passed, while mask 0 keeps the
        // passed value; other mask bits are ignored here.
        this(mobileNumber, validateCode, (mask & 4) != 0 ? null : pushCode);
    }

    public final String getMobileNumber() {
        return this.mobileNumber;
    }

    public final String getPushCode() {
        return this.pushCode;
    }

    public final String getValidateCode() {
        return this.validateCode;
    }
}

/*
 * Checks a password typed by the user, showing a toast for the first rule it breaks, and turns a
 * password into a salted MD5 hex digest.
 */
package app.account.password;

import android.widget.Toast;

import cn.hutool.crypto.digest.MD5;

import app.common.util.AppContextHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PasswordValidator {
    public static final PasswordValidator INSTANCE = new PasswordValidator();

    public final boolean validatePassword(String password) {
        Intrinsics.checkNotNullParameter(password, "password");
        // Rules run in order and stop at the first failure: fewer than 6 characters, then any
        // space, then exactly 123456. For example, " 1234" fails on length before the space check
        // runs.
        if (password.length() < 6) {
            Toast.makeText(AppContextHolder.AppContext.getContext(), "请输入6-20位密码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringsKt.contains((CharSequence) password, (CharSequence) " ", false)) {
            Toast.makeText(AppContextHolder.AppContext.getContext(), "密码包不能含空格", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!Intrinsics.areEqual(password, "123456")) {
            return true;
        } else {
            Toast.makeText(AppContextHolder.AppContext.getContext(), "您当前的密码过于简单，为了您的账号安全，请务必修改密码", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public final String encryptPassword(String password) {
        Intrinsics.checkNotNullParameter(password, "password");
        // A fixed suffix is appended before hashing, so a given password always yields the same
        // 32-character hex string; the method returns null if the digest throws.
        String source = Intrinsics.stringPlus(password, "&PASSWORD_SALT_PLACEHOLDER");
        try {
            return new MD5().digestHex(source);
        } catch (Exception e2) {
            e2.printStackTrace();
                return null;
        }
    }
}

/*
 * Outcome of an upload: a success flag with an optional code and message, compared and hashed on
 * all three fields.
 */
package app.oss.client;

import kotlin.jvm.internal.Intrinsics;

public final class UploadResult {
    public final String code;
    public final String message;
    public final boolean success;

    public UploadResult(boolean success, String code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }

    public final boolean isSuccess() {
        return this.success;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UploadResult) {
                UploadResult uploadResult = (UploadResult) obj;
                // Success is compared directly as a primitive; code and message allow null on
                // either side.
                if (this.success == uploadResult.success && Intrinsics.areEqual(this.code, uploadResult.code) && Intrinsics.areEqual(this.message, uploadResult.message)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Worked example: success true with a null code and message gives (1*31 + 0)*31 + 0 = 961;
        // the same values with success false give 0.
        int hashCode = (this.success ? 1 : 0) * 31;
        String code = this.code;
        int hashCode2 = (hashCode + (code != null ? code.hashCode() : 0)) * 31;
        String message = this.message;
        return hashCode2 + (message != null ? message.hashCode() : 0);
    }

    public String toString() {
        return "UploadResult(isSuccess=" + this.success + ", code=" + this.code + ", message=" + this.message + ")";
    }
}

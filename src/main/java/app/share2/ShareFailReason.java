/*
 * Describes why a share failed with a numeric code, a message and a cause. It is compared and
 * hashed by all three.
 */
package app.share2;

import kotlin.jvm.internal.Intrinsics;

public final class ShareFailReason {
    public final int errorCode;
    public final String errorMessage;
    public final Throwable cause;

    /**
     * Neither the message nor the cause is checked, so either may be null. equals treats two nulls
     * as equal, and hashCode counts null as 0.
     */
    public ShareFailReason(int errorCode, String errorMessage, Throwable e) {
        super();
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.cause = e;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ShareFailReason) {
                ShareFailReason other = (ShareFailReason) o;
                if ((this.errorCode == other.errorCode) && Intrinsics.areEqual(this.errorMessage, other.errorMessage) && Intrinsics.areEqual(this.cause, other.cause)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Worked example: errorCode 2 with a null message and a null cause gives (2*31 + 0)*31 + 0
        // = 1922.
        int result = this.errorCode * 31;
        String message = this.errorMessage;
        result = (result + (message != null ? message.hashCode() : 0)) * 31;
        Throwable error = this.cause;
        return result + (error != null ? error.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The cause is printed under the label e, not cause.
        return "ShareFailReason(errorCode=" + this.errorCode + ", errorMessage=" + this.errorMessage + ", e=" + this.cause + ")";
    }
}

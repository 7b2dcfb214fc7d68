/*
 * Carries a bridge call's method name and argument map. The module name is checked for null, and
 * only methodName and arguments are kept.
 */
package app.oss.view.bridge;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CallRequest {
    public final Map<String, Object> arguments;
    public final String methodName;

    public CallRequest(String moduleName, String methodName, Map arguments, String callbackId, int mask, DefaultConstructorMarker marker) {
        // Bit 8 of mask substitutes an empty string for callbackId before delegating.
        this(moduleName, methodName, arguments, (mask & 8) != 0 ? "" : callbackId);
    }

    public final Map<String, Object> getArguments() {
        return this.arguments;
    }

    public final String getMethodName() {
        return this.methodName;
    }

    public CallRequest(String moduleName, String methodName, Map<String, ? extends Object> arguments, String callbackId) {
        Intrinsics.checkNotNullParameter(moduleName, "moduleName");
        Intrinsics.checkNotNullParameter(methodName, "methodName");
        this.methodName = methodName;
        // The argument map is stored by reference through an unchecked cast, so later changes the
        // caller makes to it show through.
        this.arguments = (Map<String, Object>) arguments;
    }
}

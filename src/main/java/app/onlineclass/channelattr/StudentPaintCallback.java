/*
 * Turns the result of a studentPaint lookup into a nullable Boolean for a Kotlin callback. "1"
 * gives true and any other text, including "0" or an empty string, gives false. Null comes back on
 * request failure, on a null list, or when the key or its value is missing.
 */
package app.onlineclass.channelattr;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannelAttribute;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StudentPaintCallback implements ResultCallback<List<? extends RtmChannelAttribute>> {
    public final Function1<Boolean, Unit> callback;

    public StudentPaintCallback(Function1<? super Boolean, Unit> function1) {
        // The cast only narrows the generic type; a function that accepts any supertype of Boolean
        // also accepts a Boolean.
        this.callback = (Function1<Boolean, Unit>) function1;
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        this.callback.invoke(null);
    }

    @Override
    public void onSuccess(List<? extends RtmChannelAttribute> channelAttributes) {
        String value = null;
        if (channelAttributes != null) {
            Iterator<? extends RtmChannelAttribute> it = channelAttributes.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                RtmChannelAttribute next = it.next();
                // Only the first matching attribute is read; the loop breaks right after it.
                if (Intrinsics.areEqual(next.getKey(), "studentPaint")) {
                    value = next.getValue();
                    break;
                }
            }
        }
        // A null value is reported as null, matching a missing key, so callers can tell "unset"
        // apart from false.
        if (value != null) {
            this.callback.invoke(Boolean.valueOf(Intrinsics.areEqual(value, "1")));
        } else {
            this.callback.invoke(null);
        }
    }
}

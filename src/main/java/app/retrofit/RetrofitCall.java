package app.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The Retrofit flavor of [ApiCall] that enqueue and execute
 * using the Retrofit [Call] under the hood.
 *
 *
 * This is a lightweight wrapper around [Call] that just have different
 * API to make it more friendly.
 *
 * @see ApiCallAdapter
 */
public class RetrofitCall<T> implements ApiCall<T> {

    public RetrofitCall(Call<T> rawCall) {
        this.rawCall = rawCall;
    }

    @Override
    public void enqueue(ApiCallback<T> callback) {
        rawCall.enqueue(new CallbackAdapter<>(this, callback));
    }

    public ApiResponse<T> execute() throws IOException {
        return new BaseResponse<>(rawCall.execute());
    }

    public boolean isCancelled() {
        return rawCall.isCanceled();
    }

    public void cancel() {
        rawCall.cancel();
    }

    public final Call<T> getRawCall() {
        return rawCall;
    }

    /**
     * Builds the response; when there is an error body, its JSON "msg" field
     * is preferred over the HTTP message.
     */
    final BaseResponse<T> makeBaseResponse(Response<T> response) {
        // The error-body path keeps the same fields as BaseResponse(response) and only swaps in
        // another message.
        try {
            String message = "";
            if (response.errorBody() != null) {
                try {
                    ResponseBody errorBody = response.errorBody();
                    JSONObject object = new JSONObject(errorBody.string());
                    if (object.has("msg")) {
                        message = object.get("msg").toString();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also reached when the body is not valid JSON or has no "msg", so message falls
                // back to response.f().
                if (message.length() == 0) {
                    message = response.message();
                }
                return new BaseResponse<>(response.body(), response.code(), message, response.isSuccessful());
            }
            return new BaseResponse<>(response);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions from reading the error body without declaring them.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    public final Call<T> rawCall;

    public static final class MainThreadExecutor implements Executor {

        public static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

        /**
         * Commands are always posted to the main looper and run later, even when execute is
         * already called on the main thread.
         */
        public static final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }

}

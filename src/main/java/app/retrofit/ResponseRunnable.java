/*
 * Delivers a received Retrofit response to the ApiCallback on the thread that runs it, wrapped as
 * a BaseResponse through the RetrofitCall.
 */
package app.retrofit;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public final class ResponseRunnable<T> implements Runnable {

    public ResponseRunnable(
            CallbackAdapter<T> adapter,
            Call<T> call,
            Response<T> response
    ) {
        this.adapter = adapter;
        this.call = call;
        this.response = response;
    }

    @Override
    public final void run() {
        // Checked when this runs, so a cancel after the response arrived but before delivery still
        // reports an IOException failure.
        if (call.isCanceled()) {
            adapter.callback.onFailure(
                    adapter.retrofitCall,
                    new IOException("Call canceled")
            );
        } else {
            adapter.callback.onResponse(
                    adapter.retrofitCall,
                    adapter.retrofitCall.makeBaseResponse(response)
            );
        }
    }

    public final CallbackAdapter<T> adapter;
    public final Call<T> call;
    public final Response<T> response;
}

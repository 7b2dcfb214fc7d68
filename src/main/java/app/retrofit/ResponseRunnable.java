package app.retrofit;

import java.io.IOException;

import s.s_2;

public final class ResponseRunnable<T> implements Runnable {

    public ResponseRunnable(
            CallbackAdapter<T> adapter,
            s.d_2<T> call,
            s_2<T> response
    ) {
        this.adapter = adapter;
        this.call = call;
        this.response = response;
    }

    @Override
    public final void run() {
        if (call.isCanceled()) {
            adapter.callback.onFailure(
                    adapter.retrofitCall,
                    new IOException("Call canceled")
            );
        } else {
            // The response is built here, so any error body is read on the main thread.
            adapter.callback.onResponse(
                    adapter.retrofitCall,
                    adapter.retrofitCall.makeBaseResponse(response)
            );
        }
    }

    public final CallbackAdapter<T> adapter;
    public final s.d_2<T> call;
    public final s_2<T> response;
}

/*
 * Turns a Retrofit call into LiveData that sends the request once, on first activation, and posts
 * one BizResponse. A successful HTTP response posts its parsed body. An HTTP error posts a
 * BizResponse built from the status code and a message, taken from the error body's "msg" field or
 * else the reason phrase. A failed call posts code -10000 with the exception's message.
 */
package com.jalroria.lib.biz.network;

import androidx.lifecycle.LiveData;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BizLiveData<T> extends LiveData<BizResponse<T>>  {
    public final Call<BizResponse<T>> rawCall;
    public final AtomicBoolean started;

    public BizLiveData(Call<BizResponse<T>> rawCall) {
        this.rawCall = rawCall;
        this.started = new AtomicBoolean(false);
    }

    public final Call<BizResponse<T>> getRawCall() {
        return this.rawCall;
    }

    public final AtomicBoolean getStarted() {
        return this.started;
    }

    @Override
    public void onActive() {
        super.onActive();
        // Only the first activation enqueues, because a Retrofit Call can run only once. Later
        // activations leave the value already posted in place.
        if (this.started.compareAndSet(false, true)) {
            this.rawCall.enqueue(new Callback<BizResponse<T>>() {
                @Override
                public void onFailure(Call<BizResponse<T>> call, Throwable t) {
                    // postValue hands the value to the main thread, so it works whichever thread
                    // runs this callback.
                    BizLiveData.this.postValue(new BizResponse<>(null, -10000, t.getMessage()));
                }

                @Override
                public void onResponse(Call<BizResponse<T>> call, Response<BizResponse<T>> response) {
                    BizResponse<T> bizResponse;

                    if (response.isSuccessful()) {
                        // The body may be null, and null is then posted as the value.
                        bizResponse = response.body();
                    } else {
                        String msg = "";
                        if ((response.errorBody() != null)) {
                            try {

                                String errorBodyStr = "";
                                if (response.errorBody() != null) {
                                    errorBodyStr = response.errorBody().string();
                                }

                                // Example: an error body {"msg":"expired"} sets msg to "expired".
                                // JSON without a msg key, or text that is not JSON, leaves msg
                                // empty, so the reason phrase is used below.
                                JSONObject errorBody = new JSONObject(errorBodyStr);
                                if (errorBody.has("msg")) {
                                    msg = errorBody.get("msg").toString();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                throw sneakyThrow(e);
                            }

                        }

                        if (msg.length() == 0) {
                            msg = response.message();
                        }
                        bizResponse = new BizResponse<T>(null, response.code(), msg);
                    }

                    BizLiveData.this.postValue(bizResponse);
                    
                }

                // Rethrows a checked exception without declaring it.
                @SuppressWarnings("unchecked")
                private <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
                    throw (E) thrown;
                }
            });
        }
    }
}

/*
 * Holds one API response's data, status code, message and success flag, either given directly or
 * copied from a Retrofit Response, and returns them unchanged through the ApiResponse getters.
 */
package app.retrofit;

import retrofit2.Response;

public final class BaseResponse<T> implements ApiResponse<T> {

    public BaseResponse(T data, int code, String message, boolean successful) {
        this.data = data;
        this.code = code;
        this.message = message;
        this.successful = successful;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public boolean isSuccessful() {
        return successful;
    }

    /**
     * Creates response with actual network response data.
     */
    public BaseResponse(Response<T> rawResponse) {
        // Retrofit's body() is null for an unsuccessful response, so data is null in that case.
        this(
                rawResponse.body(),
                rawResponse.code(),
                rawResponse.message(),
                rawResponse.isSuccessful()
        );
    }

    public T data;
    public int code;
    public String message;
    public boolean successful;
}

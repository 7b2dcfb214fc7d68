package app.retrofit;

import s.s_2;

public final class BaseResponse<T> implements ApiResponse<T> {

    /**
     * Fields stay public and mutable. The getters return whatever they currently hold.
     */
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
    public BaseResponse(s_2<T> rawResponse) {
        this(
                rawResponse.a(),
                rawResponse.b(),
                rawResponse.f(),
                rawResponse.e()
        );
    }

    public T data;
    public int code;
    public String message;
    public boolean successful;
}

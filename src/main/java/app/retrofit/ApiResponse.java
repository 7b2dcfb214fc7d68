package app.retrofit;

/**
 * Represents the Restful API response data, that according to the
 * HTTP's protocol, it contains the status code and some optional data
 * returned by the server. This is also applies to the HTTP libraries
 * e.g. Retrofit or Volley. So that, here we define this interface, to
 * access the server response by consistency way.
 *
 */
public interface ApiResponse<T> {
    /**
     * For error responses, this may hold the error body's "msg" field.
     */
    String getMessage();

    int getCode();

    boolean isSuccessful();

    T getData();

}

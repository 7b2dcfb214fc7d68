/*
 * Singleton factory that builds a new LocalProfileSource on each call and exposes it only as
 * ProfileSource.
 */
package app.data.remote;

public final class ProfileSourceFactory {

    public static final ProfileSourceFactory instance = new ProfileSourceFactory();

    public final ProfileSource createLocalProfileSource() {
        return (ProfileSource) (new LocalProfileSource());
    }
}

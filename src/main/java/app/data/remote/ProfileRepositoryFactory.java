/*
 * Singleton factory whose method returns a new ProfileRepositoryImpl on every call, typed as the
 * ProfileRepository interface.
 */
package app.data.remote;

public final class ProfileRepositoryFactory {

    public static final ProfileRepositoryFactory instance = new ProfileRepositoryFactory();

    public final ProfileRepository createProfileRepository() {
        return (ProfileRepository) (new ProfileRepositoryImpl());
    }
}

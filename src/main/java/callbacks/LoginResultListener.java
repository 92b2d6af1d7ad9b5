package callbacks;

/**
 * Handed through the login/display-name flow to BaseNavigationActivity.migrateAnonymousData, which tells it once the
 * guest's data is with the account now signed in.
 */
public interface LoginResultListener {
    /**
     * This is called after migrateAnonymousData, even when one of its migration steps threw.
     */
    void onLoginSuccess();
}

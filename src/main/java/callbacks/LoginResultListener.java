package callbacks;

/**
 * Handed through the login/display-name flow to BaseNavigationActivity.migrateAnonymousData; no member is called on it in the tree.
 */
public interface LoginResultListener {
}

package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.content.Intent;

import cc.seltavik.com.chefchili.activity.SplashActivity;

/**
 * The session guard. SplashActivity starts a session (sessionState = 1) when the app is launched the normal way.
 * A screen that finds no session (0) was restored into a fresh process, or the session was ended on purpose
 * (e.g. after a purchase): it relaunches the app through SplashActivity and finishes.
 */
public class AppSession {

    /** 1 while a session started by SplashActivity is running, 0 otherwise. */
    public static int sessionState = 0;

    /** The session state as last read by a screen (refresh / refreshState / init). */
    public static int state = 0;
    /**
     * Set to sessionState by refresh.
     */
    public static int loginState = 0;

    /** Ends the session. */
    public static void clearSession() {
        // status, userId and sessionStatus are not reset here; they follow at the next refresh.
        sessionState = 0;
        state = 0;
        loginState = 0;
    }

    /** Reads the current session state into {@link #state} and {@link #loginState}. */
    public static void refresh() {
        state = sessionState;
        loginState = sessionState;
        // All five fields get the same value; userId here holds the session state, not an account
        // id.
        status = sessionState;
        userId = sessionState;
        sessionStatus = sessionState;
    }

    /** The session state as read by refresh (SearchActivity, CookWithActivity read it under these names). */
    public static int userId = 0;
    public static int sessionStatus = 0;

    /**
     * ensureSession, loadSession, update, refreshState, init, refreshSession, checkSession and
     * validate only call refresh.
     */
    public static void ensureSession() {
        refresh();
    }

    public static void handleSessionExpired(Context context) {
        relaunch(context);
    }

    public static void loadSession() {
        refresh();
    }

    public static void update() {
        refresh();
    }

    public static void refreshState() {
        refresh();
    }

    public static void init() {
        refresh();
    }

    /** Starts the app again from SplashActivity, in a fresh task; the caller finishes itself. */
    public static void relaunch(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK lets a non-Activity context start the screen; CLEAR_TASK drops the current back
        // stack, so SplashActivity starts alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void restartApp(Context context) {
        relaunch(context);
    }

    public static void refreshSession() {
        refresh();
    }

    /** Starts a new session through SplashActivity (e.g. after a purchase ended the old one); the caller finishes itself. */
    public static void resetSession(Context context) {
        relaunch(context);
    }

    /** Relaunches through SplashActivity, which leads to the login screen. */
    public static void startLogin(Context context) {
        relaunch(context);
    }

    /** The session is gone (the process was restarted): start again through SplashActivity, which leads to login. */
    public static void redirectToLogin(Context context) {
        startLogin(context);
    }

    /** True when no account is signed in or the account is a guest (anonymous) one. */
    public static boolean isGuestUser(Context context) {
        com.google.firebase.auth.FirebaseUser user = UserSession.getCurrentUser();
        // A null user counts as a guest, so callers get true before sign-in.
        return user == null || user.isAnonymous();
    }

    public static void checkSession() {
        refresh();
    }

    /** The session state as read by checkState. */
    public static int status = 0;

    public static void checkState() {
        refresh();
        status = state;
    }

    /** A screen found no session (restored into a fresh process): relaunches through SplashActivity; the caller finishes itself. */
    public static void handleInvalidSession(Context context) {
        relaunch(context);
    }

    /** A screen that needs a session found none: relaunches through SplashActivity (login); the caller finishes itself. */
    public static void requireLogin(Context context) {
        startLogin(context);
    }

    /**
     * restart, restartApp, handleSessionExpired and handleInvalidSession only call relaunch.
     */
    public static void restart(Context context) {
        relaunch(context);
    }

    public static void validate() {
        refresh();
    }

    /** Relaunches through SplashActivity, which leads to the login screen. */
    public static void openLogin(Context context) {
        relaunch(context);
    }
}

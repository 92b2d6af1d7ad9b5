/*
 * Gives the app one process-wide tracker, created lazily under the class lock. Its many method
 * names all end in three console formats: a screen line, an event line and a user-property line.
 * The Context parameters are not read.
 */
package cc.seltavik.com.chefchili.utils;

import android.content.Context;

/**
 * The app's usage tracking: screens opened, events (a name, or category / action / label) and user
 * properties. No analytics service is linked into this build, so the tracker writes each hit to the
 * log. One tracker serves the whole app; it is set up by GlobalApplication.
 */
public class AnalyticsTracker {
    private static AnalyticsTracker instance;

    private AnalyticsTracker() {
    }

    /**
     * Repeat calls keep the first instance and print the setup line only once.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker();
            System.out.println("AnalyticsTracker initialized");
        }
    }

    /**
     * Calling init from here re-enters the same class lock, which Java allows.
     */
    public static synchronized AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            init(context);
        }
        return instance;
    }

    /**
     * forContext, get and from are aliases of getInstance.
     */
    public static AnalyticsTracker forContext(Context context) {
        return getInstance(context);
    }

    public static AnalyticsTracker get(Context context) {
        return getInstance(context);
    }

    public static AnalyticsTracker from(Context context) {
        return getInstance(context);
    }

    public void logScreen(String screenName) {
        System.out.println("Analytics screen: " + screenName);
    }

    /**
     * trackScreen and logScreenView are aliases of logScreen.
     */
    public void trackScreen(String screenName) {
        logScreen(screenName);
    }

    public void logScreenView(String screenName) {
        logScreen(screenName);
    }

    public void logEvent(String eventName) {
        System.out.println("Analytics event: " + eventName);
    }

    public void trackEvent(String eventName) {
        logEvent(eventName);
    }

    /**
     * Parts are joined with " / ", and a null part prints as "null", so ("recipe", "share", null)
     * gives "Analytics event: recipe / share / null".
     */
    public void logEvent(String category, String action, String label) {
        System.out.println("Analytics event: " + category + " / " + action + " / " + label);
    }

    /**
     * trackEvent, trackAction, logUserAction, logCategoryEvent and trackCategoryEvent all forward
     * to the three-part logEvent.
     */
    public void trackEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public void trackAction(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public void logUserAction(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public void logCategoryEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public void trackCategoryEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public void setUserProperty(String name, String value) {
        System.out.println("Analytics user property: " + name + " = " + value);
    }
}

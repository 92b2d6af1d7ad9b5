/*
 * Fetches the api keys map through UserSession and, on success, writes the trimmed cross-app key
 * through the given editor before calling onSuccess. A null map, a missing or blank key, or a
 * failed fetch each end in onFailure with an exception. A null callback is allowed and skips the
 * reply.
 */
package torlenia;

import android.content.SharedPreferences;

import cc.seltavik.com.chefchili.utils.UserSession;

import callbacks.CompletionCallback;
import callbacks.MapCallback;

import java.util.HashMap;

/**
 * Loads the API key of the cross-app Firebase project from the app's api_keys config document
 * (user_contribute_config/api_keys) into the preferences as "sp_cross_app_api_key", then tells
 * the caller, which reads it back from the preferences (GlobalApplication.initCrossAppFirestore).
 */
public class TorleNiaLoader {
    private final SharedPreferences.Editor editor;
    private final CompletionCallback callback;

    public TorleNiaLoader(SharedPreferences.Editor editor, CompletionCallback callback) {
        this.editor = editor;
        this.callback = callback;
    }

    public void start() {
        UserSession.fetchApiKeys(new MapCallback() {
            @Override
            public void onSuccess(HashMap<String, Object> map) {
                // A null map is treated like an absent key rather than throwing.
                Object key = map != null ? map.get("cross_app_api_key") : null;
                if (key != null && !key.toString().trim().equalsIgnoreCase("")) {
                    // The write is applied before onSuccess runs, and apply makes it visible in
                    // memory immediately, so the caller's read-back finds it.
                    editor.putString("sp_cross_app_api_key", key.toString().trim()).apply();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    System.out.println("Cross app api key not found");
                    if (callback != null) {
                        callback.onFailure(new Exception("Cross app api key not found"));
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                System.out.println("Cross app api key fetch failed : " + e);
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }
}

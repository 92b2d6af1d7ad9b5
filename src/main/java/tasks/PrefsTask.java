/*
 * Fetches the api keys map through UserSession and stores the trimmed cloud messaging key in the
 * given editor, then reports success. It reports failure when the key is missing or blank or when
 * the fetch itself fails. The callback may be null, and each outcome is then only printed or
 * ignored.
 */
package tasks;

import android.content.SharedPreferences;

import cc.seltavik.com.chefchili.utils.UserSession;

import callbacks.CompletionCallback;
import callbacks.MapCallback;

import java.util.HashMap;

/**
 * Loads the cloud messaging key from the app's api_keys config document
 * (user_contribute_config/api_keys) into the preferences as "sp_cloud_messaging_key",
 * then tells the caller, which reads it back from the preferences.
 */
public class PrefsTask {
    private final SharedPreferences.Editor editor;
    private final CompletionCallback callback;

    public PrefsTask(SharedPreferences.Editor editor, CompletionCallback callback) {
        this.editor = editor;
        this.callback = callback;
    }

    public void execute() {
        UserSession.fetchApiKeys(new MapCallback() {
            @Override
            public void onSuccess(HashMap<String, Object> map) {
                Object key = map != null ? map.get("cloud_messaging_key") : null;
                // A key that is only whitespace counts as missing; a non-string value is stored as
                // its toString text.
                if (key != null && !key.toString().trim().equalsIgnoreCase("")) {
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // the callback that follows can already read the key.
                    editor.putString("sp_cloud_messaging_key", key.toString().trim()).apply();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    System.out.println("Cloud messaging key not found");
                    if (callback != null) {
                        callback.onFailure(new Exception("Cloud messaging key not found"));
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                System.out.println("Api keys fetch failed : " + e);
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }
}

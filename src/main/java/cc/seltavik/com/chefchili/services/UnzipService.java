package cc.seltavik.com.chefchili.services;

import android.content.Context;

import app.torlenia.TorleNiaUnzipTask;

/**
 * Unpacks a delivered image pack: the zip in the folder {@code path} goes into the images folder
 * (TorleNiaUnzipTask, with its progress notification 1456).
 */
public class UnzipService {

    public static void startUnzip(Context context, String path) {
        System.out.println("UnzipService: image pack unzip, path:" + path);
        // The path goes to the task unchanged; nothing here checks that it exists.
        new TorleNiaUnzipTask(context, path).execute();
    }
}

package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.content.res.AssetManager;

import callbacks.AssetDeliveryCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Delivers an asset pack (e.g. the image pack "torleNiaAll") and reports the folder that holds its files.
 * Play's asset delivery library is not part of this build, so only an install-time pack can be delivered:
 * its files, packaged in the app's assets under the folder named as the pack, are copied to
 * {@code filesDir/assetpacks/<pack>/}. A pack that is not there fails, and the caller falls back to the cloud download.
 */
public class PlayAssetsLoader {

    private final Context context;
    private AssetDeliveryCallback callback;

    public PlayAssetsLoader(Context context, String packName, AssetDeliveryCallback callback) {
        // The application context outlives any Activity passed in. The given context is kept only
        // when it has none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.callback = callback;
        // Delivery runs to its end inside the constructor, on the calling thread. Every callback
        // fires before the constructor returns.
        deliver(packName);
    }

    private File getPackDirectory(String packName) {
        return new File(context.getFilesDir(), "assetpacks/" + packName);
    }

    private void deliver(String packName) {
        File packDirectory = getPackDirectory(packName);
        try {
            AssetManager assets = context.getAssets();
            String[] files = assets.list(packName);
            // A pack folder with no entries counts as missing.
            if (files == null || files.length == 0) {
                System.out.println("PlayAssetsLoader: asset pack not available: " + packName);
                notifyFailure();
                return;
            }
            if (!packDirectory.exists() && !packDirectory.mkdirs()) {
                notifyFailure();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                File target = new File(packDirectory, files[i]);
                // Files already delivered are kept, so a delivery cut short resumes with the rest.
                if (!target.exists()) {
                    copyAsset(assets, packName + "/" + files[i], target);
                }
                if (callback != null) {
                    // Progress counts files, skipped ones included. With 3 files it reports 33,
                    // 66, 100.
                    callback.onProgress((i + 1) * 100 / files.length);
                }
            }
            if (callback != null) {
                callback.onSuccess(packDirectory.getAbsolutePath());
            }
        } catch (IOException e) {
            e.printStackTrace();
            notifyFailure();
        }
    }

    private void copyAsset(AssetManager assets, String assetPath, File target) throws IOException {
        // The copy goes to a .part file and is renamed afterwards, so the target name never holds
        // a half-written file. A leftover .part is overwritten on the next copy.
        File partial = new File(target.getAbsolutePath() + ".part");
        try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(partial)) {
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        if (!partial.renameTo(target)) {
            throw new IOException("Could not move " + partial + " to " + target);
        }
    }

    private void notifyFailure() {
        if (callback != null) {
            callback.onFailure(false);
        }
    }

    /** Deletes the delivered files of the pack. */
    public void removeAssetPack(String packName) {
        deleteRecursively(getPackDirectory(packName));
    }

    private void deleteRecursively(File file) {
        // listFiles gives null for a plain or missing file. Children go first, since a directory
        // is deleted only when empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /** Stops reporting to the callback. */
    public void release() {
        callback = null;
    }
}

/*
 * Extracts a downloaded image-pack zip into the app's images folder on a background task, showing
 * progress in a notification and recording the result in shared preferences. onPreExecute sets the
 * "unzippingStatus" flag and shows a starting notification. doInBackground runs finishExtraction,
 * which unzips only when the saved "url" preference matches the fixed archive address, then counts
 * the folder's files, deletes the archive and clears the flag. unzipPackage finds the archive and
 * passes it to unzipToDirectory, which streams each entry to disk and calls reportProgress once
 * per entry. Success needs a true extraction result and more than 10 files; otherwise an error
 * notification is shown and a new download may start.
 */
package app.torlenia;

import android.content.Context;
import android.content.SharedPreferences;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class TorleNiaUnzipTask extends BackgroundTask {

    /**
     * Set only in finishExtraction from unzipPackage; it stays false if the URL does not match or
     * unzipping throws, which sends control to the error notification.
     */
    private boolean extracted;
    private final Context context;
    /**
     * Directory that holds the downloaded archive; the archive's file name is appended to it.
     */
    private final String path;
    private final SharedPreferences prefs;

    public TorleNiaUnzipTask(Context context, String path) {
        System.out.println("UnzipAsyncTask called, path:" + path);
        this.path = path;
        this.context = context;
        // Preferences are fetched once here and shared by every method that reads or writes the
        // flags.
        prefs = GlobalApplication.getPreferences(context);
        AppUtils.applySavedLocale(context);
    }

    /**
     * Every exception is caught inside, so the final notification is always attempted whatever
     * happens during extraction.
     */
    private void finishExtraction() {

        int filesCount = 0;
        try {
            String extractionLocation = GlobalApplication.getImagesPath(context);
            String url = prefs.getString("url", "");

            // With any other saved url this block is skipped, extracted stays false, and the error
            // branch below runs.
            if (url.equalsIgnoreCase("https://downloads.example/imagepacks/recipe-archive/cc_north_indian_recipe.zip")) {
                // The file name follows the 52-character URL prefix
                String fileName = "https://downloads.example/imagepacks/recipe-archive/cc_north_indian_recipe.zip".substring(52);

                String torleNiaPathAbs = path + "/" + fileName;
                try {
                    // The exception is caught here so that file counting, archive deletion and
                    // flag clearing still run after a failed unzip.
                    extracted = this.unzipPackage(context, torleNiaPathAbs, extractionLocation);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                try {
                    File extractFolder = new File(extractionLocation);
                    if (extractFolder.exists() && extractFolder.isDirectory()) {
                        File[] files = extractFolder.listFiles();
                        // Counts only the top-level entries of the folder, including any files
                        // that were there before this extraction.
                        filesCount = files.length;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                System.out.println("Image pack extraction completed, status:" + extracted + " , files count:" + filesCount);
                // Delete Zip
                File file = new File(torleNiaPathAbs);
                if (!file.exists()) {
                    // Same fallback as unzipPackage: retry with "%20" turned into spaces so the
                    // file that was unzipped is the one deleted.
                    file = new File(file.getAbsolutePath().replace("%20", " "));
                }
                try {
                    boolean deleted = false;
                    if (file.exists()) {
                        deleted = file.delete();
                    }
                    System.out.println(
                            "Post extraction: image pack deleted:" + file + " " + deleted);
                } catch (Exception e) {
                    System.out.println(
                            "Post extraction: image pack delete error:" + file);
                    e.printStackTrace();
                }
                // Mark the image pack as downloaded in case of successful extraction
                if (extracted) {
                    prefs.edit().putBoolean("spVarientImagePackageDownloaded", true).apply();
                }
                // Clear the unzipping flag
                prefs.edit().putBoolean("unzippingStatus", false).apply();
            }
        } catch (Exception e) {
            // Clear the unzipping flag
            prefs.edit().putBoolean("unzippingStatus", false).apply();
            e.printStackTrace();
        }
        String vMsg;
        // Both conditions must hold: for example, extracted true but only 8 files in the folder
        // still shows the error message.
        if (extracted && filesCount > 10) {
            // extraction completed, show notification
            vMsg = context.getString(R.string.unzip_complete_notification_msg);
        } else {
            // extraction error
            vMsg = context.getString(R.string.db_extraction_error_msg);
            // Defaults to 0 when no download id has been saved.
            long downloadId = prefs.getLong("downLoadId", 0L);
            System.out.println("Image pack extraction completed, status:" + extracted + " , files count:" + filesCount + ", downloadId:" + downloadId);
            // Only a stored id equal to 99999 restarts the download; any other id just shows the
            // error notification.
            if (downloadId == 99999L) {
                // Restart image pack download from cloud
                System.out.println("Image pack extraction FAIL, restarting image download from cloud");
                AppUtils.downloadTorleNia(context, false);
            }
        }
        // Uses the same notification id, 1456, as the starting and progress notifications.
        AppUtils.showDailyNotification(context, vMsg,
                1456, 0, false);
        System.out.println("Image pack extraction completed, status:" + vMsg);
    }

    /**
     * Returns false for a null path or a missing file; otherwise the result comes from
     * unzipToDirectory.
     */
    private boolean unzipPackage(Context context, String pathToFile, String imagePath) {
        System.out.println("Zip to extract:" + pathToFile + " --- location:" + imagePath);

        if (pathToFile == null) {
            return false;
        }

        File file = new File(pathToFile);

        if (!file.exists()) {
            // Retries with "%20" replaced by spaces when the path as given does not exist.
            file = new File(pathToFile.replace("%20", " "));
        }

        if (file.exists()) {
            System.out.println("image pack, file exists at location, size:" + file.length());
        } else {
            System.out.println("image pack file not exists at location:" + file.getAbsolutePath());
            return false;
        }

        return this.unzipToDirectory(context, imagePath, file);
    }

    @Override
    protected void doInBackground() {
        this.finishExtraction();
    }

    @Override
    protected void onPostExecute() {
        this.releaseResources();
    }

    @Override
    protected void onPreExecute() {
        this.startUnzipping();
    }

    private void releaseResources() {
    }

    private void startUnzipping() {
        // Set the unzipping flag
        prefs.edit().putBoolean("unzippingStatus", true).apply();

        // Show the unzipping notification
        AppUtils.showDailyNotification(this.context,
                context.getString(R.string.unzipping_notification_msg),
                1456, 0, false);
    }

    /**
     * Highest percentage reached so far; it only grows, so each level is reported at most once per
     * task.
     */
    private int progress;

    private void reportProgress(Context context, int currentFile, long totalSize) {
        if (currentFile % 200 == 0) {
            System.out.print(" Image pack, count:" + currentFile);
        }
        try {
            // Compares the entry count against the archive's size in bytes: with totalSize
            // 4,000,000 and entry 10, 10 * 2,000,000 / 4,000,000 = 5.
            long percentage = currentFile * 100000 * 20L / totalSize;
            if (percentage > progress) {
                progress = (int) percentage;
                // A jump that skips a multiple of 5, such as 4 to 6, prints and notifies nothing.
                if (progress % 5 == 0) {
                    System.out.println("Image pack, progress: " + progress + "% ");
                    // Values of 0 and of 100 or more are logged but never shown in the
                    // notification.
                    if (progress > 0 && progress < 100)
                        AppUtils.showDailyNotification(context,
                                context.getString(R.string.unzipping_notification_msg) + " : " + progress + "%",
                                1456, progress, false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false on any IOException and true otherwise, even when some entries were skipped.
     */
    private boolean unzipToDirectory(Context context, String destinationPath, File file) {
        int count = 0;
        ZipInputStream zis = null;
        BufferedInputStream bis;
        try {
            long totalSize = file.length();
            bis = new BufferedInputStream(new FileInputStream(file));
            zis = new ZipInputStream(bis);
            ZipEntry ze = zis.getNextEntry();

            byte[] buffer = new byte[6 * 1024];

            while (ze != null) {
                // Counted before the entry is checked, so skipped and directory entries also
                // advance the progress.
                reportProgress(context, ++count, totalSize);

                // skip entries that resolve outside the destination folder
                String fileName = ze.getName();
                File newFile = new File(destinationPath, fileName);
                String cp = newFile.getCanonicalPath();
                // The check is textual, so destinationPath must already be in canonical form or
                // every entry is skipped.
                if (!cp.startsWith(destinationPath)) {
                    ze = zis.getNextEntry();
                    continue;
                }
                // create all non exists folders
                // else you will hit FileNotFoundException for compressed folder
                if (newFile.getParent() != null) {
                    File parentDir = new File(newFile.getParent());
                    parentDir.mkdirs();
                }
                if (ze.isDirectory()) {
                    // Directory entries carry no data, so the loop moves on once the folder
                    // exists.
                    newFile.mkdirs();
                    ze = zis.getNextEntry();
                    continue;
                }

                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(newFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    try {
                        // Each retry rebuilds the same path from destinationPath and the entry
                        // name.
                        newFile = new File(destinationPath, ze.getName());
                        fos = new FileOutputStream(newFile);
                    } catch (FileNotFoundException e2) {
                        e2.printStackTrace();
                        try {
                            newFile = new File(destinationPath, ze.getName());
                            fos = new FileOutputStream(newFile);
                        } catch (FileNotFoundException e3) {
                            e3.printStackTrace();
                        }
                    }
                }

                int len;
                // read returns -1 at the end of the current entry, so this copies exactly one
                // entry's bytes.
                while ((len = zis.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
                fos.close();

                ze = zis.getNextEntry();
            }
            zis.closeEntry();
            zis.close();

        } catch (IOException e) {
            e.printStackTrace();
            // Files written before the failure stay on disk; the caller learns only that
            // extraction failed.
            return false;
        }

        return true;
    }
}

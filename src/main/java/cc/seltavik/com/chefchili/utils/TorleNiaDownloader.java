/*
 * Starts a download described by a DownloadRequest, either as a WorkManager job or through the
 * DateFormatHelper download helper, and records the request's details in shared preferences. A new
 * download starts only when auto-download over Wi-Fi is off, no download is running and no unzip
 * is underway. Otherwise the request is dropped, with a toast only when the context is an
 * Activity.
 */
package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkManager;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;

import model.DownloadRequest;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.DownloadTorleNiaAssetDeliveryService;

import com.seltavik.cc.northIndia.R;

public class TorleNiaDownloader
{
    private final Context context;
    private final SharedPreferences sharedPreferences;
    /**
     * One editor kept for the object's lifetime; each startDownload writes through it and applies.
     */
    private final SharedPreferences.Editor editor;
    public TorleNiaDownloader(Context context) {
        this.context = context;
        sharedPreferences = GlobalApplication.getPreferences(context);
        editor = sharedPreferences.edit();
    }

    public void requestDownload(DownloadRequest data, boolean isAssetDeliveryEnabled)
    {
        boolean autoDownloadOverWifi = sharedPreferences.getBoolean("autoDownloadOverWifi", false);
        if (!autoDownloadOverWifi && !DateFormatHelper.isDownloadRunning(context) && !sharedPreferences.getBoolean("unzippingStatus", false))
        {
            startDownload(data, isAssetDeliveryEnabled);
        } else
        {
            // Toasts need an Activity context; with any other context the request is dropped
            // silently.
            if (context instanceof Activity)
            {
                DateFormatHelper.showToastRes(context, R.string.download_in_progress_msg);
            }
        }
    }

    private void startDownload(DownloadRequest params, boolean isAssetDeliveryEnabled)
    {
        long downloadId;
        System.out.println("Image pack play asset service call");
        if (isAssetDeliveryEnabled)
        {
            System.out.println("Image pack play asset service call, using asset delivery");
            Data data = new Data.Builder()
                    .putString("sp_image_pack_name", "torleNiaAll")
                    .build();
            WorkManager workManager = WorkManager.getInstance(context);
            // An earlier job with the same tag is cancelled first, so only one asset-delivery
            // download stays queued; a failure to cancel is printed and the enqueue still goes
            // ahead.
            try {
                workManager.cancelAllWorkByTag("DOWNLOAD_TAG");
            } catch (Exception e) {
                e.printStackTrace();
            }
            workManager.enqueue(new OneTimeWorkRequest.Builder(DownloadTorleNiaAssetDeliveryService.class)
                    .addTag("DOWNLOAD_TAG")
                    .setInputData(data)
                    .build());
            // Asset delivery yields no download-manager id, so the fixed value 99999 is stored
            // under the same key.
            downloadId = 99999;
        } else
        {
            System.out.println("Image pack play asset service call, using cloud download manager");
            downloadId = DateFormatHelper.enqueueDownload(context, params.getUrl(), params.getNotificationText(), params.getFileName());
        }
        editor.putLong("downLoadId", downloadId);
        // In ebook mode the stored packageNumber keeps its earlier value.
        if (!params.isEbookMode()) {
            editor.putInt("packageNumber", params.getPackageNumber());
        }

        editor.putString("fileName", params.getFileName());
        editor.putBoolean("ebookMode", params.isEbookMode());
        editor.putInt("ebookId", params.getEbookId());
        editor.putString("updateToVersion", params.getUpdateToVersion());
        editor.putString("notificationText", params.getNotificationText());
        editor.putString("url", params.getUrl());


        // apply saves all the keys above together and writes them to disk asynchronously.
        editor.apply();
        if (params.isEbookMode()) {
            DateFormatHelper.showToastRes(context, R.string.download_starts_msg_ebook);
        }
    }
}

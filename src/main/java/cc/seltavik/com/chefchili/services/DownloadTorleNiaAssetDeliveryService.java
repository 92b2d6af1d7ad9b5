/*
 * Starts delivery of the asset pack named by sp_image_pack_name through PlayAssetsLoader and
 * reacts to the outcome. On success the pack location goes to UnzipService and the loader is
 * released. On failure the pack is removed, the loader released, a cloud download may restart, and
 * an error notification is posted. Each step is also reported to AnalyticsTracker.
 */
package cc.seltavik.com.chefchili.services;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.PlayAssetsLoader;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import callbacks.AssetDeliveryCallback;

public class DownloadTorleNiaAssetDeliveryService extends Worker {
    /**
     * Static, so each new worker overwrites it, and the failure handler reads whatever value is
     * current when it runs.
     */
    private static String torleNiaName;
    private final Context context;
    private PlayAssetsLoader assetLoader;

    public DownloadTorleNiaAssetDeliveryService(Context context, WorkerParameters workParams) {
        super(context, workParams);
        this.context = context;
        torleNiaName = workParams.getInputData().getString("sp_image_pack_name");

    }

    private void downloadTorleNia(Context context) {
        System.out.println("Image pack play asset download call");
        AnalyticsTracker.getInstance(context).trackEvent("user_action", "Image assets delivery", "Started");

        assetLoader = new PlayAssetsLoader(context, torleNiaName, new AssetDeliveryCallback() {
            @Override
            public void onSuccess(String assetLocation) {
                System.out.println("PlayAssetsLoader : Success, torleNia path:" + assetLocation);

                // Extraction is handed to UnzipService with the delivered pack location.
                UnzipService.startUnzip(context, assetLocation);

                AnalyticsTracker.getInstance(context).trackEvent("user_action", "Image assets delivery", "Success");
                if (assetLoader != null)
                    assetLoader.release();
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFailure(boolean needsRestart) {
                System.out.println("PlayAssetsLoader : FAIL");
                AnalyticsTracker.getInstance(context).trackEvent("user_action", "Image assets delivery", "Fail");
                if (assetLoader != null) {
                    try {
                        // Removing the failed pack is best effort: an error is logged and release
                        // still runs.
                        assetLoader.removeAssetPack(torleNiaName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    assetLoader.release();
                }

                String errorMsg = DownloadTorleNiaAssetDeliveryService.this.context.getString(R.string.db_extraction_error_msg);
                // Falls back to a cloud download only when the stored downLoadId is exactly 99999;
                // notification 1456 is shown either way.
                if (GlobalApplication.getPreferences(context).getLong("downLoadId", 0) == 99999) {
                    System.out.println("Image pack extraction FAIL, restarting image download from cloud");
                    AppUtils.downloadTorleNia(DownloadTorleNiaAssetDeliveryService.this.context, false);
                }
                AppUtils.showDailyNotification(DownloadTorleNiaAssetDeliveryService.this.context, errorMsg, 1456, 0, false);
            }
        });
    }

    @Override
    public Result doWork() {
        downloadTorleNia(context);
        // Returns success as soon as the loader is created; the outcome arrives later through the
        // callbacks.
        return Result.success();
    }
}

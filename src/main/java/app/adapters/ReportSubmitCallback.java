/*
 * Handles the result of a user report. On success it stores reported ids in the local database on
 * a worker thread, then on the UI thread asks a RecipePhotoVideoActivity host to remove those
 * users' items. Both outcomes show a toast and close the progress dialog.
 */
package app.adapters;

import android.app.Activity;
import android.app.ProgressDialog;

import model.ReportedUser;

import cc.seltavik.com.chefchili.activity.RecipePhotoVideoActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import callbacks.CompletionCallback;

import java.util.concurrent.Executors;

import database.ActivityDatabase;

class ReportSubmitCallback implements CompletionCallback {
    final MediaAdapter owner;
    final String reportId;
    final long timestamp;
    final String userId;
    final ProgressDialog progressDialog;

    ReportSubmitCallback(MediaAdapter owner, String reportId, long reportTimestamp, String userId,
                         ProgressDialog progressDialog) {
        this.owner = owner;
        this.reportId = reportId;
        this.timestamp = reportTimestamp;
        this.userId = userId;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess() {
        Executors.newSingleThreadExecutor().execute(() -> saveReportRecords(reportId, timestamp, userId));
        AppUtils.showToastRes(owner.context, R.string.report_user_success);
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(Exception e) {
        AppUtils.showToastRes(owner.context, R.string.report_fail);
        progressDialog.dismiss();
    }

    /**
     * Always stores reportId with a count of 1. The reported userId is stored too when it is
     * non-null and differs ignoring case, so an owner and uploader sharing one id make only one
     * record.
     */
    private void saveReportRecords(String reportId, long timestamp, String userId) {
        ReportedUser reportedUser = new ReportedUser(reportId, 1, timestamp);
        ActivityDatabase activityDatabase = GlobalApplication.getKetoDao();
        activityDatabase.insertReportedUser(reportedUser);

        if (userId != null && !userId.equalsIgnoreCase(reportId)) {
            ReportedUser reportedUser2 = new ReportedUser(userId, 1, timestamp);
            activityDatabase.insertReportedUser(reportedUser2);
        }

        ((Activity) owner.context).runOnUiThread(() -> notifyReported(reportId, userId));
    }

    /**
     * The host is given both ids and the adapter's mode so it can drop matching cards.
     */
    private void notifyReported(String reportId, String userId) {
        if (owner.context instanceof RecipePhotoVideoActivity) {
            ((RecipePhotoVideoActivity) owner.context).removeUserItems(reportId, userId,
                    owner.isPhotoMode);
        }
    }
}

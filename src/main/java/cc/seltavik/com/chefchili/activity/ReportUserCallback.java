/*
 * Completes a user report. On success the reported user, plus a second id when it differs, is
 * stored locally on a worker thread, a success toast shows and the progress dialog closes, and 300
 * ms after the inserts the recipe data is refreshed. On failure a toast shows and the dialog
 * closes.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import model.ReportedUser;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import callbacks.CompletionCallback;

import java.util.concurrent.Executors;

class ReportUserCallback implements CompletionCallback {
    final RecipeDetailActivity activity;
    final String userId;
    final long timestamp;
    final String otherUserId;
    final Context context;
    final ProgressDialog dialog;

     ReportUserCallback(RecipeDetailActivity activity, String userId, long timestamp, String otherUserId,
                       Context context, ProgressDialog dialog) {
        this.activity = activity;
        this.userId = userId;
        this.timestamp = timestamp;
        this.otherUserId = otherUserId;
        this.context = context;
        this.dialog = dialog;
    }

    private void enableActions() {
        activity.refreshRecipeData(true);
    }

    private void scheduleRefresh() {
        new Handler().postDelayed(this::enableActions, 300L);
    }

    private void recordReport(String userId, long timestamp, String otherUserId) {
        ReportedUser reportedUser = new ReportedUser(userId, 1, timestamp);
        activity.userDataDao.insertReportedUser(reportedUser);

        // The second id is skipped when null or equal to the first ignoring case, so the same user
        // is not inserted twice.
        if (otherUserId != null && !otherUserId.equalsIgnoreCase(userId)) {
            ReportedUser otherReportedUser = new ReportedUser(otherUserId, 1, timestamp);
            activity.userDataDao.insertReportedUser(otherReportedUser);
        }

        // The Handler is created on the UI thread because the executor's thread has no Looper for
        // new Handler() to use.
        activity.runOnUiThread(this::scheduleRefresh);
    }

    @Override
    public void onFailure(Exception e) {
        AppUtils.showToastRes(context, R.string.report_fail);
        dialog.dismiss();
    }

    @Override
    public void onSuccess() {
        // The inserts run on a new single-thread executor to keep them off the main thread; the
        // toast and dismiss happen at once without waiting for them.
        Executors.newSingleThreadExecutor().execute(() -> recordReport(userId, timestamp, otherUserId));
        AppUtils.showToastRes(context, R.string.report_user_success);
        dialog.dismiss();
    }
}

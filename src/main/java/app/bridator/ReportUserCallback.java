/*
 * Handles the result of reporting a user from a comment list. On success it writes a reported-user
 * record for the user on a new single-thread executor. It writes a second record when another user
 * id is given, then posts the comment removal back to the UI thread. The success toast and dialog
 * dismissal are posted at once, so they can run before the writes finish. On failure it only shows
 * an error toast and dismisses the dialog. Each UI step casts the adapter's context to Activity,
 * so the adapter must hold an Activity context.
 */
package app.bridator;

import android.app.Activity;
import android.app.ProgressDialog;

import model.ReportedUser;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityPostComments;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import callbacks.CompletionCallback;

import java.util.concurrent.Executors;

import database.ActivityDatabase;

class ReportUserCallback implements CompletionCallback {
    /**
     * Captured at construction so the background and UI-thread lambdas see this report's values;
     * otherUserId may be null.
     */
    final String userId;
    final long timestamp;
    final ProgressDialog progressDialog;
    final String otherUserId;
    final CommentsAdapter commentsAdapter;

    ReportUserCallback(CommentsAdapter commentsAdapter,String userId, long timestamp, String otherUserId, ProgressDialog progressDialog) {
        this.commentsAdapter=commentsAdapter;
        this.userId = userId;
        this.timestamp = timestamp;
        this.otherUserId = otherUserId;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(Exception e) {
        ((Activity) commentsAdapter.context).runOnUiThread(() -> showReportFailure(progressDialog));
    }

    @Override
    public void onSuccess() {
        Executors.newSingleThreadExecutor().execute(() -> saveReportedUser(userId, timestamp, otherUserId));
        ((Activity) commentsAdapter.context).runOnUiThread(() -> showReportSuccess(progressDialog));
    }

    private void showReportSuccess(ProgressDialog progressDialog) {
        AppUtils.showToast(commentsAdapter.context, R.string.report_user_success);
        progressDialog.dismiss();
    }

    /**
     * Runs on the executor thread; the removal is posted only after both inserts return, so the
     * list changes after the records are stored.
     */
    private void saveReportedUser(String userId, long timestamp, String otherUserId) {
        ActivityDatabase db = GlobalApplication.getKetoDao();
        System.out.println("Reported user:" + userId);
        // Each record stores the user id, the fixed value 1 and the report timestamp.
        db.insertReportedUser(new ReportedUser(userId, 1, timestamp));
        if (otherUserId != null) {
            db.insertReportedUser(new ReportedUser(otherUserId, 1, timestamp));
            System.out.println("Added Reported user:" + userId);
        }
        ((Activity) commentsAdapter.context).runOnUiThread(() -> updateCommentsView(userId,otherUserId));
    }

    private void updateCommentsView(String userId, String otherUserId) {
        // Only the post-comments screen removes comments; for any other host activity the stored
        // records are the only effect.
        if (commentsAdapter.context instanceof ActivityPostComments) {
            ((ActivityPostComments) commentsAdapter.context).removeCommentsByUser(userId, otherUserId);
        }
    }

    private void showReportFailure(ProgressDialog progressDialog) {
        AppUtils.showToast(commentsAdapter.context, R.string.report_fail);
        progressDialog.dismiss();
    }


}

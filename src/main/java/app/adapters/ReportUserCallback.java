/*
 * Handles the result of reporting a review author. On success, it stores the report in the local
 * database on a background thread, then on the UI thread asks a RecipeReviewsActivity host to drop
 * that user's reviews. On success or failure, it shows a toast and dismisses the progress dialog
 * it was given. It reaches the screen only through the owning ReviewAdapter's context.
 */
package app.adapters;

import android.app.Activity;
import android.app.ProgressDialog;

import model.ReportedUser;

import cc.seltavik.com.chefchili.activity.RecipeReviewsActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import callbacks.CompletionCallback;

import java.util.concurrent.Executors;

import database.ActivityDatabase;

class ReportUserCallback implements CompletionCallback
{
    final ReviewAdapter reviewAdapter;
    final String altId;
    final long timestamp;
    final String userId;
    final ProgressDialog dialog;

    ReportUserCallback(ReviewAdapter reviewAdapter, String altId, long timestamp, String userId, ProgressDialog progressDialog)
    {
        this.reviewAdapter = reviewAdapter;
        this.altId = altId;
        this.timestamp = timestamp;
        this.userId = userId;
        dialog = progressDialog;
    }

    @Override
    public void onSuccess()
    {
        // The insert runs on a new single-thread executor, so the toast and dismissal below happen
        // without waiting for it.
        Executors.newSingleThreadExecutor().execute(() -> recordReport(altId, timestamp, userId));
        AppUtils.showToastRes(reviewAdapter.context, R.string.report_user_success);
        dialog.dismiss();
    }

    /**
     * Receives the alternate id first and the plain user id second. The second id gets its own row
     * only when it is non-null and differs from the first, ignoring case. Both rows carry the same
     * timestamp.
     */
    private void recordReport(String userId1, long timestamp, String userId2)
    {
        ActivityDatabase db = GlobalApplication.getKetoDao();

        System.out.println("Reported user:"+userId1);
        db.insertReportedUser(new ReportedUser(userId1, 1, timestamp));

        if(userId2 != null && !userId2.equalsIgnoreCase(userId1))
        {
            db.insertReportedUser(new ReportedUser(userId2, 1, timestamp));
        }

        ((Activity) reviewAdapter.context).runOnUiThread(() -> notifyActivityReported(userId1, userId2));
    }

    private void notifyActivityReported(String userId1, String userId2)
    {
        if(reviewAdapter.context instanceof RecipeReviewsActivity)
            ((RecipeReviewsActivity)reviewAdapter.context).removeReviewsByUser(userId1, userId2);
    }

    @Override
    public void onFailure(Exception e)
    {
        AppUtils.showToastRes(reviewAdapter.context, R.string.report_fail);
        dialog.dismiss();
    }
}

/*
 * Reports the result of the fallback deletion request that runs after removing the signed-in user
 * fails. Both outcomes close the shared progress dialog. On success it shows the same blocking
 * confirmation as a direct deletion, and its OK button unsubscribes topics through the settings
 * activity, reached via the parent chain.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import callbacks.CompletionCallback;

class DeleteAuthFallbackCallback implements CompletionCallback {

    final DeleteFromAuthCallback parent;

    /**
     * Holds the failed-deletion callback so it can reach its progress dialog and, through that
     * callback's own parent, the settings activity.
     */
    DeleteAuthFallbackCallback(DeleteFromAuthCallback overlord) {
        parent = overlord;
    }


    @Override
    public void onFailure(Exception e) {
        System.out.println("User Delete fail on updateUserAccountDeleteStatus on auth fail." + e);
        AppUtils.showToastRes(parent.parent.activity, R.string.download_unsuccessful_msg);
        parent.dialog.dismiss();
    }

    @Override
    public void onSuccess() {
        System.out.println("User Delete fail on updateUserAccountDeleteStatus on auth Success. ");
        parent.dialog.dismiss();
        new AlertDialog.Builder(parent.parent.activity)
                .setCancelable(false)
                .setMessage(R.string.user_account_delete_success_message)
                .setPositiveButton(R.string.ok_title_case, (dialog, which) -> closeDialog(dialog, which)).show();
    }


    /**
     * Runs only from the confirmation's OK button, so topics are unsubscribed after the user
     * dismisses the dialog.
     */
    private void closeDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.parent.activity.unsubscribeTopics(false);
    }
}

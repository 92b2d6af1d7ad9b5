/*
 * Handles the result of deleting the current user, the second step after the account-deletion
 * status was saved. On success it closes the progress dialog and shows a confirmation that cannot
 * be cancelled. On failure it leaves the dialog open and calls
 * FirestoreHelper.requestAccountDeletion(true), handing itself to DeleteAuthFallbackCallback,
 * which closes the dialog later.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;

import callbacks.CompletionCallback;

class DeleteFromAuthCallback implements CompletionCallback {

    final UpdateAccountDeleteCallback parent;

    /**
     * The progress dialog passed down from the status update; whichever callback ends the chain
     * dismisses it.
     */
    final ProgressDialog dialog;

    DeleteFromAuthCallback(UpdateAccountDeleteCallback overlord, ProgressDialog dialog) {
        parent = overlord;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Exception e) {
        System.out.println("User Delete fail on deleteUserFromAuth");
        // The dialog is not dismissed here because DeleteAuthFallbackCallback dismisses it in both
        // of its outcomes.
        FirestoreHelper.requestAccountDeletion(true, new DeleteAuthFallbackCallback(this));
    }

    @Override
    public void onSuccess() {
        dialog.dismiss();
        new AlertDialog.Builder(parent.activity)
                .setCancelable(false)
                .setMessage(R.string.user_account_delete_success_message)
                .setPositiveButton(R.string.ok_title_case, (dialog, which) -> closeDialog(dialog, which)).show();
    }

    private void closeDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.activity.unsubscribeTopics(false);
    }

}

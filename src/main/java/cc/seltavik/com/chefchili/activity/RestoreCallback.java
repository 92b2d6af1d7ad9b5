/*
 * Receives the purchases fetched after the restore dialog is confirmed, sends them to Firestore
 * when present, then shows the restored toast and applies the current package's benefit on the UI
 * thread.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Context;

import cc.seltavik.com.chefchili.utils.DateFormatHelper;

import com.seltavik.cc.northIndia.R;

import callbacks.OnPurchasesListener;

import java.util.List;

class RestoreCallback implements OnPurchasesListener {
    final PremiumActivity activity;
    /**
     * Holds the restore dialog's theme mode, which is used only as the toast theme.
     */
    final int restoreId;

    RestoreCallback(PremiumActivity activity, int id) {
        this.activity = activity;
        this.restoreId = id;
    }

    private void showRestoredMessage(int themeMode) {
        Context context = activity;
        DateFormatHelper.showStyledToast(context, context.getString(R.string.setting_restored_), 17, 1, themeMode);
        activity.applyPurchaseBenefit();
    }

    @Override
    public void onPurchasesReceived(List purchases) {
        if (purchases != null) {
            activity.sendPurchasesToServer(purchases);
        }
        activity.runOnUiThread(() -> showRestoredMessage(restoreId));
    }
}

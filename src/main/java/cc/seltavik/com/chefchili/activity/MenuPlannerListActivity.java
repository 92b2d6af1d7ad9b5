/*
 * Lists stored menu plans and deletes one after confirmation, cancelling its alarm first. onCreate
 * checks the session, which also loads prefs, then binds the layout. setupView then sets up the
 * vertical list, preloads an interstitial when one will be due, and fills the list. For
 * non-premium users, a stored counter makes back presses alternate between leaving directly and
 * showing an interstitial.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.MenuPlannerListBinding;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.MenuPlanAdapter;
import app.recipes.db.DbFileManager;
import model.MenuPlanItem;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.AlarmReceivedBroadcastReceiver;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import java.util.List;

public class MenuPlannerListActivity extends BaseNavigationActivity {

    private MenuPlannerListBinding binding;
    private SharedPreferences prefs;

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.menu_plan_list_layout);
    }

    /**
     * Rebuilds a broadcast PendingIntent to AlarmReceivedBroadcastReceiver with the plan's request
     * code. PendingIntent matching ignores extras, so this finds the one MenuPlannerActivity
     * scheduled without its title or ids. Errors are printed rather than thrown, so the deletion
     * still goes ahead.
     */
    private void cancelAlarm(int requestCode) {
        try {
            PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(this, requestCode, new Intent(this, AlarmReceivedBroadcastReceiver.class), AppUtils.getPendingIntentFlags());
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(alarmPendingIntent);
            System.out.println("Alarm canceled of :"+requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Alarm cancel error of :"+requestCode);
        }
    }

    /**
     * Order: the alarm is cancelled, the row is deleted by request code, then the list is rebuilt
     * from the database.
     */
    private void confirmDelete(int requestCode, DialogInterface dialog, int which) {
        cancelAlarm(requestCode);
        DbFileManager.getInstance(this).deleteMenuPlan(requestCode);
        refreshList();
    }

    /**
     * Public entry point that takes a plan's request code; only OK deletes, and Cancel just
     * dismisses.
     */
    public void showDeleteConfirmation(int requestCode) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.delete_planned_menu_msg)
                .setPositiveButton(R.string.ok_title_case, (dialog, which) -> confirmDelete(requestCode, dialog, which))
                .setNegativeButton(R.string.cancel_title_case, MenuPlannerListActivity::dismissDialog)
                .show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Resets the counter to 0 only when the ad callback reports true, then leaves either way.
     */
    private void onBackConfirmed(boolean ok) {
        if (ok) prefs.edit().putInt("sp_planned_meal_interstitial_count", 0).apply();
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Example: with the counter at 0, the first back press sets it to 1 and leaves. On the
        // next visit setupView preloads an ad, and the back press shows it.
        if (!GlobalApplication.isPremiumUser(prefs)) {
            int count = prefs.getInt("sp_planned_meal_interstitial_count", 0);
            if (count >= 1) showInterstitialAd(this::onBackConfirmed);
            else {
                prefs.edit().putInt("sp_planned_meal_interstitial_count", count+1).apply();
                super.onBackPressed();
            }
        } else super.onBackPressed();
    }

    /**
     * Loads the ad in advance only when the next back press will show one.
     */
    private void maybeShowInterstitial() {
        int count = prefs.getInt("sp_planned_meal_interstitial_count", 0);
        if (count >= 1) loadInterstitialAd();
    }

    private void refreshList() {
        List<MenuPlanItem> items = DbFileManager.getInstance(this).getMenuPlans();
        // An empty result hides the list and header and shows the empty view; otherwise a new
        // adapter is created on every refresh.
        if (items.size() == 0) {
            binding.menuPlanList.setAdapter(null);
            binding.menuPlanList.setVisibility(View.GONE);
            binding.listHeader.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.menuPlanList.setAdapter(new MenuPlanAdapter(this, items));
            binding.menuPlanList.setVisibility(View.VISIBLE);
            binding.listHeader.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        }
    }

    private void setupView() {
        setActionBarTitle(getString(R.string.sub_title_remove_planned_menu));
        binding.menuPlanList.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.menuPlanList.setLayoutManager(manager);
        initBaseViews();
        maybeShowInterstitial();
        refreshList();
    }

    private boolean checkSession() {
        AppSession.refresh();
        if (AppSession.status == 0) {
            AppSession.restartApp(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).logEvent("Menu Planner list page");
        // prefs is set only on this non-restart path, and onBackPressed and maybeShowInterstitial
        // rely on it.
        prefs = getPrefs(this);
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkSession()) return;
        initBinding();
        setupView();
    }
}

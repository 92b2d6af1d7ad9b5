/*
 * Runs the purchase screen for two one-time in-app products, a premium item and a remove-ads item,
 * and takes each purchase from a button tap to a stored benefit. onCreate checks the session,
 * binds the layout and hides the button for any benefit already saved in preferences. It then
 * connects a BillingClient; once connected, it queries SKU details, keeps them in premiumDetails
 * and removeAdsDetails, and shows their prices. startPurchasePackage records the chosen package in
 * pendingPackage and currentPackage, looks for an earlier purchase record in Firestore, and only
 * launches the billing flow when none applies. Billing results reach onPurchasesUpdated: purchases
 * are acknowledged, sent to Firestore and turned into preference flags by
 * setPreferenceAfterBenefit, which then finishes the activity, while an already-owned result opens
 * a restore dialog.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.AbstractPremiumBinding;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.DateFormatHelper;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.UserSession;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.seltavik.cc.northIndia.R;

import callbacks.FirestoreListener;
import callbacks.OnPurchasesListener;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PremiumActivity extends BaseNavigationActivity implements com.android.billingclient.api.PurchasesUpdatedListener {

    /**
     * Maps a billing product type to its SKU list. Only the "inapp" key is filled, so
     * getSkusForType returns null for any other type.
     */
    private static final HashMap skusByType = new HashMap<>();
    /**
     * Filled by processSkuDetails once the SKU query answers; both fields stay null until then,
     * and launchPurchaseFlow reports an error when handed null.
     */
    SkuDetails premiumDetails;
    SkuDetails removeAdsDetails;
    /**
     * Pulse animation started by animatePurchaseButton; stopButtonAnimator ends it and clears the
     * field 600 ms later.
     */
    private ObjectAnimator buttonAnimator;
    /**
     * startPurchasePackage sets both package fields to the same SKU. setPreferenceAfterBenefit
     * grants a benefit only when currentPackage and pendingPackage name the same product, and
     * button taps and finish reset both to "", so a reset between launching the flow and getting
     * the result means no benefit is written.
     */
    private String currentPackage = "";
    private String pendingPackage = "";
    /**
     * Set in finish; it stops billing setup from querying SKUs or reconnecting, and stops
     * launchPurchaseFlow from opening the billing UI.
     */
    private boolean finished;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private Dialog restoreDialog;
    private BillingClient billingClient;
    /**
     * Called when an acknowledgePurchase request completes; setupViews assigns it to show the
     * success toast.
     */
    private com.android.billingclient.api.AcknowledgePurchaseResponseListener purchaseListener;
    /**
     * Must be assigned before querySkuDetails runs, because onSkuDetailsResponse forwards every
     * result to it.
     */
    private com.android.billingclient.api.SkuDetailsResponseListener skuDetailsListener;
    AbstractPremiumBinding binding;

    static {
        //  List of All product IDs
        skusByType.put("inapp", Arrays.asList("com.ma.chefchili.premium", "com.ma.chefchili.removeads"));
    }

    /**
     * Matches the SKU without regard to case and pulses the matching button; any other string,
     * including "", leaves buttonAnimator unchanged and nothing animates.
     */
    private void animatePurchaseButton(String str) {
        if ("com.ma.chefchili.premium".equalsIgnoreCase(str)) {
            buttonAnimator = DateFormatHelper.pulseScale(binding.premiumButton, 1, 2200);
        } else if ("com.ma.chefchili.removeads".equalsIgnoreCase(str)) {
            buttonAnimator = DateFormatHelper.pulseScale(binding.removeAdsButton, 1, 2200);
        }
    }

    /**
     * Shows the non-cancelable restore prompt for an already-owned result. It returns without a
     * second dialog while one is showing, and does nothing once the activity is finishing.
     */
    private void showRestoreDialog(List list) {
        System.out.println("InApp: Already purchased the item, appPurchaseRestore dialog");
        try {
            if (!isFinishing()) {
                Dialog dialog = this.restoreDialog;
                if (dialog == null || !dialog.isShowing()) {
                    Bitmap blurBitmap;
                    // From Marshmallow on, a blurred snapshot of the content layout becomes the
                    // dialog's backdrop; both dialog buttons clear it again.
                    if (DateFormatHelper.isAtLeastMarshmallow()) {
                        blurBitmap = DateFormatHelper.blurBitmap(this, DateFormatHelper.captureViewBitmap(binding.contentLayout), 0.3f);
                        binding.blurBackgroundImage.setImageBitmap(blurBitmap);
                    }
                    this.restoreDialog = new Dialog(new ContextThemeWrapper(this, R.style.dialogThemeWithParentWidth));
                    this.restoreDialog.setContentView(R.layout.dialog_inapp_restore);
                    this.restoreDialog.setCancelable(false);
                    CardView cardView = (CardView) this.restoreDialog.findViewById(R.id.main_parent_layout);
                    TextView messageView = (TextView) this.restoreDialog.findViewById(R.id.restore_msg);
                    TextView cancelButton = (TextView) this.restoreDialog.findViewById(R.id.cancel_button);
                    TextView okButton = (TextView) this.restoreDialog.findViewById(R.id.ok_button);
                    // The mode is captured here and passed through onRestoreConfirmed into
                    // RestoreCallback as the theme of the restored toast. Mode 2 gets the
                    // dark-grey card with light text, and any other value gets white with dark
                    // text.
                    int themeMode = DateFormatHelper.getThemeMode(this);
                    if (themeMode == 2) {
                        cardView.setBackgroundColor(ContextCompat.getColor(this, R.color.darkGrey));
                        messageView.setTextColor(ContextCompat.getColor(this, R.color.light_gray));
                    } else {
                        cardView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                        messageView.setTextColor(ContextCompat.getColor(this, R.color.darkGrey));
                    }
                    okButton.setOnClickListener(view -> onRestoreConfirmed(themeMode, view));
                    cancelButton.setOnClickListener(view -> onRestoreCancelled(view));
                    this.restoreDialog.show();
                    return;
                }
                System.out.println("InApp: appPurchaseRestore: restore dialog already showing");
                return;
            }
            System.out.println("InApp: appPurchaseRestore: activity finished");
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects every purchase whose state is 1 (purchased in the Billing library), acknowledging
     * it first when needed. Any other state, such as pending, shows an error toast. For example,
     * one purchased and one pending item give one toast, a one-element list sent to Firestore, and
     * one call to applyPurchaseBenefit.
     */
    private void handlePurchases(List list) {
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Purchase purchase = (Purchase) it.next();
            if (purchase.getPurchaseState() == 1) {
                if (!purchase.isAcknowledged()) {
                    com.android.billingclient.api.AcknowledgePurchaseParams acknowledgeParams = com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    // Acknowledgement runs asynchronously; the benefit below is applied without
                    // waiting for purchaseListener.
                    billingClient.acknowledgePurchase(acknowledgeParams, purchaseListener);
                }
                arrayList.add(purchase);
            } else {
                showPurchaseError("Purchase not successful", true);
            }
        }
        if (arrayList.size() > 0) {
            sendPurchasesToServer(arrayList);
            // Called once however many purchases were collected; the benefit depends on
            // currentPackage, not on the purchases in the list.
            applyPurchaseBenefit();
        }
    }

    /**
     * Fetches owned purchases, stores them in Firestore and grants at most one missing benefit. UI
     * work in the callback is posted with runOnUiThread.
     */
    private void restorePurchases() {
        DateFormatHelper.fetchPurchasedInApps(this, new OnPurchasesListener() {
            private void restoreSuccess(int i) {
                Context context = PremiumActivity.this;
                DateFormatHelper.showStyledToast(context, context.getString(R.string.setting_restored_), 17, 1, DateFormatHelper.getThemeMode(PremiumActivity.this));
                DateFormatHelper.setPurchasePreference(PremiumActivity.this, i, null);
            }

            private void noPurchaseToRestore() {
                Context context = PremiumActivity.this;
                DateFormatHelper.showStyledToast(context, context.getString(R.string.inapp_no_purchase_to_restore_msg), 17, 1, DateFormatHelper.getThemeMode(PremiumActivity.this));
            }

            @Override // callbacks.OnPurchasesListener
            public void onPurchasesReceived(List list) {
                if (list != null) {
                    PremiumActivity.this.sendPurchasesToServer(list);
                }
                // Builds candidate codes from the first SKU of each purchase. The premium SKU
                // gives 101 unless the no-daily-limit flag is already set, the remove-ads SKU
                // gives 102 unless the premium-user flag is set, and blank SKUs are skipped.
                ArrayList arrayList = new ArrayList();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    String str = (String) ((Purchase) it.next()).getSkus().get(0);
                    if (str != null && str.trim().length() > 0) {
                        if (str.equalsIgnoreCase("com.ma.chefchili.premium")) {
                            if (!GlobalApplication.isNoDailyLimitPremium(PremiumActivity.this.prefs)) {
                                arrayList.add(101);
                            }
                        } else if (str.equalsIgnoreCase("com.ma.chefchili.removeads") && !GlobalApplication.isPremiumUser(PremiumActivity.this.prefs)) {
                            arrayList.add(102);
                        }
                    }
                }
                if (arrayList.size() > 0) {
                    // Sorting puts 101 before 102, and only the first code is applied. For
                    // example, codes [102, 101] become [101, 102] and only restoreSuccess(101)
                    // runs.
                    Collections.sort(arrayList);
                    Iterator it2 = arrayList.iterator();
                    if (it2.hasNext()) {
                        int intValue = ((Integer) it2.next()).intValue();
                        PrintStream printStream = System.out;
                        StringBuilder sb = new StringBuilder();
                        sb.append("Inapp: purchage/restore setting Benefit of app for id:");
                        sb.append(intValue);
                        printStream.println(sb.toString());
                        PremiumActivity.this.runOnUiThread(() -> restoreSuccess(intValue));
                    }
                } else {
                    // Reached when nothing is owned or every owned benefit is already recorded.
                    PremiumActivity.this.runOnUiThread(() -> noPurchaseToRestore());
                }
            }
        });
    }

    /**
     * Always logs the error. The toast and the "Premium purchase fail" event appear only when z is
     * true; onPurchasesUpdated passes false for codes -2, 3, 4, 5 and 8.
     */
    private void showPurchaseError(String str, boolean z) {
        System.out.println("InApp: Purchase Error : " + str);
        if (z) {
            DateFormatHelper.showToastRes(this, R.string.inapp_purchase_error);
            AnalyticsTracker.getInstance(this).trackEvent("Premium purchase fail");
        }
    }

    /**
     * Runs after a successful billing setup. The listener is assigned before the query so the
     * async answer has somewhere to go; exceptions are only printed.
     */
    private void queryInAppSkus() {
        try {
            skuDetailsListener = (billingResult, list) -> onSkuDetailsResult(billingResult, list);
            List skusForType = getSkusForType("inapp");
            System.out.println("InApp: handleManagerAndUIReady : skus : " + skusForType);
            querySkuDetails("inapp", skusForType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List getSkusForType(String str) {
        return (List) skusByType.get(str);
    }

    /**
     * Grants the benefit for the package recorded by startPurchasePackage; used after a completed
     * purchase and by RestoreCallback.
     */
    final void applyPurchaseBenefit() {
        setPreferenceAfterBenefit(currentPackage);
    }

    private void bindViews() {
        binding = (AbstractPremiumBinding) DataBindingUtil.setContentView(this, R.layout.activity_premium);
    }

    /**
     * Builds a new client each call with this activity as the purchases listener;
     * enablePendingPurchases is required by the library before building. It is called again after
     * a disconnect while the activity is open, and after response -1.
     */
    private void initBillingClient() {
        this.billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        this.billingClient.startConnection(new com.android.billingclient.api.BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (!PremiumActivity.this.finished) {
                    // Response code 0 is OK; any other code or a null result leaves prices
                    // unloaded and the SKU details null.
                    if (billingResult != null && billingResult.getResponseCode() == 0) {
                        System.out.println("InApp: Billing V3 : User initialized with google billing without error");
                        PremiumActivity.this.queryInAppSkus();
                    } else {
                        System.out.println("InApp: Billing V3 : User initialized with google billing with error");
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                System.out.println("InApp: Billing V3 : User not initialized with google billing");
                if (!PremiumActivity.this.finished) {
                    PremiumActivity.this.initBillingClient();
                }
            }
        });
    }

    private void showPremiumPrice(SkuDetails skuDetails) {
        binding.premiumPriceText.setText(skuDetails.getPrice());
    }

    private void showRemoveAdsPrice(SkuDetails skuDetails) {
        binding.removeAdsPriceText.setText(skuDetails.getPrice());
    }

    /**
     * Clears the blur, closes the dialog and fetches owned purchases. The theme mode i goes to
     * RestoreCallback, which toasts and applies the benefit for currentPackage.
     */
    private void onRestoreConfirmed(int i, View view) {
        binding.blurBackgroundImage.setImageBitmap(null);
        this.restoreDialog.dismiss();
        AnalyticsTracker.getInstance(this).trackEvent("Premium restore purchase called");
        DateFormatHelper.fetchPurchasedInApps(this, new RestoreCallback(this, i));
    }

    private void onRestoreCancelled(View view) {
        binding.blurBackgroundImage.setImageBitmap(null);
        this.restoreDialog.dismiss();
    }

    private void onSkuDetailsResult(BillingResult billingResult, List list) {
        processSkuDetails(billingResult, list);
    }

    private void onPurchaseSuccess(BillingResult billingResult) {
        System.out.println("InApp: Premium purchase successful");
        DateFormatHelper.showStyledToast(this, getString(R.string.purchase_successful_msg), 17, 1, DateFormatHelper.getThemeMode(this));
    }

    /**
     * Forwards to skuDetailsListener, which routes through onSkuDetailsResult into
     * processSkuDetails.
     */
    private void onSkuDetailsResponse(BillingResult billingResult, List list) {
        System.out.println("InApp: onSkuDetailsResponse : Billing Result " + billingResult);
        skuDetailsListener.onSkuDetailsResponse(billingResult, list);
    }

    /**
     * finish runs first so the finished flag and the cleared packages are in place before the
     * session is reset. The account-check flag is stored for later screens to read.
     */
    private void finishAfterBenefit() {
        finish();
        this.prefsEditor.putBoolean("sp_check_account_delete_after_inapp_benefit", true).apply();
        AppSession.sessionState = 0;
        AppSession.resetSession(this);
    }

    /**
     * Card taps reuse the button's click path so the same login check and debounce apply.
     */
    private void triggerRemoveAdsClick(View view) {
        binding.removeAdsButton.performClick();
    }

    private void reenableRemoveAdsButtons() {
        binding.premiumButton.setEnabled(true);
        binding.removeAdsButton.setEnabled(true);
    }

    /**
     * Anonymous users get the login prompt instead. Otherwise both package fields are cleared,
     * both buttons are disabled for 2000 ms, the pulse stops, and RemoveAdsPressCallback runs
     * after the press animation.
     */
    private void onRemoveAdsClicked(View view) {
        if (UserSession.isAnonymousUser()) {
            showGuestLoginDialog();
        } else {
            this.pendingPackage = "";
            this.currentPackage = "";
            // This check stops repeat taps within the 2000 ms window, including those arriving
            // from the card through performClick.
            if (this.binding.removeAdsButton.isEnabled()) {
                this.binding.premiumButton.setEnabled(false);
                this.binding.removeAdsButton.setEnabled(false);
                new Handler().postDelayed(() -> reenableRemoveAdsButtons(), 2000);
                stopButtonAnimator();
                DateFormatHelper.pressShrink(view, new RemoveAdsPressCallback(this));
            }
        }
    }
    private void triggerPremiumClick(View view) {
        binding.premiumButton.performClick();
    }

    private void reenablePremiumButtons() {
        binding.premiumButton.setEnabled(true);
        binding.removeAdsButton.setEnabled(true);
    }


    /**
     * Same flow as onRemoveAdsClicked, ending in PremiumPressCallback.
     */
    private void onPremiumClicked(View view) {
        if (UserSession.isAnonymousUser()) {
            showGuestLoginDialog();
        } else {
            pendingPackage = "";
            currentPackage = "";
            if (binding.premiumButton.isEnabled()) {
                binding.premiumButton.setEnabled(false);
                binding.removeAdsButton.setEnabled(false);
                new Handler().postDelayed(() -> reenablePremiumButtons(), 2000);
                stopButtonAnimator();
                DateFormatHelper.pressShrink(view, new PremiumPressCallback(this));
            }
        }
    }

    private void triggerGuestLoginClick(View view) {
        binding.guestLoginButton.performClick();
    }

    private void triggerGuestLoginTap(View view) {
        binding.guestLoginButton.performClick();
    }

    /**
     * Runs GuestLoginPressCallback with the tapped view after the press animation.
     */
    private void onGuestLoginClicked(View view) {
        DateFormatHelper.pressShrink(view, new GuestLoginPressCallback(this, view));
    }

    /**
     * Only choice 1 opens the link-account dialog; any other value does nothing.
     */
    private void onLoginDialogChoice(int i) {
        if (i == 1) {
            showLinkAccountDialog(null);
        }
    }

    private void clearButtonAnimator() {
        this.buttonAnimator = null;
    }


    /**
     * Depends on bindViews having set binding. prefs and prefsEditor are set here, and every later
     * benefit check and write uses them.
     */
    private void setupViews() {
        prefs = getPrefs(this);
        prefsEditor = prefs.edit();
        setupToolbar(getString(R.string.in_app_settings_heading), true, null, binding.toolbar);
        DateFormatHelper.applySavedLocale(getBaseContext());
        // Buttons for benefits already owned are hidden: the no-daily-limit flag hides premium,
        // and the premium flag hides remove-ads.
        if (prefs.getBoolean("no_daily_limit_premium_user", false)) {
            binding.premiumButton.setVisibility(View.GONE);
        }
        if (prefs.getBoolean("ispremium", false)) {
            binding.removeAdsButton.setVisibility(View.GONE);
        }
        // The extra only picks which button pulses. pendingPackage is cleared right after so it is
        // not taken as a purchase in progress.
        pendingPackage = getIntent().getExtras().getString("in_app_purchase_id", "");
        animatePurchaseButton(pendingPackage);
        pendingPackage = "";
        initBillingClient();

        // Assigned after the connection starts but before any purchase can complete, so
        // acknowledgements always find it set.
        purchaseListener = billingResult -> onPurchaseSuccess(billingResult);

        // The guest login button is hidden for anonymous users and shown for everyone else.
        binding.guestLoginButton.setVisibility(UserSession.isAnonymousUser() ? View.GONE : View.VISIBLE);

        bindClickListeners();
    }

    /**
     * Returns true after resetting and finishing when the refreshed session state is 0, so
     * onCreate skips all setup. Otherwise it logs the page view.
     */
    private boolean checkAccessAndFinish() {
        AppSession.refreshSession();
        if (AppSession.sessionState == 0) {
            AppSession.resetSession(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).trackEvent("Premium page");
        return false;
    }


    private void querySkuDetails(String str, List list) {
        try {
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(list).setType(str);
            System.out.println("InApp: Billing : send request for inApp detail from google play store ");
            // The answer arrives asynchronously in onSkuDetailsResponse; exceptions while sending
            // are printed and the prices stay unset.
            this.billingClient.querySkuDetailsAsync(params.build(), (billingResult, list1) -> onSkuDetailsResponse(billingResult, list1));
        } catch (Exception e) {
            System.out.println("InApp: Billing : Error in listener for getting inApp data ");
            e.printStackTrace();
        }
    }

    /**
     * Clears GlobalApplication's static keys, then finishes 200 ms later through
     * finishAfterBenefit.
     */
    private void resetAfterBenefit() {
        System.out.println("InApp: resetAndFinishAfterBenefit: success");
        GlobalApplication.resetStaticKeys();
        new Handler().postDelayed(() -> finishAfterBenefit(), 200);
    }

    private void bindClickListeners() {
        binding.removeAdsCard.setOnClickListener(view -> triggerRemoveAdsClick(view));
        binding.removeAdsButton.setOnClickListener(view -> onRemoveAdsClicked(view));
        binding.premiumCard.setOnClickListener(view -> triggerPremiumClick(view));
        binding.premiumButton.setOnClickListener(view -> onPremiumClicked(view));
        binding.guestLoginLayout.setOnClickListener(view -> triggerGuestLoginClick(view));
        binding.guestLoginIcon.setOnClickListener(view -> triggerGuestLoginTap(view));
        binding.guestLoginButton.setOnClickListener(view -> onGuestLoginClicked(view));
    }




    /**
     * Writes preferences only when str and pendingPackage both equal the same SKU, ignoring case.
     * Premium sets purchase_successful plus the no-daily-limit and premium-user flags; remove-ads
     * sets purchase_successful and the premium-user flag only. For example, str
     * "com.ma.chefchili.premium" with pendingPackage "" writes nothing and leaves the activity
     * open.
     */
    private void setPreferenceAfterBenefit(String str) {
        PrintStream printStream = System.out;
        StringBuilder sb = new StringBuilder();
        sb.append("InApp: setPreferenceAfterBenefit package:");
        sb.append(str);
        printStream.println(sb.toString());
        if ("com.ma.chefchili.premium".equalsIgnoreCase(str) && "com.ma.chefchili.premium".equalsIgnoreCase(this.pendingPackage)) {
            System.out.println("InApp: setPreferenceAfterBenefit benefit: premium");
            this.prefsEditor.putBoolean("purchase_successful", true).apply();
            GlobalApplication.saveNoDailyLimitPremium(this.prefsEditor, true);
            GlobalApplication.savePremiumUser(this.prefsEditor, true);
            AnalyticsTracker.getInstance(this).trackEvent("Premium full purchase success");
            AnalyticsTracker.getInstance(this).trackCategoryEvent("user_action", "Premium purchased", "full purchase");
            resetAfterBenefit();
        } else if ("com.ma.chefchili.removeads".equalsIgnoreCase(str) && "com.ma.chefchili.removeads".equalsIgnoreCase(this.pendingPackage)) {
            System.out.println("InApp: setPreferenceAfterBenefit benefit: ads");
            this.prefsEditor.putBoolean("purchase_successful", true).apply();
            GlobalApplication.savePremiumUser(this.prefsEditor, true);
            AnalyticsTracker.getInstance(this).trackEvent("Premium ad purchase success");
            AnalyticsTracker.getInstance(this).trackCategoryEvent("user_action", "Premium purchased", "Ad purchase");
            resetAfterBenefit();
        }
    }

    /**
     * Option callbacks go to onLoginDialogChoice.
     */
    final void showGuestLoginDialog() {
        DateFormatHelper.showLoginDialog(this, R.drawable.icn_email_login_bg, R.string.premium_purchase_guest_login_msg, R.string.login_with_email, i -> onLoginDialogChoice(i));
    }

    /**
     * Null details give an error toast. The isReady check only adds a log line: the flow is
     * launched whenever the activity is not finished.
     */
    private void launchPurchaseFlow(SkuDetails skuDetails) {
        System.out.println("InApp: Call for purchase.");
        if (skuDetails != null) {
            if (this.billingClient.isReady()) {
                PrintStream printStream = System.out;
                StringBuilder sb = new StringBuilder();
                sb.append("InApp: startPurchaseFlowFromPlay : Service Connected : ");
                sb.append(this.billingClient.isReady());
                printStream.println(sb.toString());
            }
            BillingFlowParams build = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
            if (!this.finished) {
                this.billingClient.launchBillingFlow(this, build);
                return;
            }
            return;
        }
        showPurchaseError("Sku details are null", true);
    }

    /**
     * Records str as the current purchase, then checks Firestore for an earlier purchase record
     * before any billing flow. With no network nothing more happens. z chooses the fallback when
     * no record applies: true restores purchases from Play, and false launches the billing flow.
     */
    final void startPurchasePackage(SkuDetails skuDetails, String str, boolean z) {
        PrintStream printStream = System.out;
        StringBuilder sb = new StringBuilder();
        sb.append("InApp: startPurchasePackage package: ");
        sb.append(str);
        printStream.println(sb.toString());
        pendingPackage = str;
        currentPackage = str;
        if (DateFormatHelper.isNetworkAvailable(this, true)) {
            // The progress dialog is not cancelable and is dismissed in both Firestore callbacks.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.inapp_getting_detail_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
            final String string = getString(R.string.app_name_english_sort);
            FirestoreHelper.fetchInAppDetails(string, new FirestoreListener() {
                @Override
                public void onSuccess(ArrayList arrayList) {
                    StringBuilder sb;
                    progressDialog.dismiss();
                    System.out.println("Inapp: purchage/restore success using firestore");
                    // Record ids are matched as "food_" + app name + "_" + SKU, ignoring case. For
                    // an app name "abc" and the premium SKU, "food_abc_com.ma.chefchili.premium"
                    // matches.
                    String prefix = "food_" + string + "_";
                    ArrayList arrayList2 = new ArrayList();
                    Iterator it = arrayList.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            String str2 = (String) it.next();
                            String str3 = str;
                            // With a non-blank str, the loop stops at the first record for that
                            // SKU whose benefit is not yet set. With a blank str, every record is
                            // checked against both SKUs, so both codes may be collected.
                            if (str3 != null && str3.trim().length() > 0) {
                                if (str.equalsIgnoreCase("com.ma.chefchili.premium")) {
                                    sb = new StringBuilder();
                                    sb.append(prefix);
                                    sb.append(str);
                                    if (sb.toString().equalsIgnoreCase(str2) && !GlobalApplication.isNoDailyLimitPremium(prefs)) {
                                        arrayList2.add(Integer.valueOf(101));
                                        break;
                                    }
                                } else if (str.equalsIgnoreCase("com.ma.chefchili.removeads")) {
                                    sb = new StringBuilder();
                                    sb.append(prefix);
                                    sb.append(str);
                                    if (sb.toString().equalsIgnoreCase(str2) && !GlobalApplication.isPremiumUser(prefs)) {
                                        arrayList2.add(Integer.valueOf(102));
                                        break;
                                    }
                                } else {
                                    continue;
                                }
                            } else if ((prefix + "com.ma.chefchili.premium").equalsIgnoreCase(str2) && !GlobalApplication.isNoDailyLimitPremium(prefs)) {
                                arrayList2.add(Integer.valueOf(101));
                            } else if ((prefix + "com.ma.chefchili.removeads").equalsIgnoreCase(str2) && !GlobalApplication.isPremiumUser(prefs)) {
                                arrayList2.add(Integer.valueOf(102));
                            }
                        } else {
                            break;
                        }
                    }
					// 101 sorts ahead of 102, and only that first code is stored through
					// setPurchasePreference. The method then returns, so a matching record grants
					// the benefit without the billing flow.
					if(arrayList2.size() > 0) {
						Collections.sort(arrayList2);
						Iterator it2 = arrayList2.iterator();
						if (it2.hasNext()) {
							int intValue = ((Integer) it2.next()).intValue();
							PrintStream printStream = System.out;
							sb = new StringBuilder();
							sb.append("Inapp: purchage/restore setting Benefit of app for id:");
							sb.append(intValue);
							printStream.println(sb.toString());
							DateFormatHelper.setPurchasePreference(PremiumActivity.this, intValue, null);
							return;
						}
						return;
					}
					if(z) {
						restorePurchases();
						return;
					}
					System.out.println("Inapp: purchage/restore item not available on firestore, calling billing client");
					// Without a ready client or loaded details, nothing happens after the dialog
					// closes.
					if (PremiumActivity.this.billingClient.isReady() && skuDetails != null) {
						PremiumActivity.this.launchPurchaseFlow(skuDetails);
					}
                }

                @Override
                public void onFailure() {
                    progressDialog.dismiss();
                    if (z) {
                        restorePurchases();
						return;
					}
                    System.out.println("Inapp: purchage/restore not available on firestore, calling billing client");
                    if (billingClient.isReady() && skuDetails != null) {
                        launchPurchaseFlow(skuDetails);
                    }
                }
            });
        }
    }

    /**
     * Listeners are removed first so end() fires no callbacks; the field is nulled 600 ms later.
     */
    private void stopButtonAnimator() {
        Animator animator = this.buttonAnimator;
        if (animator != null) {
            try {
                animator.removeAllListeners();
                this.buttonAnimator.end();
                this.buttonAnimator.cancel();
                new Handler().postDelayed(() -> clearButtonAnimator(), 600);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the purchases in Firestore under the app-name string.
     */
    final void sendPurchasesToServer(List list) {
        FirestoreHelper.storeInAppDetailToFireStore(getString(R.string.app_name_english_sort), list);
    }

    /**
     * Clearing both packages after finishing means any late billing result fails the match in
     * setPreferenceAfterBenefit and writes no benefit.
     */
    @Override
    public void finish() {
        super.finish();
        this.finished = true;
        this.pendingPackage = "";
        this.currentPackage = "";
    }

    // Billing V3 Call back to process InApp Details
    public void processSkuDetails(BillingResult billingResult, List list) {
        PrintStream printStream = System.out;
        StringBuilder sb = new StringBuilder();
        sb.append("InApp: SkuDetailListener : BillingResult Response Code: ");
        sb.append(billingResult.getResponseCode());
        sb.append(" Debug Message: ");
        sb.append(billingResult.getDebugMessage());
        printStream.println(sb.toString());
        try {
            // Only response 0 with a non-null list is used. Each detail is matched to its SKU,
            // cached, and its price shown on the UI thread, while unknown SKUs are ignored.
            if (billingResult.getResponseCode() == 0 && list != null) {
                System.out.println("InApp: Billing : InApp response successful");
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    SkuDetails skuDetails = (SkuDetails) it.next();
                    // Errors are caught per item, so one bad entry does not stop the others from
                    // loading.
                    try {
                        String d = skuDetails.getSku();
                        PrintStream printStream2 = System.out;
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("Inapp: sku detail: ");
                        sb2.append(skuDetails.getSku());
                        sb2.append(" price:");
                        sb2.append(skuDetails.getPrice());
                        sb2.append(" getOriginalPrice:");
                        sb2.append(skuDetails.getOriginalPrice());
                        sb2.append(" getIntroductoryPrice:");
                        sb2.append(skuDetails.getIntroductoryPrice());
                        printStream2.println(sb2.toString());
                        if ("com.ma.chefchili.premium".equalsIgnoreCase(d)) {
                            this.premiumDetails = skuDetails;
                            runOnUiThread(() -> showPremiumPrice(skuDetails));
                        } else if ("com.ma.chefchili.removeads".equalsIgnoreCase(d)) {
                            this.removeAdsDetails = skuDetails;
                            runOnUiThread(() -> showRemoveAdsPrice(skuDetails));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                System.out.println("InApp: Billing : InApp response failed");
            }
        } catch (Exception e3) {
            PrintStream printStream3 = System.out;
            StringBuilder sb3 = new StringBuilder();
            sb3.append("InApp: SkuDetailListener : Exception : ");
            sb3.append(e3);
            printStream3.println(sb3.toString());
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The session check must come first; when it finishes the activity, no layout is bound and
        // no billing connection is opened.
        if (checkAccessAndFinish()) {
            return;
        }
        bindViews();
        setupViews();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        PrintStream printStream = System.out;
        StringBuilder sb = new StringBuilder();
        sb.append("InApp: onPurchasesUpdated : Response Code : ");
        sb.append(billingResult.getResponseCode());
        printStream.println(sb.toString());
        // The Billing library's response codes drive this switch. 0 with a null list and any
        // unlisted code do nothing, and 1 (user cancelled) only logs.
        switch (billingResult.getResponseCode()) {
            case -3:
                showPurchaseError("Error(-3) : Service timeout", true);
                return;
            case -2:
                showPurchaseError("Error(-2) : Feature not supported on the device", false);
                return;
            case -1:
                // Reconnects before reporting, so a later tap can find a ready client.
                initBillingClient();
                showPurchaseError("Error(-1) : Service disconnected", true);
                return;
            case 0:
                if (list != null) {
                    handlePurchases(list);
                    return;
                }
                return;
            case 1:
                System.out.println("InApp: Error(1) : User Cancelled");
                return;
            case 2:
                showPurchaseError("Error(2) : Network connection is down", true);
                return;
            case 3:
                showPurchaseError("Error(3) : Billing Unavailable", false);
                return;
            case 4:
                showPurchaseError("Error(4) : Item unavailable on play store", false);
                return;
            case 5:
                showPurchaseError("Error(5) : Developer Error", false);
                return;
            case 6:
                showPurchaseError("Error(6) : Fatal error during the API action", true);
                return;
            case 7:
                // Code 7 means the item is already owned; the restore dialog offers to fetch it
                // instead of buying again.
                showRestoreDialog(list);
                return;
            case 8:
                showPurchaseError("Error(8) : Item not owned", false);
                return;
            default:
                return;
        }
    }

}

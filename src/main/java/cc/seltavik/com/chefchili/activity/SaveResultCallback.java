package cc.seltavik.com.chefchili.activity;

import android.view.View;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import callbacks.CompletionCallback;

/** Result of saving height and weight from the About you screen: keeps them locally and closes, or lets the user try again. */
class SaveResultCallback implements CompletionCallback {
    final SubmitCallback submitCallback;
    final String startDate;

    SaveResultCallback(SubmitCallback submitCallback, String startDate) {
        this.submitCallback = submitCallback;
        this.startDate = startDate;
    }

    @Override
    public void onSuccess() {
        AboutYouActivity activity = submitCallback.activity;
        activity.editor.putString("sp_user_health_activity_start_date", startDate).apply();
        activity.saveAndFinish();
    }

    @Override
    public void onFailure(Exception e) {
        System.out.println("AboutYou: save health info failed " + e);
        AboutYouActivity activity = submitCallback.activity;
        activity.binding.progressBar.setVisibility(View.GONE);
        activity.binding.buttonSubmit.setVisibility(View.VISIBLE);
        activity.binding.buttonSubmit.setEnabled(true);
        AppUtils.showToastRes(activity, R.string.about_you_save_error_msg);
    }
}

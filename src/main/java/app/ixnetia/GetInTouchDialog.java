/*
 * Bottom sheet of social-profile rows; each row opens its page in a custom tab through the
 * helper's openCustomTab. The hosting context must implement the empty BottomSheetListener, or
 * attaching throws. When the billing check returns true, the TikTok row is hidden.
 */
package app.ixnetia;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cc.seltavik.com.chefchili.utils.DateFormatHelper;

import com.seltavik.cc.northIndia.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class GetInTouchDialog extends BottomSheetDialogFragment {

    private BottomSheetListener listener;

    private void openTumblr(View v) {
        openUrl("https://samplekitchen.tumblr.com/");
    }
    private void openYoutube(View v) {
        openUrl("https://www.youtube.com/@sample_kitchen?sub_confirmation=1");
    }
    private void openTiktok(View v) {
        openUrl("https://www.tiktok.com/@sample_kitchen");
    }

    public static GetInTouchDialog newInstance() {
        return new GetInTouchDialog();
    }
    /**
     * All six handlers end here. They take a View only so they fit OnClickListener as method
     * references; the View is ignored.
     */
    private void openUrl(String url) {
        DateFormatHelper.openCustomTab(getContext(),url);
    }
    private void openFacebook(View v) {
        openUrl("https://www.facebook.com/samplekitchen/");
    }
    private void openTwitter(View v) {
        openUrl("https://x.com/sample_kitchen");
    }
    private void openInstagram(View v) {
        openUrl("https://www.instagram.com/sample_kitchen/");
    }

    /**
     * Empty marker: the host only has to declare it.
     */
    public interface BottomSheetListener {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast happens at attach time, so a host that does not implement the interface
            // fails at once with a message that names the context.
            listener = (BottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement BottomSheetListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the dialog adds the view itself.
        View v = inflater.inflate(R.layout.get_in_touch_dialog, container, false);

        LinearLayout fbBtn = v.findViewById(R.id.fbBtn);
        LinearLayout twitterBtn = v.findViewById(R.id.twitterBtn);
        LinearLayout instaBtn = v.findViewById(R.id.instaBtn);
        LinearLayout tumblrBtn = v.findViewById(R.id.tumblrBtn);
        LinearLayout youtubeBtn = v.findViewById(R.id.youtubeBtn);
        LinearLayout tiktokBtn = v.findViewById(R.id.tiktokBtn);
        // Only this row depends on the billing check. Its click listener is still set below, but a
        // GONE view receives no clicks.
        if(DateFormatHelper.isBillingDisabled(getContext()))
            tiktokBtn.setVisibility(View.GONE);
        fbBtn.setOnClickListener(this::openFacebook);
        twitterBtn.setOnClickListener(this::openTwitter);
        instaBtn.setOnClickListener(this::openInstagram);
        tumblrBtn.setOnClickListener(this::openTumblr);
        youtubeBtn.setOnClickListener(this::openYoutube);
        tiktokBtn.setOnClickListener(this::openTiktok);

        return v;
    }
}

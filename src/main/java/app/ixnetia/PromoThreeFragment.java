/*
 * Builds an animated promo page that inflates its layout through data binding. Once the view
 * exists, it styles the titles and fills them from one of three random string sets. It then runs
 * the entry motion: cover views sliding out, a bobbing image, a counter, a repeated pulse on the
 * third title, and a Ken Burns style background. A tap pauses or resumes the background, and the
 * playing flag records which state is current.
 */
package app.ixnetia;

import app.binding.PromoAdBindingBase;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import com.flaviofaria.kenburnsview.RandomTransitionGenerator;

public class PromoThreeFragment extends Fragment {

    private PromoAdBindingBase binding;
    /**
     * True at start because the background moves as soon as its generator is set.
     */
    boolean playing = true;

    /**
     * Each tap flips between pausing and resuming the background and records the new state.
     */
    private void togglePlayback(View view) {
        if (playing) {
            binding.animatedBackground.pause();
            playing = false;
        } else {
            binding.animatedBackground.resume();
            playing = true;
        }
    }

    /**
     * This is posted 400 ms after the first slide view starts, so the three cover views leave in
     * two steps.
     */
    private void slideOutViews() {
        AppUtils.startAnimationRes(getContext(), binding.secondSlideView, R.anim.slide_out_right);
        AppUtils.startAnimationRes(getContext(), binding.thirdSlideView, R.anim.slide_out_right);
    }

    private void populateUi() {
        Typeface swashTypeface = AppUtils.getTypefaceFromResource(getContext(), R.string.font_berkshire_swash);
        Typeface serifTypeface = AppUtils.getTypefaceFromResource(getContext(), R.string.font_playfair_display_semibold);
        binding.firstTitle.setTypeface(swashTypeface);
        binding.thirdTitle.setTypeface(swashTypeface);
        binding.fourthTitle.setTypeface(serifTypeface);
        binding.accentText.setTypeface(swashTypeface);
        binding.detailText.setTypeface(serifTypeface);

        SharedPreferences preferences = GlobalApplication.getPreferences(getContext());

        // Only English text shrinks thirdTitle to text_size_small, converted to pixels.
        if (AppUtils.isEnglishLanguage(preferences)) {
            binding.thirdTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small));
        }


        int id = AppUtils.randomInRange(1, 3);
        int first;
        int middle;
        int last;
        // Each id picks a matching set of suffixed strings; any id other than 1 or 2 falls to the
        // b set.
        if (id == 1) {
            first = R.string.promo3_title1;
            middle = R.string.promo3_title3;
            last = R.string.promo3_title4;
        } else if (id == 2) {
            first = R.string.promo3_title1a;
            middle = R.string.promo3_title3a;
            last = R.string.promo3_title4a;
        } else {
            first = R.string.promo3_title1b;
            middle = R.string.promo3_title3b;
            last = R.string.promo3_title4b;
        }


        binding.firstTitle.setText(first);
        binding.thirdTitle.setText(middle);
        binding.fourthTitle.setText(last);

        // A negative horizontal scale mirrors the background for languages in the first list.
        boolean langInFirstList = AppUtils.isLanguageInFirstList(preferences);
        if (langInFirstList) {
            binding.animatedBackground.setScaleX(-1f);
        }
        // Each background transition lasts 15000 ms and eases in and out.
        binding.animatedBackground.setTransitionGenerator(new RandomTransitionGenerator(15000L, new AccelerateDecelerateInterpolator()));
        binding.animatedBackground.setOnClickListener(this::togglePlayback);

        AppUtils.startAnimationRes(getContext(), binding.firstSlideView, R.anim.slide_out_right);
        new Handler().postDelayed(this::slideOutViews, 400); // start it with delay

        // bob animation
        AppUtils.bobVertical(binding.bobbingImage, null);

        // count animation
        AppUtils.animateTextCount(binding.counterText, 5, 45, 3000);

        AppUtils.pulseRepeatedly(binding.thirdTitle, 0);

        // This runs after setText, so formatted versions of the same strings replace the plain
        // ones; secondTitle gets its text only here.
        AppUtils.applyTextFormatting(binding.firstTitle, getString(first));
        AppUtils.applyTextFormatting(binding.secondTitle, getString(R.string.promo3_title2));
        AppUtils.applyTextFormatting(binding.fourthTitle, getString(last));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.chefchili_promo3_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // Setup failures are printed and swallowed instead of crashing the host.
            if (getContext() == null) return;
            populateUi();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

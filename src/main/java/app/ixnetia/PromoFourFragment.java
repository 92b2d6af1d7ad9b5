/*
 * Builds an animated promo page: it inflates its layout through data binding, then on view
 * creation styles the texts and picks one of three random title sets. It then plays a timed chain
 * of slide, fade and blink animations over a Ken Burns style background. The delayed steps are
 * posted on new Handlers from setupViews, so their order comes from the delays and not from the
 * call order. Tapping the background pauses or resumes its motion, and the playing flag tracks
 * which state is current.
 */
package app.ixnetia;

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

import app.binding.PromoAppBindingBase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import com.flaviofaria.kenburnsview.RandomTransitionGenerator;

public class PromoFourFragment extends Fragment {

    private PromoAppBindingBase binding;
    /**
     * Starts true because the background animates as soon as its transition generator is set;
     * togglePlayback flips it on each tap.
     */
    boolean playing = true;

    /**
     * This runs 300 ms after setup. Measured from view creation, middleTitle starts at 300 ms,
     * sideText at 600, bottomTitle at 800, and the three images blink at 1200, 1400 and 1600 ms.
     */
    private void startAnimations() {
        AppUtils.startAnimationRes(getContext(), binding.middleTitle, R.anim.slide_up_down);
        new Handler().postDelayed(this::animateFirstText, 300);
        new Handler().postDelayed(this::animateSecondText, 500);
        new Handler().postDelayed(this::animateImageOne, 900);
        new Handler().postDelayed(this::animateImageTwo, 1100);
        new Handler().postDelayed(this::animateImageThree, 1300);
    }

    private void setupViews() {
        Typeface serifFont = AppUtils.getTypefaceFromResource(getContext(), R.string.font_berkshire_swash);
        Typeface sansFont = AppUtils.getTypefaceFromResource(getContext(), R.string.font_montserrat_regular);
        Typeface serifBoldFont = AppUtils.getTypefaceFromResource(getContext(), R.string.font_playfair_display_semibold);

        binding.topTitle.setTypeface(serifBoldFont);
        binding.bodyText.setTypeface(sansFont);
        binding.accentText.setTypeface(serifFont);
        binding.fadeInText.setTypeface(serifFont);
        SharedPreferences preferences = GlobalApplication.getPreferences(getContext());


        // For languages in the first list the decorative items are tilted; 355 and 340 degrees are
        // tilts of 5 and 20 degrees the other way.
        if (AppUtils.isLanguageInFirstList(preferences)) {
            binding.middleTitle.setRotation(20);
            binding.firstImage.setRotation(20);
            binding.sideText.setRotation(355);
            binding.secondImage.setRotation(20);
            binding.bottomTitle.setRotation(340);
            binding.thirdImage.setRotation(355);
        }

        // Any language other than English gets the smaller text_size_normal_minus size on the top
        // title, converted to pixels.
        if (!AppUtils.isEnglishLanguage(preferences)) {
            binding.topTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_normal_minus));
        }

        int id = AppUtils.randomInRange(1, 3);
        int top;
        int middle;
        int bottom;
        // Sets 1 and 2 differ only in the top title; any other id uses the third top title and
        // swaps the middle and bottom strings.
        if (id == 1) {
            top = R.string.promo4_title1;
            middle = R.string.promo4_title2;
            bottom = R.string.promo4_title4;
        } else if (id == 2) {
            top = R.string.promo4_title1a;
            middle = R.string.promo4_title2;
            bottom = R.string.promo4_title4;
        } else {
            top = R.string.promo4_title1b;
            middle = R.string.promo4_title4;
            bottom = R.string.promo4_title2;
        }

        binding.topTitle.setText(top);
        binding.middleTitle.setText(middle);
        binding.bottomTitle.setText(bottom);
        // Each background transition lasts 18000 ms and eases in and out.
        binding.animatedBackground.setTransitionGenerator(new RandomTransitionGenerator(18000L, new AccelerateDecelerateInterpolator()));
        binding.animatedBackground.setOnClickListener(this::togglePlayback);

        // slidein for top title
        AppUtils.startAnimationRes(getContext(), binding.topTitle, R.anim.slide_in_up);
        // The title slides in immediately and slides out at 800 ms, while the rest of the sequence
        // starts at 300 ms.
        new Handler().postDelayed(this::animateTitleOut, 800); // start it with delay
        new Handler().postDelayed(this::startAnimations, 300); // start it with delay
    }

    private void togglePlayback(View view) {
        if (playing) {
            binding.animatedBackground.pause();
            playing = false;
        } else {
            binding.animatedBackground.resume();
            playing = true;
        }
    }

    private void animateTitleOut() {
        AppUtils.startAnimationRes(getContext(), binding.slideOutView, R.anim.slide_out_left);
        // The slide-out has already started at this point; when the fragment has no context, the
        // 600 ms fade-in of fadeInText is skipped.
        if (getContext() == null) return;
        AppUtils.fadeIn(binding.fadeInText, 600, (Runnable) null);
    }

    private void animateFirstText() {
        AppUtils.startAnimationRes(getContext(), binding.sideText, R.anim.slide_up_down);
    }

    private void animateSecondText() {
        AppUtils.startAnimationRes(getContext(), binding.bottomTitle, R.anim.slide_up_down);
    }

    private void animateImageOne() {
        AppUtils.blinkView(binding.firstImage, 0, 0);
    }

    private void animateImageTwo() {
        AppUtils.blinkView(binding.secondImage, 0, 0);
    }

    private void animateImageThree() {
        AppUtils.blinkView(binding.thirdImage, 0, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.chefchili_promo4_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Any exception during setup is printed and swallowed, so the page can be left partly
            // styled without crashing.
            if (getContext() == null) return;

            setupViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows an animated promotional screen whose two headline lines are drawn at random from three
 * pairs of string resources. onViewCreated calls setUpViews, which sets fonts and texts, starts
 * the image animations and then reveals the first line, the highlight banner and the second line
 * in stages through delayed main-thread posts. A one-shot layout listener sizes the highlight
 * banner from the measured second line, so the banner fits whichever pair was chosen.
 */
package app.ixnetia;

import app.binding.Promo5Binding;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

public class Promo5Fragment extends Fragment {
    private Promo5Binding binding;

    /**
     * Makes the first headline line visible and runs the resource text through
     * AppUtils.applyTextFormatting; it is skipped when the fragment has no context, as can happen
     * when the delayed post runs after detach.
     */
    private void showFirstLine(int sourceRes) {
        if (getContext() != null) {
            binding.titleLine1.setVisibility(View.VISIBLE);
            String first_line = getString(sourceRes);
            AppUtils.applyTextFormatting(binding.titleLine1, first_line);
        }
    }

    /**
     * Shows the highlight banner and starts its slide_up_down animation, guarded by the same
     * context check.
     */
    private void animateBanner() {
        if (getContext() != null) {
            binding.titleHighlight.setVisibility(View.VISIBLE);
            AppUtils.startAnimationRes(getContext(), binding.titleHighlight, R.anim.slide_up_down);
        }
    }

    private void showSecondLine(int sourceRes) {
        if (getContext() != null) {
            binding.titleLine2.setVisibility(View.VISIBLE);
            String second_line = getString(sourceRes);
            AppUtils.applyTextFormatting(binding.titleLine2, second_line);
        }
    }

    /**
     * getContext is not null-checked here because onViewCreated returns early without a context.
     */
    private void setUpViews() {
        Typeface fontName = AppUtils.getTypefaceFromResource(getContext(), R.string.font_playfair_display_semibold);
        Typeface fontDesc = AppUtils.getTypefaceFromResource(getContext(), R.string.font_berkshire_swash);
        binding.headingText.setTypeface(fontName);
        binding.title2.setTypeface(fontDesc);
        binding.subtitleText.setTypeface(fontDesc);
        // Each case sets both lines from the same pair so the two lines always match; the else
        // branch takes any value other than 1 or 2.
        int randomNo = AppUtils.randomInRange(1, 3);
        int title1_line1_source = 0;
        int title1_line2_source = 0;
        if (randomNo == 1) {
            title1_line1_source = R.string.promo5_title1_p1;
            title1_line2_source = R.string.promo5_title1_p2;
        } else if (randomNo == 2) {
            title1_line1_source = R.string.promo5_title1_p1a;
            title1_line2_source = R.string.promo5_title1_p2a;
        } else {
            title1_line1_source = R.string.promo5_title1_p1b;
            title1_line2_source = R.string.promo5_title1_p2b;
        }
        // Texts are set at once so the views can be measured before the delayed reveals run.
        binding.titleLine1.setText(title1_line1_source);
        binding.titleLine2.setText(title1_line2_source);
        binding.title2.setText(getString(R.string.promo5_title2));
        AppUtils.startAnimationRes(getContext(), binding.slideImage, R.anim.slide_out_right);
        AppUtils.spinRepeat(binding.spinImage, 15000, 0);
        // Copied into finals because the lambdas below may only capture effectively final locals,
        // and title1_line1_source is reassigned above.
        int finalTitle1_line1_source = title1_line1_source;
        // The staged reveal runs at 100, 400 and 600 ms: first line, then banner, then second
        // line.
        new Handler().postDelayed(() -> {
            showFirstLine(finalTitle1_line1_source);
        }, 100);
        new Handler().postDelayed(() -> {
            animateBanner();
        }, 400);
        int finalTitle1_line2_source = title1_line2_source;
        new Handler().postDelayed(() -> {
            showSecondLine(finalTitle1_line2_source);
        }, 600);
        // The listener removes itself on its first callback, so the banner is sized only once.
        binding.titleLine2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.titleLine2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // size the highlight slightly larger than the measured second title line
                binding.titleHighlight.getLayoutParams().height = binding.titleLine2.getMeasuredHeight() + 5;
                // Pads the banner by 5 px in height and 20 px in width; a 40 × 200 line gives a 45
                // × 220 banner.
                binding.titleHighlight.getLayoutParams().width = binding.titleLine2.getMeasuredWidth() + 20;
                binding.titleHighlight.requestLayout();
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // view.
        binding = DataBindingUtil.inflate(inflater, R.layout.chefchili_promo5_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Stops before any binding work if the fragment is no longer attached.
            if (getContext() == null) return;
            setUpViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

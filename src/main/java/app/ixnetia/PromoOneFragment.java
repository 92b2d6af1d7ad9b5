package app.ixnetia;

import app.binding.PromoOneBinding;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import cc.seltavik.com.chefchili.utils.DateFormatHelper;

import com.seltavik.cc.northIndia.R;

import o4.c_2;

public class PromoOneFragment extends Fragment {

    private PromoOneBinding binding;
    boolean isAnimating = true;

    private void toggleAnimation(View v) {
        if (isAnimating) {
            binding.animatedImage.pause();
            isAnimating = false;
        } else {
            binding.animatedImage.resume();
            isAnimating = true;
        }
    }

    private void setupPromoText() {
        Typeface typefaceB = DateFormatHelper.getTypefaceFromResource(getContext(), R.string.font_berkshire_swash);
        Typeface typefaceM = DateFormatHelper.getTypefaceFromResource(getContext(), R.string.font_montserrat_regular);
        Typeface typefaceP = DateFormatHelper.getTypefaceFromResource(getContext(), R.string.font_playfair_display_semibold);
        binding.titleText.setTypeface(typefaceP);
        binding.bodyText.setTypeface(typefaceM);
        binding.scriptText.setTypeface(typefaceB);
        int random = DateFormatHelper.randomInRange(1, 5);
        int titleSizeId = R.dimen.text_size_large;
        int resId = R.string.promo1_title1;
        if (random == 1) {
            resId = R.string.promo1_title1;
        }
        else if(random == 2){
            resId = R.string.promo1_title1a;
        }
        else {
            titleSizeId = R.dimen.text_size_normal;
            if (random == 3) {
                resId = R.string.promo1_title1b;
            } else if (random == 4) {
                resId = R.string.promo1_title1c;
            } else {
                resId = R.string.promo1_title1d;
            }
        }

        binding.animatedImage.setTransitionGenerator(new c_2(10000, new AccelerateDecelerateInterpolator()));
        binding.animatedImage.setOnClickListener(this::toggleAnimation);

        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(titleSizeId));
        binding.titleText.setText(resId);
        DateFormatHelper.startAnimationRes(getContext(), binding.titleText, R.anim.slide_in_up);
        DateFormatHelper.scalePulseRepeat(binding.pulseView, 0, 1000, 0.85f);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.chefchili_promo1_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            if (getContext() != null)
                setupPromoText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

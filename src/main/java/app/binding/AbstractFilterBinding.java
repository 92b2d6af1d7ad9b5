package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractFilterBinding extends ViewDataBinding {

    public final android.widget.LinearLayout dividerAllergies;
    public final android.widget.LinearLayout dividerCuisine;
    public final android.widget.RelativeLayout filterAllergy;
    public final android.widget.RelativeLayout filterCuisine;
    public final android.widget.LinearLayout filterNext;
    public final android.widget.ImageView ivAllergiesDairy;
    public final android.widget.ImageView ivAllergiesDairyBg;
    public final android.widget.RelativeLayout ivAllergiesDairyRl;
    public final android.widget.ImageView ivAllergiesNut;
    public final android.widget.ImageView ivAllergiesNutBg;
    public final android.widget.RelativeLayout ivAllergiesNutRl;
    public final android.widget.ImageView ivAllergiesSeafood;
    public final android.widget.ImageView ivAllergiesSeafoodBg;
    public final android.widget.RelativeLayout ivAllergiesSeafoodRl;
    public final android.widget.RelativeLayout nextLl;
    public final androidx.recyclerview.widget.RecyclerView recyclerCuisines;
    public final android.widget.RelativeLayout rlAllergiesDairy;
    public final android.widget.RelativeLayout rlAllergiesNut;
    public final android.widget.RelativeLayout rlAllergiesSeafood;
    public final android.widget.TextView skip;
    public final android.widget.RelativeLayout skipLl;
    public final android.widget.RelativeLayout skipParentLl;
    public final android.widget.TextView txtAllergies;
    public final android.widget.TextView txtAllergiesDairy;
    public final android.widget.TextView txtAllergiesNut;
    public final android.widget.TextView txtAllergiesSeafood;
    public final android.widget.TextView txtCuisine;
    public final android.widget.TextView txtNext;

    protected AbstractFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout dividerAllergies
            , android.widget.LinearLayout dividerCuisine
            , android.widget.RelativeLayout filterAllergy
            , android.widget.RelativeLayout filterCuisine
            , android.widget.LinearLayout filterNext
            , android.widget.ImageView ivAllergiesDairy
            , android.widget.ImageView ivAllergiesDairyBg
            , android.widget.RelativeLayout ivAllergiesDairyRl
            , android.widget.ImageView ivAllergiesNut
            , android.widget.ImageView ivAllergiesNutBg
            , android.widget.RelativeLayout ivAllergiesNutRl
            , android.widget.ImageView ivAllergiesSeafood
            , android.widget.ImageView ivAllergiesSeafoodBg
            , android.widget.RelativeLayout ivAllergiesSeafoodRl
            , android.widget.RelativeLayout nextLl
            , androidx.recyclerview.widget.RecyclerView recyclerCuisines
            , android.widget.RelativeLayout rlAllergiesDairy
            , android.widget.RelativeLayout rlAllergiesNut
            , android.widget.RelativeLayout rlAllergiesSeafood
            , android.widget.TextView skip
            , android.widget.RelativeLayout skipLl
            , android.widget.RelativeLayout skipParentLl
            , android.widget.TextView txtAllergies
            , android.widget.TextView txtAllergiesDairy
            , android.widget.TextView txtAllergiesNut
            , android.widget.TextView txtAllergiesSeafood
            , android.widget.TextView txtCuisine
            , android.widget.TextView txtNext) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerAllergies = dividerAllergies;
        this.dividerCuisine = dividerCuisine;
        this.filterAllergy = filterAllergy;
        this.filterCuisine = filterCuisine;
        this.filterNext = filterNext;
        this.ivAllergiesDairy = ivAllergiesDairy;
        this.ivAllergiesDairyBg = ivAllergiesDairyBg;
        this.ivAllergiesDairyRl = ivAllergiesDairyRl;
        this.ivAllergiesNut = ivAllergiesNut;
        this.ivAllergiesNutBg = ivAllergiesNutBg;
        this.ivAllergiesNutRl = ivAllergiesNutRl;
        this.ivAllergiesSeafood = ivAllergiesSeafood;
        this.ivAllergiesSeafoodBg = ivAllergiesSeafoodBg;
        this.ivAllergiesSeafoodRl = ivAllergiesSeafoodRl;
        this.nextLl = nextLl;
        this.recyclerCuisines = recyclerCuisines;
        this.rlAllergiesDairy = rlAllergiesDairy;
        this.rlAllergiesNut = rlAllergiesNut;
        this.rlAllergiesSeafood = rlAllergiesSeafood;
        this.skip = skip;
        this.skipLl = skipLl;
        this.skipParentLl = skipParentLl;
        this.txtAllergies = txtAllergies;
        this.txtAllergiesDairy = txtAllergiesDairy;
        this.txtAllergiesNut = txtAllergiesNut;
        this.txtAllergiesSeafood = txtAllergiesSeafood;
        this.txtCuisine = txtCuisine;
        this.txtNext = txtNext;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

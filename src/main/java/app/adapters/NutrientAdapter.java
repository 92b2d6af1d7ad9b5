/*
 * Lists nutrient items in a RecyclerView, showing each item's name, its value with a unit, and a
 * daily-intake (DRI) column. When the preferred language is not English, the constructor loads the
 * unit list from RecipeDatabase once. localize then maps each unit name to its local name with a
 * case-insensitive match. Numbers are formatted with the locale chosen at construction.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import model.IngredientQuantity;
import model.NutrientItem;

import app.recipes.db.RecipeDatabase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NutrientAdapter extends RecyclerView.Adapter {

    private final List<NutrientItem> items;
    private final Locale locale;
    /**
     * Stays null for English, which makes localize return unit names unchanged.
     */
    private ArrayList localNames;

    public class NutrientViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView valueView;
        private final TextView driView;

        public NutrientViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.nutrition_name);
            this.valueView = (TextView) view.findViewById(R.id.nutrition_value);
            this.driView = (TextView) view.findViewById(R.id.nutrition_dri);
        }
    }


    public NutrientAdapter(Context context, List<NutrientItem> dataset) {
        this.items = dataset;

        if (!AppUtils.isEnglishLanguage(GlobalApplication.getPreferences(context))) {
            localNames = RecipeDatabase.getInstance(context).getNutritionUnitList();
        }
        // Fixed at construction, so a language change needs a new adapter.
        locale = AppUtils.getLocaleOrEnglish(GlobalApplication.getPreferences(context), true);
    }



    public void bindView(NutrientViewHolder viewHolder, int position) {
        if (items != null) {
            NutrientItem item = items.get(position);
            viewHolder.nameView.setText(item.getName());
            // Yields text such as "12.5 g", with the number formatted for the locale and the unit
            // localized.
            String nutritionValueUnit = AppUtils.formatFloatString(item.getValue(), locale) +
                    " " +
                    localize(localNames, item.getUnit());
            viewHolder.valueView.setText(nutritionValueUnit);
            // A null or "-" DRI is shown as is with no unit, while any other value such as "20"
            // becomes "20 mg" with the localized unit.
            String driContent = item.getDri() == null || item.getDri().equalsIgnoreCase("-") ? item.getDri() : item.getDri() + " "
                    + localize(localNames, item.getUnit());
            viewHolder.driView.setText(driContent);
        }
    }

    /**
     * Linear search where the first case-insensitive match wins; with a non-null list, a null name
     * throws on equalsIgnoreCase.
     */
    private String localize(ArrayList list, String name) {
        if (list != null) {
            for(int i=0;i<list.size();i++) {
                IngredientQuantity unit = (IngredientQuantity) list.get(i);
                if (name.equalsIgnoreCase(unit.getName())) {
                    return unit.getLocalName();
                }
            }
        }
        return name;
    }

    @NonNull
    @Override
    public NutrientAdapter.NutrientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context, since the adapter keeps no context of its own.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new NutrientViewHolder(inflater.inflate(R.layout.one_item_nutrient_layout,
                parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindView((NutrientViewHolder) holder, position);
    }

}

/*
 * Lists unit conversions in a RecyclerView. Each row shows "1" followed by a unit's display name,
 * beside the text MeasureFormatter produces for that unit in metric or non-metric form. Display
 * names and conversions both come from the conversionUnits list, and the formatter uses the app's
 * preferred locale or English.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.IngredientQuantity;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.MeasureFormatter;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class UnitConversionAdapter extends RecyclerView.Adapter {
    private final MeasureFormatter converter;
    private final boolean useMetric;
    /**
     * IngredientQuantity entries used for display names and conversions. findUnitName accepts null
     * here and then shows the raw unit codes.
     */
    private final ArrayList conversionUnits;
    private final Context context;
    private final Locale locale;
    private final ArrayList units;

    public UnitConversionAdapter(ArrayList items, Context context, ArrayList conversionUnits, boolean metric) {
        units = items;
        this.context = context;
        this.conversionUnits = conversionUnits;
        useMetric = metric;
        converter = new MeasureFormatter();
        locale = AppUtils.getLocaleOrEnglish(GlobalApplication.getPreferences(context), true);
    }

    /**
     * Returns the display name of the first entry whose unit matches case-insensitively, so "TSP"
     * matches "tsp". It falls back to quantityName when nothing matches or the list is null.
     * quantityName must be non-null, since equalsIgnoreCase is called on it.
     */
    private String findUnitName(ArrayList conversions, String quantityName) {
        if (conversions != null) {
            Iterator iter = conversions.iterator();

            while (iter.hasNext()) {
                IngredientQuantity quantity = (IngredientQuantity) iter.next();
                if (quantityName.equalsIgnoreCase(quantity.getUnit())) {
                    return quantity.getDisplayName();
                }
            }
        }
        return quantityName;
    }

    public void bindUnit(UnitViewHolder holder, final int position) {
        // Formats a quantity of "1" in the row's unit, converted according to useMetric.
        String unitCode = converter.formatConversion(useMetric, "1", ((IngredientQuantity) units.get(position)).getUnit(), conversionUnits, locale);
        // Two spaces separate the count from the name, giving for example "1  cup".
        String unit1Name = "1  " + findUnitName(conversionUnits, ((IngredientQuantity) units.get(position)).getUnit());
        holder.unit1Name.setText(unit1Name);
        // unit1Value is cleared and unit2Value is left untouched; the amounts are shown in the
        // name views.
        holder.unit1Value.setText("");
        holder.unit2Name.setText(unitCode);
    }

    @Override
    public UnitViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new UnitViewHolder(LayoutInflater.from(context).inflate(R.layout.one_unit_conversion, null));
    }

    @Override
    public int getItemCount() {
        return units.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUnit((UnitViewHolder) holder, position);
    }

    public static class UnitViewHolder extends RecyclerView.ViewHolder {
        TextView unit1Name;
        TextView unit1Value;
        TextView unit2Name;
        TextView unit2Value;

        public UnitViewHolder(View itemView) {
            super(itemView);
            unit1Name = (TextView) itemView.findViewById(R.id.unit1);
            unit1Value = (TextView) itemView.findViewById(R.id.unit1val);
            unit2Name = (TextView) itemView.findViewById(R.id.unit2);
            unit2Value = (TextView) itemView.findViewById(R.id.unit2val);
        }
    }
}

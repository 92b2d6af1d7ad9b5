/*
 * Shows a dialog-styled list of measurement units to convert between. onCreate removes the window
 * title and background, checks the session state and, unless relaunched, binds the layout, builds
 * the unit list and wires the close button. The unit names come from MeasureFormatter's metric or
 * imperial list, chosen by a preference; for non-English languages each name is matched to a
 * translated database row, otherwise it is wrapped in a new IngredientQuantity.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.RecyclerDialogBindingBase;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.UnitConversionAdapter;
import app.recipes.db.RecipeDatabase;

import model.IngredientQuantity;

import com.seltavik.cc.northIndia.R;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.MeasureFormatter;

import java.util.ArrayList;

public class UnitConversionActivity extends BaseNavigationActivity {
    private RecyclerDialogBindingBase binding;
    /**
     * Stays null for English; the null check below chooses plain names over translated rows.
     */
    private ArrayList units;
    private SharedPreferences prefs;

    private void bindLayout() {
        this.binding = (RecyclerDialogBindingBase) DataBindingUtil.setContentView(this, R.layout.dialog_unit_conversion);
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void setupUnitList() {
        this.prefs = getPrefs(this);
        if (!AppUtils.isEnglishLanguage(this.prefs)) {
            this.units = RecipeDatabase.getInstance(this).getUnitsWithTranslation();
        }
        // Defaults to false, giving the imperial units.
        boolean mksEnabled = this.prefs.getBoolean("mks_system_enabled", false);
        MeasureFormatter formatter = new MeasureFormatter();
        ArrayList<String> unitsList = mksEnabled ? formatter.getMetricUnits() : formatter.getImperialUnits();

        ArrayList adapterUnits = new ArrayList();
        // The output keeps the formatter's order; with translations a name without a
        // case-insensitive match is dropped. Example: names "cup" and "tbsp" with only "Cup" in
        // the database give one row.
        for(String unit: unitsList){
            if(units!=null){
                for(IngredientQuantity iq: (ArrayList<IngredientQuantity>) units){
                    if(unit.equalsIgnoreCase(iq.getUnitName())){
                        adapterUnits.add(iq);
                        break;
                    }
                }
            }else{
                IngredientQuantity q = new IngredientQuantity();
                q.setUnitName(unit);
                adapterUnits.add(q);
            }
        }

        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter also receives the full translated list, which is null for English.
        this.binding.recyclerView.setAdapter(new UnitConversionAdapter(adapterUnits, this, units, mksEnabled));
    }

    private boolean redirectIfBlocked() {
        AppSession.refreshState();
        if (AppSession.state == 0) {
            AppSession.relaunch(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).trackScreen("Unit conversion page");
        return false;
    }

    private void setupListeners() {
        this.binding.close.setOnClickListener(view -> onCloseClicked(view));
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Feature 1 is Window.FEATURE_NO_TITLE, and window features must be requested before any
        // content is set, hence before super.onCreate and binding.
        getWindow().requestFeature(1);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        if (!redirectIfBlocked()) {
            bindLayout();
            setupUnitList();
            setupListeners();
        }
    }
}

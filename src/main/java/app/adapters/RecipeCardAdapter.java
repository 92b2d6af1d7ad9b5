/*
 * Fills a RecyclerView with NutrientRow entries, each bound through NutritionItemBaseBinding from
 * a layout the caller chooses. A row shows its label, then its value and unit after a space, and a
 * separator under every row except the last. SubRecipeAdapter inherits all of this unchanged.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.NutritionItemBaseBinding;
import model.NutrientRow;

import java.util.ArrayList;

/** The minerals (and, as SubRecipeAdapter, vitamins) list of an article recipe's nutrition (ArticleRecipesDetailActivity): one row per nutrient, name and amount with unit. */
public class RecipeCardAdapter extends RecyclerView.Adapter {

    /**
     * Whatever layout is passed must generate NutritionItemBaseBinding, since the inflated binding
     * is stored under that type.
     */
    private final int layoutRes;
    private final Context context;
    private final ArrayList rows;

    public RecipeCardAdapter(int layoutRes, Context context, ArrayList rows) {
        this.layoutRes = layoutRes;
        this.context = context;
        this.rows = rows;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NutritionItemBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutRes, parent, false);
        return new RowHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NutritionItemBaseBinding binding = ((RowHolder) holder).binding;
        NutrientRow row = (NutrientRow) rows.get(position);
        binding.subNutritionName.setText(row.getLabel());
        // A value of 2.5 with unit g shows as 2.5 g, and a null unit would show as the word null
        // after the space.
        binding.subNutritionValue.setText(row.getValue() + " " + row.getUnit());
        binding.view.setVisibility(position == rows.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // Null rows count as an empty list rather than failing.
        return rows == null ? 0 : rows.size();
    }

    /**
     * Keeps the binding with its root view so rebinding needs no view lookups.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final NutritionItemBaseBinding binding;

        RowHolder(NutritionItemBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

/*
 * Shows FilterItem recipes as grid cells with a scrolling title and a remote image, and reports
 * taps with the cell's icon view and its position. When an item has no image path, one is looked
 * up in the recipe database by trimmed name. That lookup also receives every path this adapter has
 * loaded so far, the directory name and the list size. The context comes from the parent in
 * onCreateViewHolder, so binding relies on a holder having been created first.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.OneItemCoursesBinding;

import app.recipes.db.RecipeDatabase;

import model.FilterItem;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import listeners.ItemClickListener;

import java.util.ArrayList;

public class RecipeGridAdapter extends RecyclerView.Adapter {

    private final ArrayList recipes;
    private final ItemClickListener listener;
    private final String dirName;
    private Context context;
    /**
     * Grows by one entry on every bind that ends with an image path, rebinds of the same position
     * included; nothing clears it.
     */
    private  final ArrayList loadedUrls;
    private TableRow.LayoutParams layoutParams;

    public RecipeGridAdapter(ArrayList recipes, String dirName, ItemClickListener listener) {
        this.recipes = recipes;
        this.dirName = dirName;
        this.listener = listener;
        this.loadedUrls = new ArrayList();
    }


    /**
     * Computed once on first use and then shared by every cell, so all cells get the same height;
     * the cast requires the parent's context to be an Activity.
     */
    private TableRow.LayoutParams getCellLayoutParams() {
        if (layoutParams == null) {
            int height = AppUtils.getWidthTimes115((Activity) context, context.getResources().getInteger(R.integer.recipe_list_grid_items_row));
            layoutParams = new TableRow.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height);
        }
        return layoutParams;
    }

    private void onItemClicked(final RecipeViewHolder holder, final int position, final View view) {
        // Passes the icon view rather than the tapped cell to the listener.
        listener.onItemClick(holder.binding.icon, position);
    }

    public void bindRecipe(final RecipeViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(view -> onItemClicked(holder, position, view));
        holder.binding.title.setText(((FilterItem) recipes.get(position)).getName());

        // Marquee scrolling only runs on a selected TextView, hence setSelected(true) right after
        // choosing MARQUEE.
        holder.binding.title.setMinLines(2);
        holder.binding.title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.binding.title.setSelected(true);

        String imagePathObtainedFromResponse = ((FilterItem) recipes.get(position)).getImage();
        if (imagePathObtainedFromResponse == null) {
            // Only runs when the item carries no image; a null result leaves the icon showing
            // whatever it had before.
            imagePathObtainedFromResponse = RecipeDatabase.getInstance(context).getRecipeImage(((FilterItem) recipes.get(position)).getName().trim(), loadedUrls, dirName, recipes.size());
        }
        if (imagePathObtainedFromResponse != null) {
            loadedUrls.add(imagePathObtainedFromResponse);
            AppUtils.loadRemoteImage(context, imagePathObtainedFromResponse,
                    holder.binding.icon, true);
        }

        holder.itemView.setLayoutParams(getCellLayoutParams());
    }

    @Override
    public RecipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for the binds that follow and for the cell height calculation.
        context = parent.getContext();
        LayoutInflater cellInflater = LayoutInflater.from(context);
        OneItemCoursesBinding binding = OneItemCoursesBinding.inflate(cellInflater, parent, false);
        RecipeViewHolder recipeViewHolder = new RecipeViewHolder(binding);
        return recipeViewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return recipes == null ? 0 : recipes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindRecipe((RecipeViewHolder) holder, position);
    }

    public class RecipeViewHolder extends RecyclerView.ViewHolder {

        private final OneItemCoursesBinding binding;

        public RecipeViewHolder(OneItemCoursesBinding b) {
            super(b.getRoot());
            this.binding = b;
        }
    }


}

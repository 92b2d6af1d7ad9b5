/*
 * Shows home category tiles with single selection. bindItem picks an icon from each HomeCategory
 * key and styles the tile as either selected or normal. A tap stores the new selection, tells the
 * listener and rebinds every row. That refresh moves the highlight from the old tile to the new
 * one, so at most one tile looks selected.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import model.HomeCategory;

import resources.DrawableLoader;

import com.seltavik.cc.northIndia.R;

import listeners.ItemClickListener;

import java.util.ArrayList;

public class CategoryTileAdapter extends RecyclerView.Adapter {

    private final ArrayList items;
    private final LayoutInflater inflater;
    private final Context context;
    private final ItemClickListener listener;
    /**
     * The constructor overwrites this; any value that matches no position, such as -1, leaves
     * every tile in the normal style.
     */
    private int selectedPosition = -1;

    /**
     * Looks up the four tile views once per holder, so binding does no findViewById calls.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private final CardView outerCard;
        private final RelativeLayout mainLayout;
        private final TextView titleText;
        private final ImageView iconImage;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.outerCard = itemView.findViewById(R.id.home_tile_outer);
            this.mainLayout = itemView.findViewById(R.id.main_layout);
            this.titleText = itemView.findViewById(R.id.tile_text);
            this.iconImage = itemView.findViewById(R.id.tile_image);
        }
    }

    public CategoryTileAdapter(Context context, ArrayList items, int selectedPosition, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.selectedPosition = selectedPosition;
    }

    /**
     * The selection is stored before the listener runs, and notifyDataSetChanged then rebinds
     * every tile so the old and new tiles both get restyled.
     */
    private void onTileSelected(int position, View view) {
        this.selectedPosition = position;
        this.listener.onItemClick(view, position);
        notifyDataSetChanged();
    }

    /**
     * Keys are matched exactly and case-sensitively; an unknown key sets no image, so a recycled
     * holder keeps whatever icon it showed before.
     */
    private void setCategoryIcon(HomeCategory item, ImageView iconImage) {
        String key = item.getKey();
        switch (key) {
            case "Courses":
                iconImage.setImageResource(R.drawable.icn_nav_courses);
                break;
            case "Taste Buds":
                iconImage.setImageResource(R.drawable.icn_nav_taste_bud);
                break;
            case "All Recipes":
                iconImage.setImageResource(R.drawable.icn_nav_all_recipes);
                break;
            case "Food Type":
                iconImage.setImageResource(R.drawable.icn_nav_food_type);
                break;
            case "Appliances":
                iconImage.setImageResource(R.drawable.icn_nav_appliances);
                break;
            case "Cooking Type":
                iconImage.setImageResource(R.drawable.icn_nav_cooking_type);
                break;
            default:
                break;
        }
    }

    public void bindItem(CategoryViewHolder holder, int position) {
        setCategoryIcon((HomeCategory) this.items.get(position), holder.iconImage);
        // Every style property is set in both branches, so a recycled holder never carries over
        // the selected look from another position.
        if (this.selectedPosition == position) {
            holder.mainLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.headerColor_and_select));
            holder.titleText.setTypeface((Typeface) null, Typeface.BOLD);
            holder.titleText.setTextColor(ContextCompat.getColor(this.context, R.color.white));
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning pixels;
            // the selected tile uses text_size_small and the others text_size_small_minus.
            holder.titleText.setTextSize(0, this.context.getResources().getDimension(R.dimen.text_size_small));
            holder.iconImage.setColorFilter(ContextCompat.getColor(this.context, R.color.white));
        } else {
            holder.mainLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.lightGrey_darkGrey));
            // setBackground replaces the colour set on the line above with the selector drawable.
            holder.mainLayout.setBackground(DrawableLoader.load(this.context, R.drawable.home_cat_list_item_round_rectangle_selector));
            holder.titleText.setTypeface((Typeface) null, Typeface.NORMAL);
            holder.titleText.setTextColor(ContextCompat.getColor(this.context, R.color.text_color_black_white));
            holder.titleText.setTextSize(0, this.context.getResources().getDimension(R.dimen.text_size_small_minus));
            holder.iconImage.setColorFilter(ContextCompat.getColor(this.context, R.color.action_bar_color_and_white));
        }
        holder.titleText.setText(((HomeCategory) this.items.get(position)).getLabel());
        // The captured position is the index at bind time; the full refresh after every tap
        // rebinds all rows, so it is current at each tap.
        holder.itemView.setOnClickListener(v -> onTileSelected(position, v));
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new CategoryViewHolder(inflater.inflate(R.layout.home_cat_tile_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // items must not be null; there is no null check here.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CategoryViewHolder) holder, position);
    }
}

/*
 * Shows similar recipes as cards in a RecyclerView, each with an image, name, rating and calorie
 * text. When fullList is false the count is one more than the list size, and that extra last
 * position binds to a default image with no text. The context is taken from the parent in
 * onCreateViewHolder, so binding relies on a holder having been created first. Clicks report the
 * card's image view and its current adapter position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import model.ListItem;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import listeners.ItemClickListener;

import java.util.ArrayList;

public class SimilarRecipeAdapter extends RecyclerView.Adapter {

    private final ArrayList<ListItem> recipes;
    private final boolean fullList;
    private final ItemClickListener listener;
    /**
     * Set in onCreateViewHolder; it stays null until a holder has been created.
     */
    private Context context;
    
    public SimilarRecipeAdapter(ArrayList<ListItem> recipes, 
			                    boolean fullList, 
			                    ItemClickListener listener) {
        this.listener = listener;
        this.recipes = recipes;
        this.fullList = fullList;
    }

    @Override
    public int getItemCount() {
        if (fullList) {
            return recipes.size();
        } else {
            // With 5 recipes and fullList false there are 6 rows, and the last one is the
            // placeholder.
            return recipes.size() + 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position){
        bindView((SimilarRecipeViewHolder) holder, position);
    }

    public void bindView(final SimilarRecipeViewHolder holder, final int position) {
        String formatedCalorie = " ";
        // Uses the holder's adapter position rather than the position argument; any position at or
        // beyond the list size gives null and takes the placeholder branch.
        ListItem item = holder.getAdapterPosition() < recipes.size() ? recipes.get(holder.getAdapterPosition()) : null;
        if (item != null) {
            AppUtils.loadRemoteImage(context, item.getImageUrl(), holder.imageView, false);
            String value;
            try {
                // The rating round-trips through float, so "4" shows as "4.0"; an unparsable
                // rating shows a value from AppUtils.randomInRange(4, 5).
                value = "" + Float.parseFloat(item.getRating());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                value = String.valueOf(AppUtils.randomInRange(4, 5));
            }
            holder.ratingView.setText(value);
            holder.nameView.setText(item.getName());
            value = " ";
            try {
                // The short calorie label is appended only when formatRating returns non-blank
                // text; otherwise, and when it throws, the view shows " ".
                value = AppUtils.formatRating(item.getCalories());
                if (value != null && value.trim().length() != 0)
                    formatedCalorie = value + " " + context.getString(R.string.calorie_text_sort);
            } catch (Exception e) {
                e.printStackTrace();
                formatedCalorie = value;
            }
            holder.calorieView.setText(formatedCalorie);
        } else {
            // The placeholder row sets only the default image.
            holder.imageView.setImageResource(R.drawable.default_image);
        }
        holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
    }

    private void onItemClick(SimilarRecipeViewHolder holder, View view) {
        // The position is read at click time, so it follows moves made since binding; a
        // placeholder click reports an index equal to the list size.
        listener.onItemClick(holder.imageView, holder.getAdapterPosition());
    }

    @NonNull
    @Override
    public SimilarRecipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context for the image loading and string lookups in bindView.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        return new SimilarRecipeViewHolder(inflater.inflate(R.layout.item_similar_recipe, parent, false));
    }

    /**
     * Static, so it holds no reference to the adapter; it only caches the card's views.
     */
    static class SimilarRecipeViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final ImageView imageView;
        private final TextView ratingView;
        private final CardView cardView;
        private final TextView calorieView;
        
        public SimilarRecipeViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.recipe_name);
            imageView = (ImageView) view.findViewById(R.id.recipe_image);
            ratingView = (TextView) view.findViewById(R.id.recipe_rating);
            cardView = (CardView) view.findViewById(R.id.card_view);
            calorieView = (TextView) view.findViewById(R.id.tv_calorie);
        }
    }
}

/*
 * Feeds a RecyclerView with diet filter tiles built from FilterItem2 entries, each shown as a
 * rounded tile with a name and an icon. Binding styles each tile as disabled, selected or
 * unselected. It takes the icon from a bundled drawable when one can be loaded and otherwise from
 * a remote image. A tap passes the item's position and current selection state to the
 * FilterClickListener, and then every tile is rebound so that any change the listener made to the
 * items shows up.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.FilterItem2;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import listeners.FilterClickListener;

import resources.DrawableLoader;

import java.util.ArrayList;

/**
 * An adapter used to populate diet with which recipe can be filtered.
 */
public class DietFilterAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final LayoutInflater inflater;

    /**
     * Shared with the caller; the adapter reads each entry's disabled, selected, name and image
     * values but never changes them itself.
     */
    private final ArrayList items;

    private final FilterClickListener listener;
    private final String packageName;

    public DietFilterAdapter(Context c, ArrayList filters, FilterClickListener listener) {
        context = c;
        inflater = LayoutInflater.from(c);
        items = filters;
        this.listener = listener;
        // Cached once so each bind can look up bundled drawables by name in this app's package.
        packageName = context.getPackageName();
    }

    /**
     * Handle click on an item.
     *
     * @param position index of (pressed) view in {@link #items}
     * @param v        the view that was clicked
     */
    private void onFilterClicked(final int position, final View v) {
        //   select/deselect the diet
        listener.onFilterClick(v, position, ((FilterItem2) items.get(position)).isSelected());
        //   notify recycler view of changes
         notifyDataSetChanged();
    }

    /**
     * Binds one tile; the click listener set at the end captures this position, which stays
     * correct because every tap triggers a full rebind of all tiles.
     */
    public void bindFilter(final DietFilterViewHolder holder, final int position) {
        if (((FilterItem2) items.get(position)).isDisabled()) {
            Drawable iconDrawableDisable = DrawableLoader.getDrawable(context, R.drawable.home_filter_item_round_rect_disable);
            holder.selectorLayout.setBackground(iconDrawableDisable);
            // Disabling the layout keeps it from firing the click listener set below, so a
            // disabled diet cannot be toggled.
            holder.selectorLayout.setEnabled(false);
            holder.titleView.setEnabled(false);
            holder.iconView.setEnabled(false);
            holder.selectorLayout.setAlpha(0.4f);

        } else {
            // Recycled holders may still carry the faded, disabled look of an earlier item, so
            // enabled state and full opacity are restored here explicitly.
            holder.selectorLayout.setEnabled(true);
            holder.titleView.setEnabled(true);
            holder.iconView.setEnabled(true);
            holder.selectorLayout.setAlpha(1f);

            Drawable iconDrawable = DrawableLoader.getDrawable(context, ((FilterItem2) items.get(position)).isSelected() ? R.drawable.home_filter_item_round_rect_selected :
                    R.drawable.home_filter_item_round_rect_unselected);
            holder.selectorLayout.setBackground(iconDrawable);
        }
        holder.titleView.setText((((FilterItem2) items.get(position)).getName()));
        try {
            // Strips the extension to form a resource name, for example an image value of
            // vegan.png becomes icn_filter_vegan, which is then looked up as a drawable in this
            // package.
            String diet_img = "icn_filter_" + (((FilterItem2) items.get(position)).getImage().replaceAll(".png", ""));
            holder.iconView.setImageDrawable(DrawableLoader.getDrawable(context, context.getResources().getIdentifier(diet_img, "drawable", packageName)));
        } catch (Exception ex) {
            System.out.println("Missing filter diet drawable image:" + (((FilterItem2) items.get(position)).getImage()));
            AppUtils.loadRemoteImage(context, ((FilterItem2) items.get(position)).getImage(), holder.iconView, true);
        }
        //  set listener on the diet item that is selected/deselected
        holder.selectorLayout.setOnClickListener(v -> onFilterClicked(position, v));
    }

    @Override
    public DietFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DietFilterViewHolder(inflater.inflate(R.layout.home_diet_tile_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFilter((DietFilterViewHolder) holder, position);
    }

    /**
     * ViewHolder class that references elements from diet item layout.
     */
    public class DietFilterViewHolder extends RecyclerView.ViewHolder {

        /**
         * Tile container that carries the background, alpha, enabled state and the click listener.
         */
        private final LinearLayout selectorLayout;
        private final TextView titleView;
        private final ImageView iconView;

        public DietFilterViewHolder(View v) {
            super(v);
            selectorLayout = (LinearLayout) v.findViewById(R.id.selector_layout);
            titleView = (TextView) v.findViewById(R.id.tile_text);
            iconView = (ImageView) v.findViewById(R.id.tile_image);
        }
    }

}

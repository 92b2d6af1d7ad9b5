/*
 * Shows yoga categories as tiles, each with an icon and label chosen from the category's name, and
 * sends taps to an ItemClickListener with the tile's icon view and the position. layoutMode picks
 * both the item layout and the tile size. Mode 1 uses yoga_type_item1 with the small params, and
 * any other mode uses yoga_type_item2 with the square large params. Both LayoutParams objects are
 * built once in the constructor from the screen width and shared by every tile. This is why the
 * context must be an Activity.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import model.YogaCategory;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import listeners.ItemClickListener;

import java.util.ArrayList;

public class YogaTypeAdapter extends RecyclerView.Adapter
{
    private final ArrayList items;
    private final Context context;
    private final int layoutMode;
    private final LayoutInflater inflater;
    private final ItemClickListener listener;
    /**
     * Assigned twice: inside createSmallParams and again from its return value in the constructor;
     * largeParams works the same way.
     */
    private TableRow.LayoutParams smallParams;
    private TableRow.LayoutParams largeParams;

    public class YogaTypeViewHolder extends RecyclerView.ViewHolder
    {
        private final ImageView tileIcon;
        private final TextView tileLabel;
        private final RelativeLayout tileContainer;
        private final LinearLayout tileLayout;

        public YogaTypeViewHolder(@NonNull View itemView)
        {
            super(itemView);
            tileIcon = itemView.findViewById(R.id.tile_icon);
            tileLabel = itemView.findViewById(R.id.tile_text);
            tileContainer = itemView.findViewById(R.id.home_tile_outer);
            tileLayout = itemView.findViewById(R.id.main_layout);
        }
    }

    public YogaTypeAdapter(Context context, int layoutMode, ArrayList items, ItemClickListener listener)
    {
        this.items = items;
        this.context = context;
        this.layoutMode = layoutMode;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        smallParams = createSmallParams();
        largeParams = createLargeParams();
    }

    /**
     * Height is 90% of getWidthTimes12 for 2, and width wraps the content, so a 400 px result
     * gives 360 px. The margin is the dimension resource divided by display density, the same
     * margin the large params use.
     */
    private TableRow.LayoutParams createSmallParams()
    {
        int h = (int) (AppUtils.getWidthTimes12((Activity) context, 2) * 0.9);
        smallParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, h);
        int p = (int) (context.getResources().getDimension(R.dimen.margin_5_and_2) / context.getResources().getDisplayMetrics().density);
        smallParams.setMargins(p, p, p, p);
        return smallParams;
    }

    /**
     * Square tile whose side is the screen width share from getWidthDivided with the grid
     * items-per-row resource; a 300 px share gives a 300 by 300 px tile.
     */
    private TableRow.LayoutParams createLargeParams()
    {
        int width = AppUtils.getWidthDivided((Activity)context, context.getResources().getInteger(R.integer.home_health_wellness_grid_items_row));
        largeParams = new TableRow.LayoutParams(width, width);
        int m = (int) (context.getResources().getDimension(R.dimen.margin_5_and_2) / context.getResources().getDisplayMetrics().density);
        largeParams.setMargins(m, m, m, m);
        return largeParams;
    }

    private void onTileClick(@NonNull YogaTypeViewHolder holder, int position, View view)
    {
        // The listener receives the tile's icon view rather than the tapped item view.
        listener.onItemClick(holder.tileIcon, position);
    }

    /**
     * The name is lowercased and trimmed before matching, so "Sunrise Yoga " matches its case.
     * Only the sunrise and bedtime cases set a background here. A name outside the six cases
     * leaves both ids at 0, and getString then throws Resources.NotFoundException, so the list
     * must hold only these names.
     */
    private void bindTile(@NonNull YogaTypeViewHolder holder, YogaCategory item)
    {
        int iconRes = 0;
        int labelRes = 0;
        String tag = item.getTypeName().toLowerCase().trim();
        switch (tag)
        {
            case "leg":
                labelRes = R.string.yoga_leg;
                iconRes = R.drawable.icn_yoga_leg;
                break;
            case "arms":
                labelRes = R.string.yoga_arms;
                iconRes = R.drawable.icn_yoga_arms1;
                break;
            case "butt":
                labelRes = R.string.yoga_butt;
                iconRes = R.drawable.icn_yoga_butt;
                break;
            case "belly":
                labelRes = R.string.yoga_belly;
                iconRes = R.drawable.icn_yoga_belly1;
                break;
            case "sunrise yoga":
                AppUtils.setDrawableBackground(context, holder.tileLayout, R.drawable.icn_yoga_sunrise_bg1);
                labelRes = R.string.yoga_sunrise;
                iconRes = R.drawable.icn_yoga_sunrise_icon;
                break;
            case "bedtime yoga":
                AppUtils.setDrawableBackground(context, holder.tileLayout, R.drawable.icn_yoga_bedtime_bg1);
                labelRes = R.string.yoga_bedtime;
                iconRes = R.drawable.icn_yoga_bedtime_icon;
                break;
        }

        holder.tileLabel.setText(context.getString(labelRes));
        holder.tileIcon.setImageResource(iconRes);
    }

    public void bindItem(@NonNull YogaTypeViewHolder holder, final int position)
    {
        YogaCategory item = (YogaCategory) items.get(position);
        bindTile(holder, item);
        holder.itemView.setOnClickListener(view -> onTileClick(holder, position, view));

        // The null check lets a layout without the home_tile_outer view bind without resizing.
        if (holder.tileContainer != null)
            holder.tileContainer.setLayoutParams((layoutMode == 1) ? smallParams : largeParams);
    }

    @NonNull
    @Override
    public YogaTypeAdapter.YogaTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // The layout depends only on the fixed layoutMode, so every holder uses the same layout
        // and viewType plays no part.
        View view = inflater.inflate((layoutMode == 1) ? R.layout.yoga_type_item1 : R.layout.yoga_type_item2, parent, false);
        return new YogaTypeAdapter.YogaTypeViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
    {
        // The cast holds because onCreateViewHolder only creates YogaTypeViewHolder.
        bindItem((YogaTypeViewHolder) holder, position);
    }
}

/*
 * Shows a list of HomeTip objects as grid tiles in a RecyclerView and sends tile taps to an
 * ItemClickListener along with the tile's icon view. Each bind fills a tile's title, detail text,
 * icon and color image from the item at that position. Tile size is worked out once from the
 * screen width and a per-row count resource, then cached and reused for every tile that has an
 * outer layout. The context must be an Activity, because the width helper is given it as one.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import models.HomeTip;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import java.util.ArrayList;

public class HomeTipsAdapter extends RecyclerView.Adapter {
    /**
     * Holds HomeTip objects; each bind casts the element, so an element of any other type throws
     * ClassCastException.
     */
    private final ArrayList items;
    private final Context context;
    private final listeners.ItemClickListener tileListener;
    private final LayoutInflater inflater;
    /**
     * Built on first use by createTileParams and then shared by every tile, so all tiles get the
     * same size.
     */
    private TableRow.LayoutParams tileParams;

    public HomeTipsAdapter(Context context, ArrayList items, listeners.ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.tileListener = listener;
    }

    /**
     * Width is the screen share per grid item. The tile is slightly narrower (width / 1.02) and
     * 10% taller (width * 1.1); for example, a width of 300 gives 294 x 330 pixels. The margin
     * dimension, in pixels, is divided by the display density, so a 10px dimension on a density-2
     * screen gives a 5 pixel margin on all four sides.
     */
    private TableRow.LayoutParams createTileParams() {
        if (this.tileParams == null) {
            // Casting the context means a non-Activity context throws ClassCastException here.
            double width = AppUtils.getWidthDivided((Activity) this.context, this.context.getResources().getInteger(R.integer.home_tips_coockwith_grid_items_row));
            this.tileParams = new TableRow.LayoutParams((int) (width / 1.02d), (int) (width * 1.1d));
            int margin = (int) (this.context.getResources().getDimension(R.dimen.margin_5_and_2) / this.context.getResources().getDisplayMetrics().density);
            this.tileParams.setMargins(margin, margin, margin, margin);
        }
        return this.tileParams;
    }

    /**
     * Only the icon view and the position reach the listener; the clicked view v is not passed on.
     */
    private void onTileClick(TileHolder holder, int position, View v) {
        this.tileListener.onItemClick(holder.iconView, position);
    }

    public void bindTile(TileHolder holder, int position) {
        holder.nameView.setText(((HomeTip) this.items.get(position)).getTitle());
        holder.detailView.setText(((HomeTip) this.items.get(position)).getDetail());
        holder.iconView.setImageResource(((HomeTip) this.items.get(position)).getIconResId());
        holder.colorLayout.setImageResource(((HomeTip) this.items.get(position)).getColorResId());
        // The lambda keeps the position given at bind time, and that value is what the listener
        // gets.
        holder.itemView.setOnClickListener(v -> onTileClick(holder, position, v));
        // findViewById returns null when the layout has no home_tile_outer view; such tiles keep
        // the size set in their XML.
        if (holder.outerLayout != null) {
            holder.outerLayout.setLayoutParams(createTileParams());
        }
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches item views itself.
        return new TileHolder(inflater.inflate(R.layout.home_tips_cookwith_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTile((TileHolder) holder, position);
    }

    /**
     * Caches the tile's child views once per inflated layout, so binds don't repeat findViewById
     * lookups.
     */
    public class TileHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final ImageView iconView;
        private final ImageView colorLayout;
        private final TextView detailView;
        private final RelativeLayout outerLayout;


        public TileHolder(View itemView) {
            super(itemView);
            colorLayout = itemView.findViewById(R.id.tile_color_layout);
            iconView = itemView.findViewById(R.id.tile_icon);
            nameView = itemView.findViewById(R.id.tile_text);
            detailView = itemView.findViewById(R.id.tile_detail);
            outerLayout = itemView.findViewById(R.id.home_tile_outer);
        }
    }
}

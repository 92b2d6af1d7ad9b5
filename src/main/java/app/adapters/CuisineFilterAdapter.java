/*
 * Shows cuisine filter tiles in a RecyclerView, each with a name, a remotely loaded image and a
 * background that follows the item's selected flag. Taps go to ItemClickListener2, and then the
 * tapped row is rebound. Every tile shares one lazily built set of layout params whose height
 * comes from the screen width.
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

import app.listeners.ItemClickListener2;
import model.FilterItem2;
import resources.DrawableLoader;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import java.util.ArrayList;

public class CuisineFilterAdapter extends RecyclerView.Adapter{

	private final ArrayList items;

	private final ItemClickListener2 listener;

	private TableRow.LayoutParams itemLayoutParams;

	private final Context context;

	private final LayoutInflater inflater;


	public CuisineFilterAdapter(Context context,
								ArrayList items, ItemClickListener2 listener) {

		this.context = context;

		inflater = LayoutInflater.from(context);

		this.items = items;

		this.listener = listener;
	}

	/**
	 * Built on the first bind and shared by all tiles. The height is the value from
	 * getWidthTimes115 divided by 1.03, e.g. 309 gives 300.
	 */
	private TableRow.LayoutParams getItemLayoutParams() {

		if (itemLayoutParams == null) {
			int screenWidth = AppUtils.getWidthTimes115(
					(Activity) context,
					context.getResources().getInteger(R.integer.home_filter_min_count_for_cuisine));

			itemLayoutParams = new TableRow.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					(int)(screenWidth / 1.03));
		}
		return itemLayoutParams;
	}

	/**
	 * The listener receives the selected flag as it stands when tapped; rebinding afterwards
	 * redraws the background from the flag's current value.
	 */
	private void onItemClicked(int position, View v) {
		listener.onItemClick(v, position, ((FilterItem2) items.get(position)).isSelected());
		notifyItemChanged(position);
	}

	public class CuisineTileViewHolder extends RecyclerView.ViewHolder {

		private final RelativeLayout container;

		private final TextView titleText;

		private final ImageView iconImage;

		public CuisineTileViewHolder(View v) {
			super(v);
			container = (RelativeLayout) v.findViewById(R.id.main_layout);
			titleText = (TextView) v.findViewById(R.id.tile_text);
			iconImage = (ImageView) v.findViewById(R.id.tile_image);
		}
	}

	public void bindCuisineTile(CuisineTileViewHolder holder, int position) {

		holder.container.setBackground(DrawableLoader.getDrawable(context, ((FilterItem2) items.get(position)).isSelected() ?
				R.drawable.home_filter_item_round_rect_selected :
				R.drawable.home_filter_item_round_rect_unselected));


		holder.titleText.setText(((FilterItem2) items.get(position)).getName());

		// Every tile image is loaded as remote; no bundled drawable is tried.
		AppUtils.loadRemoteImage(context, ((FilterItem2) items.get(position)).getImage(),
				holder.iconImage, true);

		// The listener is reset on each bind, so a recycled view reports its current position.
		holder.itemView.setOnClickListener(v-> onItemClicked(position, v));

		holder.itemView.setLayoutParams(getItemLayoutParams());
	}

	@Override
	public CuisineTileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new CuisineTileViewHolder(inflater.inflate(R.layout.home_cuisine_tile_item, parent, false));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		CuisineTileViewHolder cvh = (CuisineTileViewHolder) holder;
		bindCuisineTile(cvh, position);
	}
}

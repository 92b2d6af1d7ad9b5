/*
 * Shows video tiles for YogaItem entries, each with a title, an optional description and a
 * thumbnail. The thumbnail comes from the item's YouTube id; without an id, a "coming soon" label
 * is shown instead. A tap reports the tile's main layout and its position to the listener.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.YogaItem;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import listeners.ItemClickListener;

import java.util.ArrayList;

public class VideoTileAdapter extends RecyclerView.Adapter {

    private final ArrayList items;
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Passed to setDrawableBackground for every row's icon container.
     */
    private final int iconSize;
    /**
     * Applies to every row alike.
     */
    private final boolean showDescription;
    private final ItemClickListener listener;

    public VideoTileAdapter(Context context, ArrayList items, int iconSize, boolean showDescription, ItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.iconSize = iconSize;
        this.showDescription = showDescription;
        this.listener = listener;
    }

    private void onItemClick(VideoViewHolder holder, int position, View v) {
        // Passes the holder's main layout rather than the clicked view v.
        this.listener.onItemClick(holder.mainLayout, position);
    }

    private void bindVideoItem(VideoViewHolder holder, YogaItem item) {
        holder.titleText.setText(item.getTitle());
        holder.descriptionText.setText(item.getDescription());
        holder.descriptionText.setVisibility(this.showDescription ? View.VISIBLE : View.GONE);

        String youtubeId = item.getYoutubeId();
        if (youtubeId != null && youtubeId.trim().length() > 0) {
            String thumbnailUrl = "https://img.youtube.com/vi/" + youtubeId.trim() + "/mqdefault.jpg";
            try {
                // If the load throws, the exception is printed and the row keeps the visibility it
                // had from its previous binding.
                AppUtils.loadImageUrl(this.context, thumbnailUrl, holder.icon, R.drawable.icn_video_not_available, false);
                holder.comingSoonText.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Resource 0 clears the image, so a recycled row does not keep an old thumbnail behind
            // the label.
            holder.icon.setImageResource(0);
            holder.icon.setVisibility(View.GONE);
            holder.comingSoonText.setVisibility(View.VISIBLE);
        }

        // Runs in both branches, so every tile gets the sized background.
        AppUtils.setDrawableBackground(this.context, holder.iconLayout, this.iconSize);
    }

    public void bindItem(VideoViewHolder holder, int position) {
        bindVideoItem(holder, (YogaItem) this.items.get(position));
        holder.itemView.setOnClickListener(v -> onItemClick(holder, position, v));
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new VideoViewHolder(inflater.inflate(R.layout.yoga_list_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // items must not be null; there is no null check here.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((VideoViewHolder) holder, position);
    }

    /**
     * Looks up the tile views once per holder; onItemClick reports mainLayout.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout iconLayout;
        private final ImageView icon;
        private final TextView titleText;
        private final TextView descriptionText;
        private final TextView comingSoonText;
        private final LinearLayout mainLayout;

        public VideoViewHolder(View itemView2) {
            super(itemView2);
            this.iconLayout = itemView2.findViewById(R.id.tile_icon_ll);
            this.icon = itemView2.findViewById(R.id.tile_icon);
            this.titleText = itemView2.findViewById(R.id.tile_text);
            this.descriptionText = itemView2.findViewById(R.id.tile_text_description);
            this.comingSoonText = itemView2.findViewById(R.id.tile_coming_soon_text);
            this.mainLayout = itemView2.findViewById(R.id.main_layout);
        }
    }
}

/*
 * Shows festival entries as tiles in a RecyclerView. Each tile has a title in a custom font, a
 * detail line and an image loaded from the entry's URL. bindItem fills a holder from the
 * FestivalItem at its position and sends taps to the supplied ItemClickListener. It also gives the
 * outer tile one shared LayoutParams object, which is built on the first bind and reused, so every
 * tile gets the same size and margins. The context must be an Activity, because the tile width is
 * worked out by casting it to one.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import model.FestivalItem;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import callbacks.ImageLoadCallback;
import listeners.ItemClickListener;

import resources.DrawableLoader;

import java.util.ArrayList;

public class FestivalAdapter extends RecyclerView.Adapter
{
    /**
     * Untyped list; each element is cast to FestivalItem when bound, so any other element type
     * fails at bind time.
     */
    private final ArrayList items;
    private final Context context;
    private final LayoutInflater inflater;
    private final ItemClickListener listener;
    /**
     * Null until getItemParams first runs; after that, one instance is shared by every tile.
     */
    private TableRow.LayoutParams itemParams;
    /**
     * Loaded once in the constructor and set on the title of every bound tile.
     */
    private final Typeface typeface;

    public class FestivalViewHolder extends RecyclerView.ViewHolder
    {
        private final RelativeLayout tileContainer;
        private final RelativeLayout innerContainer;
        private final TextView tileTitle;
        private final TextView tileDetail;
        private final ImageView tileImage;

        public FestivalViewHolder(@NonNull View itemView)
        {
            super(itemView);
            tileContainer = itemView.findViewById(R.id.home_tile_outer);
            innerContainer = itemView.findViewById(R.id.main_layout);
            tileTitle = itemView.findViewById(R.id.tile_text);
            tileDetail = itemView.findViewById(R.id.tile_detail);
            tileImage = itemView.findViewById(R.id.tile_image);
        }
    }

    public FestivalAdapter(Context context, ArrayList items, ItemClickListener listener)
    {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        typeface = AppUtils.getTypefaceFromResource(context, R.string.font_berkshire_swash);
    }

    /**
     * The width share comes from getWidthDivided with the per-row count from resources. The tile
     * is that share divided by 1.08 wide and half the share high, so a 540 px share gives a 500 px
     * by 270 px tile. The margin is the dimension resource divided by display density. Because the
     * result is cached, later changes to screen size or resources are not picked up by this
     * adapter.
     */
    private TableRow.LayoutParams getItemParams()
    {
        if(this.itemParams == null)
        {
            int rows = context.getResources().getInteger(R.integer.home_filter_festival_item);
            int w = AppUtils.getWidthDivided((Activity) context, rows);
            int h = w / 2;
            itemParams = new TableRow.LayoutParams((int)(w / 1.08), h);
            int p = (int) (context.getResources().getDimension(R.dimen.margin_20_and_5) / context.getResources().getDisplayMetrics().density);
            itemParams.setMargins(p, p, p, p);
        }

        return itemParams;
    }

    private void onItemClick(int position, View view)
    {
        // The listener takes the view first and the position second, the reverse of this method's
        // order.
        listener.onItemClick(view, position);
    }

    /**
     * On failure the image falls back to one of two local drawables by position parity: even
     * positions get the first selector, odd ones the second. On success the image stays as the
     * loader set it.
     */
    private void loadFestivalImage(final int position, final ImageView image)
    {
        AppUtils.loadRemoteImageWithCallback(context, ((FestivalItem)(items.get(position))).getImageUrl(),
                image, false, new ImageLoadCallback()
                {
                    @Override
                    public void onSuccess()
                    {
                        // success
                    }

                    @Override
                    public void onFailure()
                    {
                        image.setImageDrawable(DrawableLoader.getDrawable(context, (position % 2 == 0) ? R.drawable.home_festival_selector1 : R.drawable.home_festival_selector2));
                    }
                });
    }

    /**
     * The typeface is set on every bind because a recycled holder may come from any tile. The
     * click lambda captures the position as bound, not the holder's later adapter position.
     */
    public void bindItem(@NonNull FestivalAdapter.FestivalViewHolder holder, final int position)
    {
        holder.tileTitle.setTypeface(typeface);
        holder.tileTitle.setText(((FestivalItem)(items.get(position))).getTitle());
        holder.tileDetail.setText(((FestivalItem)(items.get(position))).getDetail());
        loadFestivalImage(position, holder.tileImage);
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
        holder.tileContainer.setLayoutParams(getItemParams());
    }

    @NonNull
    @Override
    public FestivalAdapter.FestivalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false so the RecyclerView attaches the view itself, while the parent
        // still supplies layout params during inflation.
        return new FestivalAdapter.FestivalViewHolder(inflater.inflate(R.layout.home_festival_item, parent, false));
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
    {
        // The cast holds because onCreateViewHolder only ever creates FestivalViewHolder.
        bindItem((FestivalViewHolder) holder, position);
    }
}

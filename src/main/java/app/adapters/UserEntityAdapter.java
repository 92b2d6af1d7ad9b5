/*
 * Lists user-contributed MediaItem entries in a RecyclerView with name, rating, optional
 * description, formatted time, photo and a lock icon, and reports each row tap with the row view
 * and position. Premium status, the unlock deadline and the date formatter are read once in the
 * constructor. Preference changes made after that only show in a newly built adapter.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.MediaItem;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import listeners.ItemClickListener;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class UserEntityAdapter extends RecyclerView.Adapter {
    private final ArrayList entities;
    private final Context context;
    private final LayoutInflater inflater;
    private final ItemClickListener clickListener;
    /**
     * True when the user has the no-daily-limit premium; such users never see the lock icon.
     */
    private final boolean premiumUser;
    /**
     * Time in epoch milliseconds up to which recipes are unlocked; 0 when the preference is
     * missing.
     */
    private final long unlockTime;
    private final SimpleDateFormat dateFormat;

    public UserEntityAdapter(Context context, ArrayList list, ItemClickListener clickListener) {
        entities = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
        SharedPreferences prefs = GlobalApplication.getPreferences(context);
        premiumUser = GlobalApplication.isNoDailyLimitPremium(prefs);
        unlockTime = prefs.getLong("recipes_unlocked_till_time", 0L);
        dateFormat = AppUtils.getDateTimeFormatter(context);
    }

    private void notifyItemClick(int position, View view) {
        clickListener.onItemClick(view, position);
    }

    public void bindEntity(UserEntityViewHolder holder, int position) {
        holder.itemView.setOnClickListener((v) -> {
            notifyItemClick(position, v);
        });

        // The bar is tinted for the rating before the rating value itself is set.
        AppUtils.tintRatingBar(context, holder.ratingBar, ((MediaItem) entities.get(position)).getRating());
        holder.ratingBar.setRating(((MediaItem) entities.get(position)).getRating());
        holder.nameText.setText(((MediaItem) entities.get(position)).getName());

        // The description shows only when it is non-null and non-blank after trimming; a value of
        // "  " hides it.
        if (((MediaItem) entities.get(position)).getDescription() != null && ((MediaItem) entities.get(position)).getDescription().trim().length() > 0) {
            holder.descText.setVisibility(View.VISIBLE);
        } else {
            holder.descText.setVisibility(View.GONE);
        }

        // The text is set even when hidden, so a recycled row carries no stale description.
        holder.descText.setText(((MediaItem) entities.get(position)).getDescription());
        // The item's time is treated as epoch milliseconds for Timestamp.
        Timestamp timestamp = new Timestamp(((MediaItem) entities.get(position)).getTime());
        String formattedTime = dateFormat.format(timestamp);


        holder.timeText.setText(formattedTime);
        // The lock shows only when all three hold: the item is locked, the user is not premium,
        // and the current time has reached unlockTime. With unlockTime at 0, any locked item shows
        // the lock for a non-premium user.
        if (!((MediaItem) entities.get(position)).isUnlocked() && !premiumUser && System.currentTimeMillis() >= unlockTime) {
            holder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }

        String imageUrl = ((MediaItem) entities.get(position)).getImageUrl();
        // Rows without a URL skip the remote load; the URL is trimmed of surrounding spaces before
        // loading.
        if (imageUrl != null) {
            AppUtils.loadRemoteImage(context, imageUrl.trim(), holder.photoImage, false);
        }

        // Only the last position gets a 20-pixel bottom margin, and requestLayout applies the
        // changed params.
        if (position >= entities.size() - 1) {
            ((ViewGroup.MarginLayoutParams) holder.reviewParent.getLayoutParams()).setMargins(0, 0, 0, 20);
            holder.reviewParent.requestLayout();
        }
    }

    @Override
    public UserEntityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row's layout params are applied.
        return new UserEntityViewHolder(inflater.inflate(R.layout.user_entity_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEntity((UserEntityViewHolder) holder, position);
    }

    public class UserEntityViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView descText;
        private final TextView timeText;
        private final RatingBar ratingBar;
        private final ImageView lockIcon;
        private final ImageView photoImage;
        /**
         * The layout whose bottom margin is changed for the last row.
         */
        private final RelativeLayout reviewParent;

        public UserEntityViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.entity_name);
            descText = (TextView) itemView.findViewById(R.id.entity_desc);
            timeText = (TextView) itemView.findViewById(R.id.time);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rateBar);
            lockIcon = (ImageView) itemView.findViewById(R.id.lockItem);
            photoImage = (ImageView) itemView.findViewById(R.id.entity_image);
            reviewParent = (RelativeLayout) itemView.findViewById(R.id.review_parent);
        }
    }

}

/*
 * Binds ActivityItem entries to rows that show a name, a time of day, a duration, calories and a
 * type icon. The stored time string is parsed with a fixed 24-hour pattern and then formatted
 * again with the user's display pattern and locale. Both formats are built once in the constructor
 * and reused for every bind. Duration and calories go through the shared AppUtils formatters, and
 * a row hides its duration footer when the duration is not positive.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemDailyActivityBinding;

import model.ActivityItem;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import resources.DrawableLoader;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RecipeListAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final ArrayList items;
    /**
     * Pattern and locale are read once here, so a change of either setting only shows with a new
     * adapter.
     */
    private final SimpleDateFormat displayDateFormat;
    /**
     * Input format for the stored time, which must look like 14:05:00 to parse.
     */
    private final SimpleDateFormat timeFormat;
    private final DecimalFormat calorieFormat;

    public RecipeListAdapter(Context c, ArrayList items) {
        this.items = items;
        this.context = c;

        String displayTimePattern = AppUtils.getTimePattern(c);
        this.displayDateFormat = new SimpleDateFormat(displayTimePattern, AppUtils.getCurrentLocale(c));
        this.timeFormat = new SimpleDateFormat("HH:mm:ss", AppUtils.getCurrentLocale(c));
        this.calorieFormat = AppUtils.getDecimalFormatter();
    }


    /**
     * Sets icon.
     *
     * @param ivIcon           the iv icon
     * @param drawableResource the drawable resource
     */
    private void setIcon(final ImageView ivIcon, final int drawableResource) {
        Drawable img = DrawableLoader.getDrawable(context, drawableResource);
        ivIcon.setImageDrawable(img);
    }

    public void bindRecipe(final RecipeListViewHolder holder, final int position) {
        final ItemDailyActivityBinding b = holder.binding;
        b.titleText.setText(((ActivityItem) RecipeListAdapter.this.items.get(position)).getName());
        String time = "";
        try {
            time = ((ActivityItem) RecipeListAdapter.this.items.get(position)).getTime();
            if (time != null) {

                // Parses the stored value, for example 14:05:00, and formats it again with the
                // display pattern; a ParseException lands in the catch below and blanks the date.
                Date timeDate = timeFormat.parse((time));
                if (timeDate != null) {
                    time = displayDateFormat.format(timeDate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            time = "";
        }
        b.dateText.setText(time);

        float duration = ((ActivityItem) RecipeListAdapter.this.items.get(position)).getDuration();
        //update footer
        b.footerText.setText(AppUtils.formatDurationHms(context, duration));
        // The footer text is still set for zero or negative durations, but the footer is then
        // hidden.
        b.footerText.setVisibility(duration > 0.0F ? View.VISIBLE : View.GONE);

        try {
            // Commas are removed from the whole string, so a formatter that groups thousands as
            // 1,250 yields 1250 followed by the unit text; if this throws, the subtitle is left
            // untouched.
            String calorie = calorieFormat.format(((ActivityItem) RecipeListAdapter.this.items.get(position)).getCalories()) + " " + context.getString(R.string.calorie_text_sort);
            b.subtitleText.setText(calorie.replaceAll(",", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The type picks the icon through the same AppUtils mapping the activity dropdown uses.
        setIcon(b.imageView, AppUtils.getActivityIconRes(((ActivityItem) RecipeListAdapter.this.items.get(position)).getType()));
    }

    @Override
    public RecipeListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent without attaching, as RecyclerView expects.
        ItemDailyActivityBinding binding = ItemDailyActivityBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RecipeListViewHolder(binding);
    }

    /** DailyActivities' name for notifyDataSetChanged. */
    public final void l() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecipe(((RecipeListViewHolder) holder), position);
    }

    public class RecipeListViewHolder extends RecyclerView.ViewHolder {

        private final ItemDailyActivityBinding binding;

        public RecipeListViewHolder(ItemDailyActivityBinding b) {
            super(b.getRoot());
            this.binding = b;
        }
    }


}

/*
 * Shows appliance filter items in a RecyclerView as a name plus an icon, and forwards each tap to
 * the supplied listener with the row's image view and position. When an item has no image name,
 * one is looked up in the recipe database, passing along the names already used. The name is then
 * resolved to a bundled drawable, with a remote load as the fallback. Every row shares one lazily
 * built row size.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.recipes.db.RecipeDatabase;

import model.FilterItem2;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import listeners.ItemClickListener;

import resources.DrawableLoader;

import java.util.ArrayList;

public class ApplianceAdapter extends RecyclerView.Adapter {
    /**
     * Holds FilterItem2 entries; the adapter reads the list but never changes it.
     */
    private final ArrayList appliances;
    private final Context context;
    private final ItemClickListener clickListener;
    private final String packageName;
    /**
     * Built on the first bind and reused for every row after that.
     */
    private TableRow.LayoutParams cellParams;
    /**
     * Grows by one entry on each bind that ends with an image name, rebinds after scrolling
     * included. It is passed to every later database lookup.
     */
    private final ArrayList imageNames = new ArrayList();

    public ApplianceAdapter(ArrayList list, Context context, ItemClickListener clickListener) {
        appliances = list;
        this.context = context;
        this.clickListener = clickListener;
        packageName = context.getPackageName();
    }

    private TableRow.LayoutParams getCellParams() {
        if (cellParams == null) {
            // The height is the helper's result for the configured items-per-row count, scaled by
            // 1.1; a result of 200 gives a 220-pixel row. The context must be an Activity, or this
            // cast fails.
            int cellHeight = (int) (AppUtils.getWidthTimes115((Activity) context, context.getResources().getInteger(R.integer.appliance_list_items)) * 1.1);
            // A width of -1 is MATCH_PARENT, so each row fills the table width.
            cellParams = new TableRow.LayoutParams(-1, cellHeight);
        }
        return cellParams;
    }

    private void onApplianceClick(ApplianceViewHolder holder, int position, View view) {
        // Passes the icon view rather than the tapped row, so the listener receives the ImageView.
        clickListener.onItemClick(holder.applianceImage, position);
    }

    public void bindAppliance(ApplianceViewHolder holder, int position) {
        Drawable drawable;
        // The lambda captures the position at bind time. Reused rows are rebound, so the captured
        // position matches the row's current data.
        holder.itemView.setOnClickListener((v) -> {
            onApplianceClick(holder, position, v);
        });
        holder.nameText.setText(((FilterItem2) appliances.get(position)).getName());
        // MARQUEE ellipsizing only scrolls while the view is selected, which is why
        // setSelected(true) follows.
        holder.nameText.setMinLines(2);
        holder.nameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.nameText.setSelected(true);
        String imageName = ((FilterItem2) appliances.get(position)).getImageName();
        if (imageName == null) {
            // The trimmed item name is the lookup key; the names used so far and the list size go
            // along with it.
            imageName = RecipeDatabase.getInstance(context).getRecipeImage(((FilterItem2) appliances.get(position)).getName().trim(), imageNames, "appliance", appliances.size());
        }
        if (imageName != null) {
            imageNames.add(imageName);
            try {
                // Strips ".png" and prefixes "icn_" to form a drawable name, so "oven.png" becomes
                // "icn_oven". Any exception from the lookup or load falls through to the catch,
                // which loads imageName remotely.
                drawable = DrawableLoader.getDrawable(context, context.getResources().getIdentifier("icn_" + imageName.replaceAll(".png", ""), "drawable", packageName));
                holder.applianceImage.setImageDrawable(drawable);
            } catch (Exception ex) {
                System.out.println("Missing filter appliance drawable image:" + imageName);
                AppUtils.loadRemoteImage(context, imageName, holder.applianceImage, true);
            }
        }
        holder.itemView.setLayoutParams(getCellParams());
    }

    @Override
    public ApplianceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so row sizing comes from getCellParams during binding.
        return new ApplianceViewHolder(LayoutInflater.from(context).inflate(R.layout.one_item_appliance, null));
    }

    @Override
    public int getItemCount() {
        return appliances.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAppliance((ApplianceViewHolder) holder, position);
    }

    public class ApplianceViewHolder extends RecyclerView.ViewHolder {
        private final ImageView applianceImage;
        private final TextView nameText;

        public ApplianceViewHolder(View itemView) {
            super(itemView);
            applianceImage = (ImageView) itemView.findViewById(R.id.large_recipe_image);
            nameText = (TextView) itemView.findViewById(R.id.course_name);
        }
    }
}

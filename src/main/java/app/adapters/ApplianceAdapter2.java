/*
 * Shows appliance items in a RecyclerView. Each row gets the item's name, an icon resolved as a
 * drawable resource from the item's image name, and a fixed size derived from the screen width.
 * onCreateViewHolder inflates the row and caches its child views in ApplianceViewHolder. bindView
 * fills those views and wires a click that passes the row's image view and position to the
 * ItemClickListener. One layout params object is built lazily and applied to every bound row, so
 * all rows share the same size and margins.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import model.ApplianceItem;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import listeners.ItemClickListener;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;

public class ApplianceAdapter2 extends RecyclerView.Adapter {

    private final ItemClickListener listener;
    private final LayoutInflater inflater;
    private final ArrayList<ApplianceItem> items;
    private final Context context;
    private final String packageName;
    /**
     * Stays null until the first bind, then holds the single params object reused for every row.
     */
    private TableRow.LayoutParams layoutParams;


    public class ApplianceViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final ImageView imageView;
        private final RelativeLayout layoutView;

        public ApplianceViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.name);
            this.imageView = (ImageView) view.findViewById(R.id.image);
            this.layoutView = (RelativeLayout) view.findViewById(R.id.main_layout);
        }
    }

    public ApplianceAdapter2(Context context, ArrayList<ApplianceItem> dataset, ItemClickListener listener) {
        this.context = context;
        this.items = dataset;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        packageName = context.getPackageName();
    }

    /**
     * Builds the params once and returns the cached object on later calls; the context must be an
     * Activity because of the cast.
     */
    private TableRow.LayoutParams getItemLayoutParams() {
        if (layoutParams == null) {
            // Row width comes from AppUtils.getWidthTimes12, driven by the configured appliance
            // count.
            int width = AppUtils.getWidthTimes12((Activity) context,
                    context.getResources().getInteger(R.integer.recipe_detail_appliance_count));
            double factor = 1.55;
            // Height is 1.55 times the width, so a width of 200 gives a height of 310.
            layoutParams = new TableRow.LayoutParams(width, (int)(factor*width));
            float topTommarginInDips = context.getResources().getDimension(R.dimen.margin_10_and_5);
            float scale = context.getResources().getDisplayMetrics().density;
            // getDimension returns pixels, and dividing by density shrinks it, so a 20px dimension
            // at density 2.0 gives a 10px left and right margin.
            int x = (int) (topTommarginInDips / scale);
            layoutParams.setMargins(x, 0, x, 0);
        }
        return layoutParams;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position){
        bindView((ApplianceViewHolder)holder, position);
    }

    public void bindView(ApplianceViewHolder vh, int position) {
        vh.nameView.setText(items.get(position).getName());
        try {
            // The resource name is "icn_" plus the image name with ".png" removed, so "oven.png"
            // is looked up as drawable "icn_oven".
            vh.imageView.setImageDrawable(AppCompatResources.getDrawable(context, context.getResources().getIdentifier(
                    "icn_" + items.get(position).getImageName().replaceAll(".png", ""), "drawable", packageName)));
        } catch (Exception e) {
            System.out.println("Missing filter appliance drawable image:" + items.get(position).getImageName());
            AppUtils.loadRemoteImage(context, items.get(position).getImageName(), vh.imageView, true);
        }
        // The lambda captures the position known at bind time.
        vh.itemView.setOnClickListener(view -> onItemClick(vh, position, view));
        vh.layoutView.setLayoutParams(getItemLayoutParams());
    }

    @NonNull
    @Override
    public ApplianceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.one_item_recipe_detail_appliance, parent, false);
        return new ApplianceViewHolder(view);
    }

    private void onItemClick(ApplianceViewHolder vh, int position, View view) {
        // Reports the image view rather than the clicked row view.
        listener.onItemClick(vh.imageView, position);
    }
    
}

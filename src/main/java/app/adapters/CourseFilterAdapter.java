/*
 * Shows course filter tiles in a RecyclerView and tells ItemClickListener2 when one is tapped. The
 * constructor builds one combined label for the item of type 13. bindCourseTile draws each tile's
 * text, icon and selected background, and every tile shares one lazily built set of layout params.
 * After a tap the row is rebound, so a changed selected flag is redrawn.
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
import app.recipes.db.RecipeDatabase;
import resources.DrawableLoader;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import java.util.ArrayList;

public class CourseFilterAdapter extends RecyclerView.Adapter {

    private final ArrayList items;

    private final String packageName;

    private final ItemClickListener2 listener;

    private TableRow.LayoutParams itemLayoutParams;

    private final Context context;

    private final LayoutInflater inflater;

    /**
     * Set only when an item of type 13 exists; otherwise it stays null.
     */
    private String courseLabel;

    public CourseFilterAdapter(Context context, ArrayList items,
                               ItemClickListener2 listener){

        this.context = context;

        inflater = LayoutInflater.from( context );

        // The course filter tile shows its own name together with the course category title
        for(FilterItem2 item: (ArrayList<FilterItem2>)items){
            // Only the first item of type 13 gets the label, because the loop breaks after it.
            if(item.getType()==13){
                String courseTitle=RecipeDatabase.getInstance(context).
                        getCategoryName("course",16);
                courseLabel=item.getName() + " / "+courseTitle;
                break;
            }
        }

        this.items = items;

        this.listener = listener;

        packageName = context.getPackageName();
    }

    /**
     * Built on first use and reused for every tile, so all tiles share the same params object.
     */
    private TableRow.LayoutParams getItemLayoutParams() {

        if (itemLayoutParams == null) {
            AppUtils.getWidthTimes115(
                    (Activity) context,
                    context.getResources().getInteger(R.integer.home_filter_min_count_for_course));
            itemLayoutParams = new TableRow.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The dimension in pixels is divided by the display density, e.g. 30 px at density 3.0
            // gives 10, and that value is used for the top and bottom margins.
            float marginInDp = context.getResources().getDimension(R.dimen.margin_10_and_5) /
                    (float) context.getResources().getDisplayMetrics().density;
            itemLayoutParams.setMargins(0, (int) marginInDp, 0, (int) marginInDp);
        }
        return itemLayoutParams;
    }

    /**
     * The listener gets the item's selected flag as it stands at tap time; notifyItemChanged then
     * rebinds the row, so the background follows any change made to the flag.
     */
    private void onItemClicked(int position, View v) {
        listener.onItemClick(v, position, ((FilterItem2) items.get(position)).isSelected());
        notifyItemChanged(position);
    }

    public class CourseTileViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout container;

        private final TextView titleText;

        private final ImageView iconImage;

        public CourseTileViewHolder(View v) {
            super(v);
            container = (RelativeLayout) v.findViewById(R.id.main_layout);
            titleText = (TextView) v.findViewById(R.id.tile_text);
            iconImage = (ImageView) v.findViewById(R.id.tile_image);
        }
    }

    public void bindCourseTile(CourseTileViewHolder holder, int position) {

        // Type 13 tiles show the combined label built in the constructor; all other tiles show
        // their own name.
        String courseName=((FilterItem2) items.get(position)).getType()==13?
                courseLabel:((FilterItem2) items.get(position)).getName();

        holder.titleText.setText(courseName);

        // The icon is looked up as a bundled drawable named from the image file, e.g. "rice.png"
        // gives "icn_filter_rice". If the lookup or the loading throws, the image value is loaded
        // as a remote image instead.
        try {
            String imageName = "icn_filter_" + ((FilterItem2) items.get(position)).
                    getImage().
                    replaceAll(".png", "");
            holder.iconImage.setImageDrawable(DrawableLoader.getDrawable(context,
                    context.getResources().getIdentifier(imageName, "drawable", packageName)));
        } catch (Exception ex) {
            System.out.println("Missing filter course drawable image:" + ((FilterItem2) items.get(position)).getImage());
            AppUtils.loadRemoteImage(context, ((FilterItem2) items.get(position)).getImage(), holder.iconImage, true);
        }

        // The circular background switches with the item's selected flag.
        holder.container.setBackground(DrawableLoader.getDrawable(context, ((FilterItem2) items.get(position)).isSelected() ?
                        R.drawable.home_filter_circular_selector_selected :
                        R.drawable.home_filter_circular_selector));

        holder.itemView.setOnClickListener(v-> {this.onItemClicked(position, v);});

        // The shared params are set on each bind, so the margins also apply to recycled views.
        holder.itemView.setLayoutParams(getItemLayoutParams());
    }

    @Override
    public CourseTileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseTileViewHolder(inflater.inflate(R.layout.home_course_tile_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseTileViewHolder cvh = (CourseTileViewHolder) holder;
        bindCourseTile(cvh, position);
    }
}

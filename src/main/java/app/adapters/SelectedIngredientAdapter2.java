/*
 * Backs a ListView of cook-with items whose row layout depends on the host. Inside
 * CookWithActivity rows use a layout with an image and a clickable RelativeLayout; elsewhere they
 * use the plain selected-ingredient layout with text only. getView reuses rows through an
 * IngredientViewHolder tag and sets the name. Only in CookWithActivity does it load the item image
 * from its trimmed URL. A failed load is retried once with the item id inserted before the file
 * extension, and clicks go to the ItemClickListener with the clicked view and position.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import model.CookWithItem;

import cc.seltavik.com.chefchili.activity.CookWithActivity;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import callbacks.ImageLoadCallback;
import listeners.ItemClickListener;

import java.util.ArrayList;

public class SelectedIngredientAdapter2 extends BaseAdapter {

    private final ItemClickListener listener;
    private final ArrayList<CookWithItem> items;
    private final Context context;

    public SelectedIngredientAdapter2(Context context, ArrayList<CookWithItem> items,
                                      ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    private void onRowClick(int position, View view) {
        // The listener is called without a null check, so one must be supplied.
        listener.onItemClick(view, position);
    }


    public class IngredientViewHolder {
        private TextView nameView;
        private ImageView imageView;
        private RelativeLayout rowLayout;
    }

    /**
     * Loads the image and, on failure, makes one retry with the indexed name through plain
     * loadRemoteImage, which has no callback and so cannot retry again.
     */
    private void loadIngredientImage(final ImageView imageView, final String imageUrl,
                                     final int index) {
        AppUtils.loadRemoteImageWithCallback(context, imageUrl, imageView, false,
                new ImageLoadCallback() {
                    @Override
                    public void onFailure() {
                        // Retry with the indexed variant of the image name
                        if (imageUrl != null && imageUrl.contains(".")) {
                            try {
                                String url = imageUrl.substring(0, imageUrl.lastIndexOf("."))
                                        + "_" + index + imageUrl.substring(imageUrl.lastIndexOf("."));
                                System.out.println("image not loaded, hitting:" + url);
                                AppUtils.loadRemoteImage(context, url, imageView, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
    }

    @Override
    public CookWithItem getItem(final int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IngredientViewHolder viewHolder = new IngredientViewHolder();
        if (convertView == null) {
            // The context must be an Activity to get its inflater.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            if (context instanceof CookWithActivity){
                convertView = inflater.inflate(R.layout.one_item_selected_ingredient_cook_with, parent, false);
            } else {
                convertView = inflater.inflate(R.layout.one_item_selected_ingredient, parent, false);
            }
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.text);
            // Outside CookWithActivity, rowLayout and imageView stay null.
            if (context instanceof CookWithActivity) {
                viewHolder.rowLayout =
                        (RelativeLayout) convertView.findViewById(R.id.rl);
                viewHolder.imageView =
                        (ImageView) convertView.findViewById(R.id.ing_image);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IngredientViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setText(getItem(position).getName());

        if (context instanceof CookWithActivity) {
            try {
                    if (getItem(position).getImageUrl() != null) {
                        String url = getItem(position).getImageUrl().trim();
                        // The item id becomes the suffix for the retry name.
                        loadIngredientImage(viewHolder.imageView, url, getItem(position).getId());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        }

        // Clicks attach to the inner layout when it exists, otherwise to the whole row.
        View rowView = (viewHolder.rowLayout != null) ? viewHolder.rowLayout : convertView;
        rowView.setOnClickListener(v -> onRowClick(position, v));
        return convertView;
    }
}

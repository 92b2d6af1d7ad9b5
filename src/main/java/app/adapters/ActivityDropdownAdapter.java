package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import model.ActivityItem;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import resources.DrawableLoader;

import java.util.ArrayList;

/**
 * The type Activity dropdown adapter.
 */
public class ActivityDropdownAdapter extends ArrayAdapter {

    /**
     * getItem, getCount and getView all read this field rather than the superclass storage, so the
     * rows always follow this list as it is held here.
     */
    private final ArrayList items;
    private final Context context;

    /**
     * Instantiates a new Activity dropdown adapter.
     *
     * @param context                 the context
     * @param textFieldResourceId     the text field resource id
     * @param activityDropdownItemArr the activity dropdown item arr
     */
    public ActivityDropdownAdapter(Context context, int textFieldResourceId, ArrayList activityDropdownItemArr) {
        super(context, textFieldResourceId, activityDropdownItemArr);
        this.context = context;
        this.items = activityDropdownItemArr;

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

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getItem(int)
     */
    @Override
    public ActivityItem getItem(int position) {
        // Every element must be an ActivityItem, or the cast throws ClassCastException. A position
        // outside the list throws IndexOutOfBoundsException.
        return (ActivityItem) items.get(position);
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getCount()
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getFilter()
     */
    @Override
    public Filter getFilter() {
        //so just return the super filter
        return super.getFilter();
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as given. A new row is inflated only when none is passed in.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated with a null parent, so the layout_* attributes on its root are
            // not applied.
            convertView = inflater.inflate(R.layout.one_item_activities_dropdown, null);
        }

        // Text and icon are set on every call, because a reused row still shows the previous item.
        TextView formTextView = convertView.findViewById(R.id.tv_dropdown_item);
        formTextView.setText(((ActivityItem) items.get(position)).getName());

        ImageView imgView = convertView.findViewById(R.id.iv_activity_icon_drop_down_item);
        // The icon resource is chosen from the item's type.
        setIcon(imgView, AppUtils.getActivityIconRes(((ActivityItem) items.get(position)).getType()));


        return convertView;
    }


}

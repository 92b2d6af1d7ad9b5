/*
 * Feeds an ExpandableListView of recent activities grouped under string headers. Group order comes
 * from the parents list, and each group's children are found in the TreeMap under that header
 * string, so every header needs a matching map entry. Child rows show a name, an icon, a
 * reformatted time, a duration that is hidden when zero, and calories. Group rows show only the
 * header text. The date, time and number formatters are built once in the constructor with the
 * current locale.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import model.ActivityItem;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import androidx.appcompat.content.res.AppCompatResources;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;

public class RecentActivityAdapter extends BaseExpandableListAdapter {

    private final DecimalFormat calorieFormat;
	private final SimpleDateFormat timeFormat;
    private final SimpleDateFormat dateFormat;
    /**
     * Keyed by group header text; a header with no entry makes getChildrenCount and getChild throw
     * NullPointerException.
     */
    private final TreeMap<String, ArrayList<ActivityItem>> childrenMap;
    private final ArrayList<String> groups;
    private final Context context;

    public RecentActivityAdapter(Context context, ArrayList<String> parents,
                                 TreeMap<String, ArrayList<ActivityItem>> children) {
        this.context = context;
        this.groups = parents;
        this.childrenMap = children;

        String dateStamp = AppUtils.getTimePattern(context);
		// dateFormat renders times in the pattern from AppUtils.getTimePattern, while timeFormat
		// parses stored times written as "HH:mm:ss".
		dateFormat = new SimpleDateFormat(dateStamp, AppUtils.getCurrentLocale(context));
		timeFormat = new SimpleDateFormat("HH:mm:ss", AppUtils.getCurrentLocale(context));
		calorieFormat = AppUtils.getDecimalFormatter();
    }
    
    @Override
    public int getChildrenCount(int groupPosition) {
        return childrenMap.get(groups.get(groupPosition)).size();
    }

    @Override
    public ActivityItem getChild(int groupPosition, int childPosition) {
       return childrenMap.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int parentGroupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int parentGroupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Reused views skip inflation, but their child views are still looked up on every call.
        if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.daily_recent_child_list,
					null);
		}

		ActivityItem child = getChild(parentGroupPosition, childPosition);
		ImageView iconImageView = (ImageView) convertView
				.findViewById(R.id.iv_item_activity_icon);
		TextView nameTextView = (TextView) convertView
				.findViewById(R.id.tv_item_activity_name);
		TextView dateTextView = (TextView) convertView
				.findViewById(R.id.tv_item_date);
		TextView durationTextView = (TextView) convertView
				.findViewById(R.id.tv_item_duration);
		TextView caloriesBurnedTextView = (TextView) convertView
				.findViewById(R.id.tv_item_calories_burned);
		nameTextView.setText(child.getName());
        try {
            String actTime = child.getTime();
            if (actTime != null) {
                // For example, "07:30:00" is parsed and shown in the display pattern; a parse
                // failure clears the text, and a null time skips the update.
                Date date = timeFormat.parse(actTime);
                dateTextView.setText(date != null ? dateFormat.format(date) : actTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dateTextView.setText("");
        }
		float duration = child.getDuration();
		durationTextView.setText(AppUtils.formatDurationHms(context, duration));
		// A duration of zero or less hides the field.
		durationTextView.setVisibility(duration>0.0f ? View.VISIBLE : View.GONE);
		try {
			String s = calorieFormat.format(child.getCalories()) + " " + context.getString(R.string.calorie_text_sort);
			// Commas are stripped, so a grouped value such as "1,250 cal" shows as "1250 cal".
			caloriesBurnedTextView.setText(s.replaceAll(",", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		loadIcon(iconImageView, AppUtils.getActivityIconRes(child.getIcon()));
		return convertView;
    }
    
    @Override
    public String getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.daily_recent_parent_list,
                    null);
        }
        ((TextView) convertView.findViewById(R.id.tv_parent))
                .setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child clicks reach the list's listener.
        return true;
    }

    private void loadIcon(ImageView imageView, int icon) {
        imageView.setImageDrawable(AppCompatResources.getDrawable(
                context, icon));
    }
}

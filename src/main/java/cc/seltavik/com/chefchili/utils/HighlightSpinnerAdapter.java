/*
 * Tints the drop-down row at the position last passed to setSelectedPosition with a color resource
 * and resets every other row to transparent; the caller must keep that position current.
 */
package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;

import com.seltavik.cc.northIndia.R;

import java.util.List;

public class HighlightSpinnerAdapter extends ArrayAdapter<String> {
    private List<String> items;
    /**
     * -1 matches no row, so until a position is set every drop-down row is transparent.
     */
    private int selectedPosition = -1;

    public HighlightSpinnerAdapter(Context context, int resource, List<String> items) {
        super(context, resource, items);
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public View getDropDownView(int position,  View convertView,  ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);

        if (position == selectedPosition) {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.spinner_selected_item_color));
        } else {
            // Recycled row views keep their old background, so unselected rows are cleared
            // explicitly.
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        return view;
    }
}

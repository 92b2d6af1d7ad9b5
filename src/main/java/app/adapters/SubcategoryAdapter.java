/*
 * Lists IngredientInfo names as rows of a ListView, title-cased and on a single line, with
 * backgrounds that alternate from row to row. One row can be marked selected: it gets white text
 * and the header color as its background. setSelectedPosition stores the index and redraws the
 * list, and getView compares each row's position against it.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import model.IngredientInfo;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import java.util.List;

public class SubcategoryAdapter extends BaseAdapter{
    private final Context context;
    private final List items;
    /**
     * -1 matches no row index, so no row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition=-1;
    public SubcategoryAdapter(Context context, List items) {
        super();
        this.context = context;
        this.items = items;
    }
    @Override
    public IngredientInfo getItem(int i) {
        return (IngredientInfo) items.get(i);
    }
    public void setSelectedPosition(int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public long getItemId(int i) {
        // The position doubles as the ID, so IDs follow list order rather than the items
        // themselves.
        return i;
    }
    public class RowHolder{
        private TextView label;
        private RelativeLayout container;
    }
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        RowHolder holder;
        // New rows are inflated and their views stored in a RowHolder tag; recycled rows reuse
        // that tag and skip the lookups.
        if (view == null) {
            holder = new RowHolder();
            // Inflating with a null root means the layout params on the XML root are not applied.
            view = LayoutInflater.from(context).inflate(
                    R.layout.one_item_subcategory_turbo_search_listview, null);
            holder.label = (TextView) view.findViewById(R.id.sub_cattextview);
            holder.container = (RelativeLayout) view.findViewById(R.id.rl);
            view.setTag(holder);
        } else {
            holder = (RowHolder) view.getTag();
        }
        String lableString = null  ;
        // Name tokens split on spaces are title-cased, then CR and LF characters are removed so
        // each name stays on one line.
        lableString = AppUtils.toTitleCaseTokens(getItem(position).getName()," ").replace("\n","").replace("\r","");
        holder.label.setText(lableString);
        // Text color and background are set on every call because a recycled row may still carry a
        // previous row's highlight.
        holder.label.setTextColor(ContextCompat.getColor(context, position == selectedPosition ? R.color.white : R.color.text_color_black_white));
        // Even positions use selector_category and odd ones selector_category_alternate; for
        // example, position 3 gets the alternate.
        holder.container.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, (position%2) == 0 ? R.drawable.selector_category : R.drawable.selector_category_alternate));
        // This runs after the striped background is set, so the selected row's header color
        // replaces the stripe.
        if (position == selectedPosition){
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.headerColor));
        }
        return view;
    }
}

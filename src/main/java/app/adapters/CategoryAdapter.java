/*
 * Adapter for a list of Category names that highlights one chosen row. getView reuses each row
 * view and keeps its holder in the view tag. setSelectedPosition stores the chosen index and
 * redraws every row, so the old highlight is cleared.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import model.Category;

import com.seltavik.cc.northIndia.R;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

	public class CategoryViewHolder {
		RelativeLayout container;
		ImageView arrow;
		TextView label;
	}

	private final Context context;

	private final List items;

	/**
	 * -1 means no row is highlighted, since no position equals it.
	 */
	private int selectedPosition = -1;

	public CategoryAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public Category getItem(int position) {
		return (Category)items.get(position);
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on each call, but it is replaced by the tagged one when a view
		// is reused.
		CategoryViewHolder holder = new CategoryViewHolder();
		if(convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.one_item_category, null);
			holder.label = (TextView) convertView.findViewById(R.id.cat_textView);
			holder.arrow = (ImageView)convertView.findViewById(R.id.arrow_image);
			holder.container=(RelativeLayout)convertView.findViewById(R.id.rl);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder)convertView.getTag();
		}

		// The selected row gets the header background, white text and a visible arrow. Other rows
		// alternate two selector backgrounds by even and odd position, and their arrow is made
		// INVISIBLE so the label keeps its place.
		if(selectedPosition == position){
			holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.headerColor));
			holder.label.setTextColor(ContextCompat.getColor(context, R.color.white));
			holder.arrow.setVisibility(View.VISIBLE);
		} else{
			holder.container.setBackgroundResource((position%2)==0?R.drawable.selector_category_alternate:R.drawable.selector_category);
			holder.label.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
			holder.arrow.setVisibility(View.INVISIBLE);
		}
		// Line breaks are stripped so the name stays on one line.
		holder.label.setText(getItem(position).getName().replace("\n","").replace("\r",""));
		return convertView;
	}
}

/*
 * Lists search results as a title with an optional subtitle, reusing row views and keeping a
 * SearchViewHolder in each view's tag. getItem returns the title text only.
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

import app.models.SearchResultItem;

import com.seltavik.cc.northIndia.R;

import java.util.List;

public class SimpleSearchAdapter extends BaseAdapter{

	private final List items;
	private final Context context;

	public SimpleSearchAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public String getItem(int position) {
		return ((SearchResultItem) items.get(position)).getTitle();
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
		// A new holder is made on each call, but it is replaced by the tagged one when convertView
		// is reused.
		SearchViewHolder holder = new SearchViewHolder();
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.one_item_simple_search, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.textview);
			holder.subtitle = (TextView) convertView.findViewById(R.id.textview_help);
			holder.icon = (ImageView) convertView.findViewById(R.id.imageview);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.main_layout);
			convertView.setTag(holder);
		} else {
			holder = (SearchViewHolder) convertView.getTag();
		}
		// The icon is made visible on every bind, whatever the row showed before.
		holder.icon.setVisibility(View.VISIBLE);
		try {
			String searchTitleName = ((SearchResultItem)items.get(position)).getTitle();
			String searchSubTitleName = ((SearchResultItem) items.get(position)).getSubtitle();
			// The subtitle shows only when it is non-null and non-empty. Otherwise it is cleared
			// and set to GONE, so a recycled row shows no old text.
			if ((searchSubTitleName != null) && (!searchSubTitleName.equalsIgnoreCase(""))) {
				holder.subtitle.setText(searchSubTitleName);
				holder.subtitle.setVisibility(View.VISIBLE);
			} else {
				holder.subtitle.setText("");
				holder.subtitle.setVisibility(View.GONE);
			}
			holder.title.setText(searchTitleName);
		} catch (Exception ex) {
			// Any failure reading the item blanks both texts and hides the subtitle, rather than
			// leaving old values in a reused row.
			ex.printStackTrace();
			holder.title.setText("");
			holder.subtitle.setText("");
			holder.subtitle.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds the looked-up views of one row, so getView avoids repeated findViewById calls when a
	 * view is reused.
	 */
	public class SearchViewHolder
	{
		private TextView title;
		private TextView subtitle;
		private ImageView icon;
		private RelativeLayout container;
	}
}

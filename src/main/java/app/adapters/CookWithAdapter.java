/*
 * Lists CookWithItem entries, showing each name with its alternate name in brackets and an
 * optional help line below it. getItem returns only the name, and getView reuses row views by
 * storing the title TextView as the view tag.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import model.CookWithItem;

import com.seltavik.cc.northIndia.R;

import java.util.List;

public class CookWithAdapter extends BaseAdapter {

	private final List items;
	
	public CookWithAdapter(List items) {
		this.items=items;
	}
	
	@Override
	public String getItem(int index) {
		return ((CookWithItem)items.get(index)).getName();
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
		TextView tv=null;
		TextView helpTv=null;
		RelativeLayout rl=null;
		if(convertView==null) {
			LayoutInflater inflater=LayoutInflater.from(parent.getContext());
			convertView=inflater.inflate(R.layout.one_item_cook_with, parent, false);
			tv=(TextView)convertView.findViewById(R.id.textview);
			helpTv=(TextView)convertView.findViewById(R.id.textview_help);
			convertView.setTag(tv);
		}else {
			// Only the title view is kept in the tag, so the help view and the layout are looked
			// up again on each call.
			tv=(TextView)convertView.getTag();
			helpTv=(TextView)convertView.findViewById(R.id.textview_help);
		}
		
		rl=(RelativeLayout)convertView.findViewById(R.id.main_layout);
		
		String txt="";

		String helpText="";
		if(items!=null) {	
			rl.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.white_black));		
			txt=((CookWithItem)items.get(position)).getName();	
			String usernames=((CookWithItem)items.get(position)).getAlternateName();
			helpText=((CookWithItem)items.get(position)).getHelpText();
			// A non-blank alternate name is added in brackets, e.g. "Paneer" with "cottage cheese"
			// becomes "Paneer (cottage cheese)".
			if(usernames!=null&&usernames.trim().length()>0) {
				txt+=" ("+usernames+")";
			}
		}
		
		// The help line is shown only when its text is not blank; the null check covers a row
		// layout that has no such view.
		if(helpTv!=null) {
			if(helpText!=null&&helpText.trim().length()>0) {
				helpTv.setText(helpText);
				helpTv.setVisibility(View.VISIBLE);
			}else {
				helpTv.setVisibility(View.GONE);
			}
		}
		
		tv.setText(txt);
		
		return convertView;
	}

}

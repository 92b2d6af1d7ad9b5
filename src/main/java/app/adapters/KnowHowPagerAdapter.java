/*
 * Supplies the pages of a ViewPager walkthrough, with one inflated page per KnowHowItem holding a
 * title, a description, a zoomable image and previous and next arrows. The arrows drive the paging
 * through KnowHowAppActivity. Tapping next on the last page finishes that activity.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.models.KnowHowItem;

import cc.seltavik.com.chefchili.activity.KnowHowAppActivity;
import cc.seltavik.com.chefchili.utils.widget.TouchImageView;

import com.seltavik.cc.northIndia.R;

import java.util.ArrayList;

public class KnowHowPagerAdapter extends PagerAdapter {

	private final ArrayList pages;
	
	private final Context context;
	
	public KnowHowPagerAdapter(ArrayList pages, Context context) {
		this.pages=pages;
		this.context=context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}
	
	/**
	 * Does nothing on the first page or when the context is not a KnowHowAppActivity.
	 */
	private void onPreviousClicked(int position, View v) {
		if(position>0) {
			if(context instanceof KnowHowAppActivity) {
				((KnowHowAppActivity)context).goToPage(position-1);
			}
		}
	}
	
	/**
	 * Moves forward one page, or on the last page closes the activity; with 3 pages, next on index
	 * 2 finishes.
	 */
	private void onNextClicked(int position, View v) {
		if(context instanceof KnowHowAppActivity) {
			if(position<pages.size()-1) {
				((KnowHowAppActivity)context).goToPage(position+1);
			}else if(position==pages.size()-1) {
				((KnowHowAppActivity)context).finish();
			}
		}
	}

	@Override
	public View instantiateItem(final ViewGroup container, final int position) {		
		LayoutInflater inflater=(LayoutInflater)container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout=inflater.inflate(R.layout.know_how_page_layout, null);
		TextView title=(TextView)layout.findViewById(R.id.title);
		TextView desc=(TextView)layout.findViewById(R.id.description);
		TouchImageView ib=(TouchImageView)layout.findViewById(R.id.image);
		ImageView prev=(ImageView)layout.findViewById(R.id.prev);
		ImageView next=(ImageView)layout.findViewById(R.id.next);
		
		// The first page hides its previous arrow but keeps the arrow's space.
		if(position==0) {
			prev.setVisibility(View.INVISIBLE);
		}
		prev.setOnClickListener(v-> onPreviousClicked(position, v));
		next.setOnClickListener(v-> onNextClicked(position, v));
		title.setText(((KnowHowItem)pages.get(position)).getTitle());
		// A page with an empty title hides the title view; getTitle must not return null here.
		if(((KnowHowItem)pages.get(position)).getTitle().equalsIgnoreCase("")) {
			title.setVisibility(View.INVISIBLE);
		}
		desc.setText(((KnowHowItem)pages.get(position)).getDescription());
		ib.setImageBitmap(((KnowHowItem)pages.get(position)).getImage());
		// The page view is both added to the container and returned, so isViewFromObject can match
		// it by identity and destroyItem can remove it.
		container.addView(layout,0);
		return layout;
	}
}

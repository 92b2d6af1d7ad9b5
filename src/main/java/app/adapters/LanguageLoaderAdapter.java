/*
 * Shows a row of square images taken either from bundled resource ids or from remote image paths,
 * chosen by useLocalImages. It tells a PagingListener when the first or the last item is bound.
 * The item count and the last index both come from whichever source is active.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.PagingListener;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import java.util.ArrayList;

public class LanguageLoaderAdapter extends RecyclerView.Adapter {

	private final ArrayList images;

	private final Context context;

	private final PagingListener listener;

	private final boolean useLocalImages;

	/**
	 * Used only when useLocalImages is true; images is used otherwise.
	 */
	private final int[] localImageIds;

	private final String languageCode;

	public class LanguageImageViewHolder extends RecyclerView.ViewHolder {

		private final ImageView image;

		public LanguageImageViewHolder(View v) {
			super(v);
			image = v.findViewById(R.id.image_recipe);
		}
	}

	public LanguageLoaderAdapter(Context context, boolean useLocalImages,
								 int[] localImageIds, ArrayList images, PagingListener listener) {
		this.images = images;
		this.context = context;
		this.listener = listener;
		this.useLocalImages = useLocalImages;
		this.localImageIds = localImageIds;
		languageCode = GlobalApplication.getImagesPath(context);
	}

	// Makes the item about as tall as it is wide
	private static void setSquareHeight(LanguageImageViewHolder holder){
		int h = holder.itemView.getWidth();
		ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
		params.height = h-5;
	}

	public void bindImage(LanguageImageViewHolder holder, int position) {
		// With a single item, position 0 reports only the first-item event, because the last-item
		// check sits in the else branch.
		if(position == 0){
			listener.onFirstItemBound(position);
		}
		else{
			int lastPosition = useLocalImages?
					localImageIds.length-1:images.size()-1;
			if(position == lastPosition){
				listener.onLastItemBound(position);
			}
		}

		// Posted so it runs after layout, when the view's width is known; e.g. a width of 300
		// gives a height of 295.
		holder.itemView.post(()->{setSquareHeight(holder);});

		try {
			if (useLocalImages) {
				holder.image.setImageResource(localImageIds[position]);
			} else {
				// Null entries show the default image instead of loading anything.
				if (images.get(position) != null) {
					AppUtils.loadRemoteImage(context, (String) images.get(position), holder.image, false);
				} else {
					holder.image.setImageResource(R.drawable.default_image);
				}
			}
		}
		catch(Exception ex){
			// Load failures are only printed, and binding carries on.
			ex.printStackTrace();
		}
	}

	@Override
	public LanguageImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new LanguageImageViewHolder(LayoutInflater.from(context).inflate(R.layout.one_item_language_loader, null));
	}

	@Override
	public int getItemCount() {
		return useLocalImages?localImageIds.length:images.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindImage((LanguageImageViewHolder)holder, position);
	}
}

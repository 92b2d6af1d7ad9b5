/*
 * Lists activity items in a RecyclerView, each row showing a name and an icon. onCreateViewHolder
 * inflates the row and DailyActivityViewHolder caches its two views. bindView sets the text,
 * resolves the icon through AppUtils.getActivityIconRes from the item's icon value, and wires a
 * click. The click passes the clicked row view and its position to the ItemClickListener.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import model.ActivityItem;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import listeners.ItemClickListener;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;

public class DailyActivityAdapter extends RecyclerView.Adapter {

    private final ArrayList<ActivityItem> items;
    private final LayoutInflater inflater;
    private final Context context;
    private final ItemClickListener listener;

    public class DailyActivityViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iconView;
        private final TextView nameView;

        public DailyActivityViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.icon);
            this.nameView = (TextView) view.findViewById(R.id.tv_frequent_exercise_1);
        }
    }

    public DailyActivityAdapter(Context context, ArrayList<ActivityItem> items, ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position){
        bindView((DailyActivityViewHolder) holder, position);
    }

    public void bindView(DailyActivityViewHolder vh, int position) {
        // The position is captured at bind time, and the listener receives the whole row view.
        vh.itemView.setOnClickListener(v -> onItemClick(position, v));
        vh.nameView.setText(items.get(position).getName());
        // getActivityIconRes turns the item's stored icon value into a drawable resource id, which
        // loadIcon then draws.
        loadIcon(vh.iconView, AppUtils.getActivityIconRes(items.get(position).getIcon()));
    }

    @NonNull
    @Override
    public DailyActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.one_item_daily_activity_frequent, parent, false);
        return new DailyActivityViewHolder(view);
    }

    private void onItemClick(int position, View view) {
        listener.onItemClick(view, position);
    }

    private void loadIcon(ImageView imageView, int icon) {
        // AppCompatResources resolves the id, so vector drawables load through the compat path.
        imageView.setImageDrawable(AppCompatResources.getDrawable(context, icon));
    }

}

/*
 * Shows article summaries as rows in one layout that the caller chooses. The constructor resolves
 * the typefaces and the screen width once. onCreateViewHolder inflates the caller's layout through
 * data binding, and bindItem fills each row from an ArticleSummary, including an optional header
 * image. Only the read-more control reports clicks, passing the view and position to the listener.
 * The context must be an Activity, because the constructor casts it to one.
 */
package app.adapters;

import app.binding.ArticleItemBindingBase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import model.ArticleSummary;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import listeners.ItemClickListener;

import java.util.ArrayList;

public class ArticleAdapter extends RecyclerView.Adapter {

    /**
     * getItemViewType returns this for every position, so all rows share one layout and
     * onCreateViewHolder receives this id to inflate.
     */
    private final int viewType;
    private final Context context;
    private final ArrayList items;
    private final ItemClickListener listener;
    private final Typeface headingFont;
    private final Typeface bodyFont;
    private final Typeface captionFont;
    private final Typeface buttonFont;
    private final int screenWidth;

    public ArticleAdapter(int viewType, Context context, ArrayList items, ItemClickListener listener) {
        this.viewType = viewType;
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.headingFont = AppUtils.getTypefaceFromResource(context, R.string.font_playfair_display_semibold);
        this.bodyFont = AppUtils.getTypefaceFromResource(context, R.string.font_montserrat_regular);
        this.captionFont = AppUtils.getTypefaceFromResource(context, R.string.font_montserrat_regular);
        this.buttonFont = AppUtils.getTypefaceFromResource(context, R.string.font_montserrat_regular);
        // The cast throws ClassCastException when the context is not an Activity, so the adapter
        // cannot be built from an application context.
        this.screenWidth = AppUtils.getScreenWidth((Activity) context);
    }

    private void onItemClick(int position, View v) {
        this.listener.onItemClick(v, position);
    }

    public void bindItem(ArticleViewHolder holder, int position) {
        ArticleSummary item = (ArticleSummary) this.items.get(position);
        holder.binding.title.setTypeface(this.headingFont);
        holder.binding.titleDescription.setTypeface(this.bodyFont);
        holder.binding.subTitle.setTypeface(this.bodyFont);
        holder.binding.date.setTypeface(this.captionFont);
        holder.binding.readMore.setTypeface(this.buttonFont);
        holder.binding.title.setText(item.getHeading());
        holder.binding.titleDescription.setText(item.getBody());
        holder.binding.date.setText(item.getCaption());
        // With an image, the view gets full width (-1 is MATCH_PARENT) and a height of half the
        // screen width; for example, a 1080 px screen gives 540 px, truncated by the int cast.
        if (item.getImageUrl() != null) {
            holder.binding.imageTitle.setVisibility(View.VISIBLE);
            holder.binding.imageTitle.setLayoutParams(new RelativeLayout.LayoutParams(-1, (int) (((double) this.screenWidth) * 0.5d)));
            AppUtils.loadImageFromCacheOrUrl(this.context, "https://cdn.example/article/", item.getImageUrl(), holder.binding.imageTitle, false);
        } else {
            // Zero-size params together with GONE keep a recycled row that showed an image earlier
            // from keeping its space or its old picture.
            holder.binding.imageTitle.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            holder.binding.imageTitle.setVisibility(View.GONE);
        }
        // The lambda captures the position at bind time, so the listener receives whatever index
        // this row had when it was last bound.
        holder.binding.readMore.setOnClickListener(v -> onItemClick(position, v));
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // the view type is the layout resource id
        return new ArticleViewHolder((ArticleItemBindingBase) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows, so no bind is ever attempted on it.
        ArrayList arrayList = this.items;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ArticleViewHolder) holder, position);
    }

    /**
     * Keeps the generated binding so bindItem can reach the row's views through its fields instead
     * of looking each one up by id.
     */
    static class ArticleViewHolder extends RecyclerView.ViewHolder {

        final ArticleItemBindingBase binding;

        ArticleViewHolder(ArticleItemBindingBase binding2) {
            super(binding2.getRoot());
            this.binding = binding2;
        }
    }
}

/*
 * Renders a list of Article items in a RecyclerView, using one data-bound layout for every row,
 * and reports taps back through a single ItemClickListener2. The constructor loads the fonts and
 * the screen width once, and onCreateViewHolder inflates the layout given as layoutKey.
 * bindArticle fills each row from its Article and varies it by position: the first row shows the
 * date and a shorter image, and the last row shows the separator and the like controls. Taps on
 * the like icon and on the recipes button both end in listener.onItemClick, where true marks a
 * like and false marks opening the article.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ArticleItemBase;
import callbacks.AnimationCallback;
import app.listeners.ItemClickListener2;
import model.Article;
import resources.DrawableLoader;

import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;

import java.util.ArrayList;

public class ArticleAdapter2 extends RecyclerView.Adapter {

    /**
     * Raw list whose elements are cast to Article when bound; it may be null, which getItemCount
     * treats as an empty list.
     */
    private final ArrayList items;

    final Context context;

    final ItemClickListener2 listener;

    private final Typeface titleTypeface;

    private final Typeface regularTypeface;

    private final Typeface summaryTypeface;

    private final Typeface buttonTypeface;

    /**
     * Read once in the constructor and used to size each row's image in proportion to the screen.
     */
    private final int screenWidth;

    /**
     * Layout resource id passed in as layoutKey; getItemViewType returns it for every position, so
     * onCreateViewHolder receives it and inflates it, and it must be a layout whose binding is
     * ArticleItemBase.
     */
    private final int viewType;

    static class ArticleViewHolder extends RecyclerView.ViewHolder {

        final ArticleItemBase binding;

        ArticleViewHolder(ArticleItemBase binding){
            super(binding.getRoot());
            this.binding=binding;
        }
    }

    public ArticleAdapter2(int layoutKey, Context context, ArrayList items,
                           ItemClickListener2 listener){
        this.viewType=layoutKey;
        this.context = context;
        this.items = items;
        this.listener = listener;
        titleTypeface  = AppUtils.getTypefaceFromResource(context, R.string.font_playfair_display_semibold);
        regularTypeface  = AppUtils.getTypefaceFromResource(context, R.string.font_montserrat_regular);
        summaryTypeface  = AppUtils.getTypefaceFromResource(context, R.string.font_montserrat_regular);
        buttonTypeface  =AppUtils.getTypefaceFromResource(context, R.string.font_montserrat_regular);
        // The context must be an Activity, otherwise this cast throws.
        screenWidth = AppUtils.getScreenWidth((Activity) context);
    }

    /**
     * Signed-in users get a 500 ms scale-and-fade on the icon before the listener hears of the
     * like; anonymous users skip the animation and the listener is called at once with the same
     * arguments.
     */
    private void likeArticle(ArticleViewHolder holder, int position, View v) {

        if (!FirestoreHelper.isAnonymousUser()) {
            AppUtils.scaleAndFade(v, 500, new AnimationCallback() {
                @Override
                public void onAnimationStart() {
                    // Disabling the icon while the animation runs keeps further taps from starting
                    // another animation and a second callback.
                    holder.binding.ivArticleLike.setEnabled(false);
                    holder.binding.ivArticleLike.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.icn_thumb_up_selected));
                }

                @Override
                public void onAnimationEnd() {
                    holder.binding.ivArticleLike.setEnabled(true);
                    listener.onItemClick(v, position, true);
                }
            });
        } else {
            listener.onItemClick(v, position, true);
        }
    }

    private void openArticle(int position, View v) {
        listener.onItemClick(v, position, false);
    }

    public void bindArticle(ArticleViewHolder holder, int position) {

        Article item = (Article) items.get(position);

        holder.binding.title.setTypeface(titleTypeface);

        holder.binding.date.setTypeface(regularTypeface);

        holder.binding.subTitle.setTypeface(regularTypeface);

        holder.binding.titleDescription.setTypeface(summaryTypeface);

        holder.binding.getRecipes.setTypeface(buttonTypeface);

        holder.binding.title.setText(item.getTitle());

        holder.binding.date.setText(item.getHeader());

        // Only the first row shows the header date.
        holder.binding.date.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // With no title, both the title and the subtitle row are hidden.
        if(item.getTitle()!=null){
            holder.binding.title.setVisibility(View.VISIBLE);
            holder.binding.rlSubTitle.setVisibility(View.VISIBLE);
        }
        else{
            holder.binding.title.setVisibility(View.GONE);
            holder.binding.rlSubTitle.setVisibility(View.GONE);
        }

        if (item.getImage() != null) {
            // The first row's image is shorter: on a 1080 px wide screen it is 486 px tall, and on
            // other rows it is 702 px.
            int imageHeight = (int)(screenWidth*(position == 0 ? .45 : .65));
            holder.binding.imageTitle.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));
            AppUtils.loadImageFromCacheOrUrl(context, "https://storage.example/article/", item.getImage(),
                    holder.binding.imageTitle, false);
            holder.binding.imageTitle.setVisibility(View.VISIBLE);
        } else {
            // Zero height as well as GONE, so a recycled row that held an image keeps no leftover
            // size.
            holder.binding.imageTitle.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            holder.binding.imageTitle.setVisibility(View.GONE);
        }

        // The summary's line limit depends on the action. actionType 0 hides the button and allows
        // 100 lines. Otherwise a recipe count above 0 shows the get-recipes label with 4 lines,
        // and a count of 0 shows the store label with 20 lines.
        int maxLines = 0;

        if (item.getActionType() == 0) {
            holder.binding.getRecipes.setVisibility(View.GONE);
            maxLines = 100;
        } else {
            holder.binding.getRecipes.setVisibility(View.VISIBLE);
            if (item.getRecipeCount() > 0) {
                holder.binding.getRecipes.setText(context.getString(R.string.get_recipes));
                maxLines = 4;
            } else {
                holder.binding.getRecipes.setText(context.getString(R.string.get_app_from_store));
                maxLines = 20;
            }
        }

        holder.binding.titleDescription.setText(item.getSummary());

        holder.binding.titleDescription.setMaxLines(maxLines);

        holder.binding.titleDescription.setEllipsize(TextUtils.TruncateAt.END);

        // The separator and the like row appear only on the last row.
        holder.binding.separator.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);

        holder.binding.rlLike.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);

        // likeStatus 1 means already liked: the text says so and the icon is hidden, so the
        // article cannot be liked again from this row.
        if (item.getLikeStatus() == 1) {
            holder.binding.articleLike.setText(R.string.liked_article);
            holder.binding.ivArticleLike.setVisibility(View.GONE);
        } else {
            holder.binding.articleLike.setText(R.string.like_article);
            holder.binding.ivArticleLike.setVisibility(View.VISIBLE);
        }

        // Listeners are set on every bind because holders are recycled, and the captured position
        // must match the item now shown.
        holder.binding.ivArticleLike.setOnClickListener((v)->{likeArticle(holder, position, v);});

        holder.binding.getRecipes.setOnClickListener((v)->{this.openArticle(position, v);});
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ArticleItemBase binding= DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), viewType,parent, false);
        return new ArticleViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArticleViewHolder artObj= (ArticleViewHolder) holder;
        bindArticle(artObj,position);
    }
}

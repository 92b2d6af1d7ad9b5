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
import app.util.DrawableLoader;

import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;

import java.util.ArrayList;

public class ArticleAdapter2 extends RecyclerView.Adapter {

    private final ArrayList items;

    final Context context;

    final ItemClickListener2 listener;

    private final Typeface titleTypeface;

    private final Typeface regularTypeface;

    private final Typeface summaryTypeface;

    private final Typeface buttonTypeface;

    private final int screenWidth;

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
        screenWidth = AppUtils.getScreenWidth((Activity) context);
    }

    private void likeArticle(ArticleViewHolder holder, int position, View v) {

        if (!FirestoreHelper.isSignedIn()) {
            AppUtils.scaleAndFade(v, 500, new AnimationCallback() {
                @Override
                public void onAnimationStart() {
                    holder.binding.likeButton.setEnabled(false);
                    holder.binding.likeButton.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.icn_thumb_up_selected));
                }

                @Override
                public void onAnimationEnd() {
                    holder.binding.likeButton.setEnabled(true);
                    listener.onItemClick(v, position, false);
                }
            });
        } else {
            listener.onItemClick(v, position, false);
        }
    }

    private void openArticle(int position, View v) {
        listener.onItemClick(v, position, true);
    }

    public void bindArticle(ArticleViewHolder holder, int position) {

        Article item = (Article) items.get(position);

        holder.binding.titleText.setTypeface(titleTypeface);

        holder.binding.headerText.setTypeface(regularTypeface);

        holder.binding.subtitleText.setTypeface(regularTypeface);

        holder.binding.summaryText.setTypeface(summaryTypeface);

        holder.binding.actionButton.setTypeface(buttonTypeface);

        holder.binding.titleText.setText(item.getTitle());

        holder.binding.headerText.setText(item.getHeader());

        holder.binding.headerText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        if(item.getTitle()!=null){
            holder.binding.titleText.setVisibility(View.VISIBLE);
            holder.binding.titleDivider.setVisibility(View.VISIBLE);
        }
        else{
            holder.binding.titleText.setVisibility(View.GONE);
            holder.binding.titleDivider.setVisibility(View.GONE);
        }

        if (item.getImage() != null) {
            int imageHeight = (int)(screenWidth*(position == 0 ? .45 : .65));
            holder.binding.articleImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));
            AppUtils.loadImageFromCacheOrUrl(context, "https://storage.example/article/", item.getImage(),
                    holder.binding.articleImage, false);
            holder.binding.articleImage.setVisibility(View.VISIBLE);
        } else {
            holder.binding.articleImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            holder.binding.articleImage.setVisibility(View.GONE);
        }

        int maxLines = 0;

        if (item.getActionType() == 0) {
            holder.binding.actionButton.setVisibility(View.GONE);
            maxLines = 100;
        } else {
            holder.binding.actionButton.setVisibility(View.VISIBLE);
            if (item.getRecipeCount() > 0) {
                holder.binding.actionButton.setText(context.getString(R.string.get_recipes));
                maxLines = 4;
            } else {
                holder.binding.actionButton.setText(context.getString(R.string.get_app_from_store));
                maxLines = 20;
            }
        }

        holder.binding.summaryText.setText(item.getSummary());

        holder.binding.summaryText.setMaxLines(maxLines);

        holder.binding.summaryText.setEllipsize(TextUtils.TruncateAt.END);

        holder.binding.bottomDivider.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);

        holder.binding.bottomSpace.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);

        if (item.getLikeStatus() == 1) {
            holder.binding.likeText.setText(R.string.liked_article);
            holder.binding.likeButton.setVisibility(View.GONE);
        } else {
            holder.binding.likeText.setText(R.string.like_article);
            holder.binding.likeButton.setVisibility(View.VISIBLE);
        }

        holder.binding.likeButton.setOnClickListener((v)->{likeArticle(holder, position, v);});

        holder.binding.actionButton.setOnClickListener((v)->{this.openArticle(position, v);});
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

/*
 * Shows recipe tag groups (TagsKeyVal) as cards in a RecyclerView. Each card's body lists the
 * group's values as comma-separated, title-cased text in which each value can be a link that opens
 * RecipeListActivity filtered by that single tag. Tapping the card's icon opens the same activity
 * filtered by the card's label text. Both launches go through an ActivityLaunchListener with
 * request code 201. Groups without values are collapsed to zero size, and all other cards share
 * one cached size, built from the screen width.
 */
package app.adapters;

import app.binding.RecipeTagBinding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;

public class TagsAdapter extends RecyclerView.Adapter {
    final Context context;
    final listeners.ActivityLaunchListener tagListener;
    /**
     * Holds TagsKeyVal entries; each bind casts the element at the bound position.
     */
    private final ArrayList items;
    /**
     * Built lazily by createTagParams and shared by all cards; bindTag compares against it by
     * identity before changing a card's params.
     */
    private TableRow.LayoutParams tagParams;

    public TagsAdapter(ArrayList items, Context context, listeners.ActivityLaunchListener listener) {
        this.items = items;
        this.context = context;
        this.tagListener = listener;
    }

    /**
     * Joins the values with ", ", title-cases the result and adds one ClickableSpan per value.
     * Returns null when values is null or empty.
     */
    private SpannableString buildTagText(ArrayList values, String key, String catLabelKey) {
        SpannableString spannableString;
        StringBuilder stringBuilder = new StringBuilder();
        if (values == null || values.size() <= 0) {
            return null;
        }
        ListIterator itr = values.listIterator();
        while (itr.hasNext()) {
            stringBuilder.append(itr.next());
            if (itr.hasNext()) {
                stringBuilder.append(", ");
            }
        }
        String strAllItems = stringBuilder.toString().trim();
        strAllItems = AppUtils.toTitleCaseTokens(strAllItems," ");
        spannableString = new SpannableString(strAllItems);
        // start is the character offset where the current value begins. Each span ends at start
        // plus the value's length, and start then moves two further past the ", " separator. For
        // example, ["dal", "roti"] gives "Dal, Roti", with spans 0-3 and 5-9.
        int start = 0;
        for (int i = 0; i < values.size(); i++) {
            try {
                if (values.get(i) != null) {
                    int end = ((String) values.get(i)).length() + start;
                    // Values under also_known_as and eating_time are shown as plain text with no
                    // link.
                    if (!key.equalsIgnoreCase("also_known_as") && !key.equalsIgnoreCase("eating_time")) {
                        final String key2 = key;
                        final String valuey = catLabelKey;
                        // The loop index is copied into a final local so the span's click handler
                        // can read the value it covers.
                        final int newStart = i;
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent1 = new Intent(TagsAdapter.this.context, RecipeListActivity.class);
                                Bundle bundle = new Bundle();
                                // The filter map holds a single entry, key to a one-element list,
                                // for example "course" to ["dessert"].
                                HashMap<String, ArrayList<String>> bookmarkHashmap = new HashMap();
                                ArrayList<String> arrbookmarkHashmap = new ArrayList();
                                arrbookmarkHashmap.add((String) values.get(newStart));
                                bookmarkHashmap.put(key2, arrbookmarkHashmap);
                                bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.RecipeFromBuilder("bkFromCourseList").setTagFilters(bookmarkHashmap).build());
                                // The title reads "label - Value", with the value title-cased.
                                bundle.putString("title", valuey + " - " + AppUtils.toTitleCaseTokens((String) values.get(newStart)," "));
                                intent1.putExtras(bundle);
                                // With no listener, the intent is built but nothing is launched.
                                if (TagsAdapter.this.tagListener != null) {
                                    TagsAdapter.this.tagListener.onLaunch(201, intent1);
                                }
                            }
                        }, start, end, 0);
                        start = end + 2;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return spannableString;
    }

    /**
     * Width comes from getWidthTimes115 with the minimum tag count resource. The card is width /
     * 1.02 wide and width / 1.6 high; for example, 320 gives 313 x 200. The margin is the
     * dimension in pixels divided by the display density.
     */
    private TableRow.LayoutParams createTagParams() {
        if (this.tagParams == null) {
            double width = AppUtils.getWidthTimes115((Activity) this.context, this.context.getResources().getInteger(R.integer.recipe_detail_min_tag_count));
            this.tagParams = new TableRow.LayoutParams((int) (width / 1.02d), (int) (width / 1.6d));
            int margin = (int) (this.context.getResources().getDimension(R.dimen.margin_20_and_5) / this.context.getResources().getDisplayMetrics().density);
            this.tagParams.setMargins(margin, margin, margin, margin);
        }
        return this.tagParams;
    }

    /**
     * Waits for the press-shrink animation to finish, then launches RecipeListActivity. Both the
     * filter value and the title come from the card's tagText, which holds the group label set in
     * bindTag, not one of the values.
     */
    private void onTagClick(String key, TagHolder holder, View v) {
        AppUtils.pressShrink(v, new listeners.AnimationEndListener(){
            @Override
            public void onAnimationEnd() {
                Intent intent = new Intent(TagsAdapter.this.context, RecipeListActivity.class);
                Bundle bundle = new Bundle();
                HashMap<String, ArrayList<String>> bookmarkHashmap = new HashMap();
                ArrayList<String> arrbookmarkHashmap = new ArrayList();
                arrbookmarkHashmap.add((String) holder.binding.tagText.getText().toString().trim());
                bookmarkHashmap.put(key, arrbookmarkHashmap);
                bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.RecipeFromBuilder("bkFromCourseList").setTagFilters(bookmarkHashmap).build());
                bundle.putString("title", holder.binding.tagText.getText().toString().trim());
                intent.putExtras(bundle);
                if (TagsAdapter.this.tagListener != null) {
                TagsAdapter.this.tagListener.onLaunch(201, intent);
            }
            }
        });
    }

    public void bindTag(TagHolder holder, int position) {
        boolean enabled;
        // With a null or empty list, nothing is bound and the holder keeps whatever it showed
        // before.
        if (this.items != null && this.items.size() > 0) {
            String key = ((TagsKeyVal) this.items.get(position)).getKey();
            String label = ((TagsKeyVal) this.items.get(position)).getLabel();
            ArrayList values = (ArrayList) ((TagsKeyVal) this.items.get(position)).getValues();
            // A group with no values is hidden by clearing its texts and icon and shrinking the
            // card to 0 x 0.
            if (values == null || values.size() <= 0) {
                holder.binding.nameText.setText("");
                holder.binding.tagText.setText("");
                holder.binding.recipeImage.setVisibility(View.GONE);
                ViewGroup.LayoutParams lp = holder.binding.cardView.getLayoutParams();
                // When the card holds the shared cached params, a copy is made first, so zeroing
                // the size does not collapse every other card.
                if (lp == this.tagParams) {
                    lp = new TableRow.LayoutParams(this.tagParams);
                }
                lp.height = 0;
                lp.width = 0;
                holder.binding.cardView.setLayoutParams(lp);
                return;
            }
            // LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick.
            holder.binding.nameText.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableString tagItemText = buildTagText(values, key, label);
            if (tagItemText != null) {
                holder.binding.nameText.setText(tagItemText, TextView.BufferType.SPANNABLE);
            }
            holder.binding.nameText.setAllCaps(false);
            int imageId = 0;
            boolean buttonVisibility = true;
            // The trimmed, lower-cased key picks the icon. enabled sets whether the icon accepts
            // taps; also_known_as and eating_time are disabled.
            String catKey = key.trim().toLowerCase();
            switch (catKey) {
                case "course":
                    imageId = R.drawable.course_tags;
                    enabled = true;
                    break;
                case "taste_bud":
                    imageId = R.drawable.taste_bud_tags;
                    enabled = true;
                    break;
                case "type_of_diet":
                    imageId = R.drawable.type_of_diet_tags;
                    enabled = true;
                    break;
                case "eating_time":
                    imageId = R.drawable.eating_time_tags;
                    enabled = false;
                    break;
                case "food_type":
                    imageId = R.drawable.food_type_tags;
                    enabled = true;
                    break;
                case "action":
                    imageId = R.drawable.action_tags;
                    enabled = true;
                    // For action and also_known_as, the label shown on the card comes from string
                    // resources instead of the item.
                    label = this.context.getString(R.string.cooking_type_title);
                    break;
                case "also_known_as":
                    imageId = R.drawable.icn_also_know_as;
                    enabled = false;
                    label = this.context.getString(R.string.also_known_as_tab_text);
                    break;
                // Unknown keys hide the icon; imageId stays 0 and the icon is disabled.
                default:
                    enabled = false;
                    buttonVisibility = false;
                    break;
            }
            holder.binding.tagText.setText(label);
            holder.binding.recipeImage.setImageResource(imageId);
            holder.binding.recipeImage.setVisibility(buttonVisibility ? View.VISIBLE : View.GONE);
            holder.binding.recipeImage.setEnabled(enabled);
            holder.binding.recipeImage.setOnClickListener(v -> onTagClick(key, holder, v));
            // Setting the shared params here also restores full size to a recycled card that an
            // empty group had collapsed.
            holder.binding.cardView.setLayoutParams(createTagParams());
        }
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View binding inflates the card against its parent without attaching it; RecyclerView
        // attaches it later.
        RecipeTagBinding binding = RecipeTagBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TagHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTag((TagHolder) holder, position);
    }

    public class TagHolder extends RecyclerView.ViewHolder {
        final RecipeTagBinding binding;

        public TagHolder(RecipeTagBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


    }
}

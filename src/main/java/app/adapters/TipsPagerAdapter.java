/*
 * Pages through tip sections, one page per title, each page a RecyclerView of that section's tips.
 * A section is loaded from the recipe database the first time its page is built and cached in
 * pages, which may come in pre-filled. Scrolling a page to its end appends the next batch to the
 * same section and hands titles, pages and position to the hosting TipsActivity. The host's
 * progress indicator is toggled through setActivityPage.
 */
package app.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import model.TipsSection;

import cc.seltavik.com.chefchili.activity.TipsActivity;

import com.seltavik.cc.northIndia.R;

import app.recipes.db.RecipeDatabase;

import java.util.ArrayList;
import java.util.List;

public class TipsPagerAdapter extends PagerAdapter {
    /**
     * Largest number of tips fetched per database call, for the first load and for each later
     * batch.
     */
    private static final Integer TIPS_LIMIT;
    private final String categoryId;
    private Context context;
    /**
     * Together with initialScroll, restores a scroll position on one page only.
     */
    private final int focusPage;
    private final int initialScroll;
    /**
     * These three scroll metrics are written by every page's listener, so all pages share them.
     */
    int visibleItemCount;
    int firstVisibleItem;
    int totalItemCount;
    /**
     * Blocks a second batch from starting while one is being appended; it is false only during a
     * load.
     */
    private boolean loading;
    /**
     * Indexed by page position; an entry stays null until that page is first built.
     */
    public List pages;
    private final String subjectId;
    private final ArrayList titles;

    static {
        TIPS_LIMIT = 100;
    }
    /**
     * A null pages argument keeps the empty list created on the next line.
     */
    public TipsPagerAdapter(String categoryId, String subjectId, ArrayList titles, List pages, int initScroll, int focusPage) {
        this.pages = new ArrayList();
        this.loading = true;
        this.categoryId = categoryId;
        this.titles = titles;
        this.subjectId = subjectId;
        this.initialScroll = initScroll;
        this.focusPage = focusPage;
        if (pages != null) {
            this.pages = pages;
        }
    }

    private void setActivityPage(int visibility) {
        // Does nothing until instantiateItem has set a context, and then only for a TipsActivity.
        if (this.context instanceof TipsActivity) {
            ((TipsActivity) this.context).setProgressVisibility(visibility);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        try {
            return (CharSequence) this.titles.get(position);
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService("layout_inflater");
        // The context is refreshed from the container on each call, so setActivityPage and the
        // scroll listener use the latest one.
        this.context = container.getContext();
        // Pads pages with nulls so the set below is in range; with size 2 and position 4, three
        // nulls are added.
        while (this.pages.size() < position + 1) {
            this.pages.add(null);
        }
        if (this.pages.get(position) == null) {
            // The first batch starts at offset 0.
            this.pages.set(position, RecipeDatabase.getInstance(this.context).getTips((String) this.titles.get(position), this.categoryId, this.subjectId, 0, TIPS_LIMIT));
        }
        View v = inflater.inflate(R.layout.fragment_tips_layout, null);
        container.addView(v);
        RecyclerView tipsList = (RecyclerView) v.findViewById(R.id.list_gplaycard_cab);
        tipsList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        tipsList.setLayoutManager(layoutManager);
        tipsList.setItemAnimator(new DefaultItemAnimator());
        final LinearLayoutManager mLayoutManager = layoutManager;
        tipsList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                totalItemCount = mLayoutManager.getItemCount();
                visibleItemCount = mLayoutManager.getChildCount();
                // Loads the next batch of tips once the end of the list is reached
                if (loading && ((TipsSection) pages.get(position)).getTips().size() < ((TipsSection) pages.get(position)).getTotalCount()) {
                    // The end is reached when first visible plus visible count equals the total,
                    // for example 90 + 10 == 100.
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        loading = false;
                        // 0 is View.VISIBLE, so this shows the host's progress indicator.
                        setActivityPage(0);
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        ((TipsSection) pages.get(position)).append(RecipeDatabase.getInstance(context).getTips((String) titles.get(position), categoryId, subjectId, totalItemCount - 1, TIPS_LIMIT));
                        if (context instanceof TipsActivity) {
                            ((TipsActivity) context).startSearch(titles, pages, categoryId, position, firstVisibleItem + visibleItemCount);
                        }
                        loading = true;
                    }
                }
            }
        });
        tipsList.setAdapter(new TipsAdapter((TipsSection) pages.get(position)));
        if (this.focusPage == position && this.initialScroll != 0) {
            // Applies only to the focused page and only when the saved offset is nonzero, placing
            // that item 2 pixels above the top.
            layoutManager.scrollToPositionWithOffset(this.initialScroll, -2);
        }

        // An empty section shows the text view in place of the tips.
        if (((TipsSection) this.pages.get(position)).getTips().size() == 0) {
            v.findViewById(R.id.textview).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(R.id.textview).setVisibility(View.GONE);
        }

        // With more than five titles, pages at position five or above hide the indicator (8 is
        // View.GONE). Otherwise only the last page hides it, and only when a category or subject
        // id is non-empty.
        if (this.titles.size() > 5) {
            if (position >= 5) {
                this.setActivityPage(8);
            }
        } else if ((this.categoryId != null && !this.categoryId.equalsIgnoreCase("") && position == this.titles.size() - 1) || (this.subjectId != null && !this.subjectId.equalsIgnoreCase("") && position == this.titles.size() - 1)) {
            this.setActivityPage(8);
        }
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the page's root view.
        return (view == object);
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved.
        return null;
    }
}

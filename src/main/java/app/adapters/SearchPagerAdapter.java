/*
 * Serves two fragments supplied by the caller to a ViewPager2: position 0 returns the text-search
 * fragment and every other position the turbo-search one.
 */
package app.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * The two tabs of SearchActivity: text search (page 0) and turbo search (page 1).
 */
public class SearchPagerAdapter extends FragmentStateAdapter {

    private final Fragment textFragment;
    private final Fragment turboFragment;

    public SearchPagerAdapter(FragmentActivity activity, Fragment textFragment, Fragment turboFragment) {
        super(activity);
        this.textFragment = textFragment;
        this.turboFragment = turboFragment;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return position == 0 ? textFragment : turboFragment;
    }

    @Override
    public int getItemCount() {
        // Fixed at two pages to match the two fragments; createFragment sends every position other
        // than 0 to the second.
        return 2;
    }
}

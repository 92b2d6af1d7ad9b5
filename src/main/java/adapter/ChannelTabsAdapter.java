package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import channel.ChannelListFragment;

/**
 * Pager adapter of the Channel screen: one page per tab, each a list of the food channels.
 */
public class ChannelTabsAdapter extends FragmentStatePagerAdapter {
    private final int tabCount;

    public ChannelTabsAdapter(FragmentManager fragmentManager, int tabCount) {
        // With this behavior only the page on screen reaches RESUMED; the other pages the adapter
        // keeps alive stop at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position gets a new ChannelListFragment with no arguments, so all tabs show the
        // same channel list.
        return new ChannelListFragment();
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}

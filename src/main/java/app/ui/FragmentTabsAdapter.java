/*
 * Pages through a caller-supplied list of fragments, using the list index as the page index and
 * the list size as the page count.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentTabsAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public FragmentTabsAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        // 1 is the library's behavior flag under which only the current page's fragment is
        // resumed.
        super(fragmentManager, 1);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int index) {
        return this.fragments.get(index);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}

/*
 * Serves an ordered list of fragments to a pager: addFragment appends a page, getCount reports how
 * many were added, and getItem returns the fragment at that position.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class FragmentPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Instantiates a new Fragment page adapter.
     */
    public FragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends a page.
     */
    public final void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        // Positions outside 0 to count - 1 throw from the list.
        return fragments.get(position);
    }
}

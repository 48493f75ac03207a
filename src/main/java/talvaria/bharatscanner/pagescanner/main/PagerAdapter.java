/*
 * Supplies the two pages of a tabbed pager. getItem builds a new fragment for each position, and
 * getPageTitle looks up the tab label at the same position in PagerAdapterKt.TAB_TITLES. The two
 * fragment fields are read and written only through their accessors.
 */
package talvaria.bharatscanner.pagescanner.main;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

public final class PagerAdapter extends FragmentPagerAdapter {
    public FragmentHistory mDocMakerFragment;
    public FragmentHistory mHistoryFragment;
    public final Context context;

    public PagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Must match TAB_TITLES length, because getPageTitle indexes that array by position.
        return 2;
    }

    @Override
    public Fragment getItem(int i) {
        // Section numbers are one-based: position 0 gives FragmentDocMaker with 1, and position 1
        // gives FragmentHistory with 2.
        return i != 0 ? FragmentHistory.Companion.newInstance(i + 1) : FragmentDocMaker.Companion.newInstance(i + 1);
    }

    public final FragmentHistory getMDocMakerFragment() {
        return this.mDocMakerFragment;
    }

    public final FragmentHistory getMHistoryFragment() {
        return this.mHistoryFragment;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // Valid positions are 0 and 1; any other position falls outside TAB_TITLES.
        return this.context.getResources().getString(PagerAdapterKt.TAB_TITLES[i]);
    }

    public final void setMDocMakerFragment(FragmentHistory fragmentHistory) {
        this.mDocMakerFragment = fragmentHistory;
    }

    public final void setMHistoryFragment(FragmentHistory fragmentHistory) {
        this.mHistoryFragment = fragmentHistory;
    }
}

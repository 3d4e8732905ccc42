/*
 * Serves a given list of fragments to a pager by position. A null list counts as zero pages.
 */
package com.branetor.txzkbsapp.views;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    public HomePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // With a null list the count is 0; the empty Fragment is returned only if getItem is still
        // called.
        return fragments == null ? new Fragment() : fragments.get(position);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter saves no state of its own to restore later.
        return null;
    }
}

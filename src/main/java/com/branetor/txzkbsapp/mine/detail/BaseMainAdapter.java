/*
 * Supplies a ViewPager with pages from a list given by the caller, one page per element in list
 * order.
 */
package com.branetor.txzkbsapp.mine.detail;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

//fragment切换加载数据
public class BaseMainAdapter extends FragmentPagerAdapter {

    public List fragments;

    public BaseMainAdapter(@NonNull FragmentManager fm,List fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The list is untyped, so every element must be a Fragment; any other element throws
        // ClassCastException here.
        return (Fragment) fragments.get(position);
    }
}

/*
 * Serves a fragment pager from a caller-supplied fragment list, titling page 0 as the background
 * page and page 1 as the user's image page.
 */
package com.ralderex.cutandpast.adapters;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralderex.cutandpast.R;

import java.util.List;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private List<Fragment> mListFragment;

    public SimpleFragmentPagerAdapter(Context context, List<Fragment> fragmentList, FragmentManager fm) {
        super(fm);
        mContext = context;
        mListFragment = fragmentList;
    }
    @Override
    public Fragment getItem(int position) {
        // Position 0 maps to the first fragment and every other position to the second, so with
        // more than two fragments the extra ones are never returned.
        if (position == 0) {
            return mListFragment.get(0);
        } else {
            return mListFragment.get(1);
        }
    }
    @Override
    public int getCount() {
        return mListFragment.size();
    }
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Pages past index 1 get a null title.
        switch (position) {
            case 0:
                return mContext.getString(R.string.background);
            case 1:
                return mContext.getString(R.string.your_image);
            default:
                return null;
        }
    }
}

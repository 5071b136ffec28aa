/*
 * Supplies the home screen's tab fragments to its ViewPager, creating a new fragment for each
 * requested position; the page count comes from the activity's tabCount.
 */
package com.evrovan.wenwen.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evrovan.wenwen.fragment.AnswerFragment;
import com.evrovan.wenwen.fragment.AskFragment;
import com.evrovan.wenwen.fragment.BaseFragment;
import com.evrovan.wenwen.fragment.MeFragment;
import com.evrovan.wenwen.fragment.SplendidFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    final HomeTabActivity activity;

    public MainPagerAdapter(HomeTabActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        // Positions 0 to 3 map to the ask, answer, splendid and me fragments; any other position
        // returns null.
        BaseFragment fragment = null;
        switch (i) {
            case 0:
                fragment = AskFragment.newInstance();
                break;
            case 1:
                fragment = AnswerFragment.newInstance();
                break;
            case 2:
                fragment = SplendidFragment.newInstance();
                break;
            case 3:
                fragment = MeFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // This is read on each call, so tabCount must be set before the pager uses this adapter
        // and must stay within the four positions getItem covers.
        return activity.tabCount;
    }
}

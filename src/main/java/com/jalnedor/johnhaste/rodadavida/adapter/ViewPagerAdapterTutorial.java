/*
 * Supplies the three tutorial pages to a ViewPager, building a fresh tab fragment for each
 * position and giving it a fixed title.
 */
package com.jalnedor.johnhaste.rodadavida.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnedor.johnhaste.rodadavida.fragment.FragmentTab1;
import com.jalnedor.johnhaste.rodadavida.fragment.FragmentTab2;
import com.jalnedor.johnhaste.rodadavida.fragment.FragmentTab3;

public class ViewPagerAdapterTutorial extends FragmentPagerAdapter {

    /**
     * Must equal the length of tabtitles, since getPageTitle indexes that array by position with
     * no bounds check.
     */
    final int PAGE_COUNT = 3;
    private String tabtitles[] = new String[]{"Tab1", "Tab2","Tab3"};
    Context context;

    public ViewPagerAdapterTutorial(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0 : return new FragmentTab1();
            case 1 : return new FragmentTab2();
            case 2 : return new FragmentTab3();
            // Not reached by the pager, which only asks for positions below getCount.
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabtitles[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}

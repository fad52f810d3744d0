/*
 * Shows tutorial pages in a ViewPager fed by ViewPagerAdapterTutorial, and lets other code jump to
 * a page with changePage.
 */
package com.jalnedor.johnhaste.rodadavida;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.jalnedor.johnhaste.rodadavida.adapter.ViewPagerAdapterTutorial;

public class InstructionsActivity extends FragmentActivity {

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new ViewPagerAdapterTutorial(getSupportFragmentManager()));
    }

    /**
     * viewPager is set only in onCreate, so this works only after that has run.
     */
    public void changePage(int page) {
        System.out.println("hi");
        viewPager.setCurrentItem(page);
    }
}

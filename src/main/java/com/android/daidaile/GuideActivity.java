/*
 * First-run walkthrough. A view pager shows one fragment per drawable in guideImages, and each
 * fragment is built by a factory that gets the page index and the whole image array. The page
 * count follows the array length, so adding a drawable adds a page.
 */
package com.android.daidaile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.android.daidaile.app.SecondFragment.GuideFragment;
import com.xyk408284z.xinyongkouzi.R;

public class GuideActivity extends AppCompatActivity
{
    /**
     * Array order is page order; two entries give two pages.
     */
    int[] guideImages = new int[] { R.drawable.guide1, R.drawable.guide2};

    public void initPager() {
        ViewPager pager = (ViewPager)findViewById(R.id.guide_pager);
        FragmentPagerAdapter adapter = new GuidePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
    }

    public class GuidePagerAdapter extends FragmentPagerAdapter {
        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Hands over the index and the full array so the fragment can pick its own image.
            return GuideFragment.newInstance(i,guideImages);
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initPager();
    }
}

/*
 * Builds the start screen, a ViewPager whose FragmentPagerAdapter makes one list fragment per page
 * and names each page from the same TITLES array. The page count comes from TITLES alone, so the
 * switch in getItem and the array must change together. The adapter keeps each fragment it makes
 * in the support fragment manager under the tag "android:switcher:<pager id>:<position>", which
 * the tests use to find a page's list.
 */
package com.tlabs.firstyearpapers.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tlabs.firstyearpapers.R;

import app.papers.fragments.MidSemOfflineFragment;
import app.papers.fragments.MidSemOnlineFragment;
import app.papers.fragments.MineTixOnlineFragment;
import app.papers.fragments.PaperListFragment;

/**
 * The start: the four lists as titled pages. The one-argument adapter constructor keeps
 * setUserVisibleHint reaching the online pages when they become visible.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Entry i titles page i and sets the page count; getPageTitle indexes this array directly, so
     * an extra entry without its own case would add one more MidSemOnlineFragment page.
     */
    private static final int[] TITLES = {R.string.end_sem, R.string.mid_sem, R.string.shared_end_sem, R.string.shared_mid_sem};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The pager calls getItem only when no fragment with that position's tag is
                // attached yet, so each call returns a new instance.
                switch (position) {
                    case 0:
                        return new PaperListFragment();
                    case 1:
                        return new MidSemOfflineFragment();
                    case 2:
                        return new MineTixOnlineFragment();
                    // Position 3, and any position past it, gives the shared mid-sem list.
                    default:
                        return new MidSemOnlineFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
    }
}

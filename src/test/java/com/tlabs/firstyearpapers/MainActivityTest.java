/*
 * Checks the start screen: the adapter's four fragments in order, their titles from the string
 * resources, and the paper names on the two offline pages as bound into real row views by
 * Screens.names. The expected counts and names pin down the offline lists; entries 7 and 8 of the
 * mid-sem page both read Mechanics 18-19, so names need not be unique.
 */
package com.tlabs.firstyearpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.papers.fragments.MidSemOfflineFragment;
import app.papers.fragments.MidSemOnlineFragment;
import app.papers.fragments.MineTixOnlineFragment;
import app.papers.fragments.PaperListFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheFourListsAsTitledPages() {
        ViewPager pager = Screens.start().findViewById(R.id.viewPager);
        // getItem builds a new fragment on each call, so these checks compare only types and leave
        // the fragments the pager shows untouched.
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(4, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof PaperListFragment);
        assertTrue(adapter.getItem(1) instanceof MidSemOfflineFragment);
        assertTrue(adapter.getItem(2) instanceof MineTixOnlineFragment);
        assertTrue(adapter.getItem(3) instanceof MidSemOnlineFragment);
        // Titles come through getString, so they are compared with the default English strings.
        assertEquals("End Sem", adapter.getPageTitle(0));
        assertEquals("Mid Sem", adapter.getPageTitle(1));
        assertEquals("Shared End Sem", adapter.getPageTitle(2));
        assertEquals("Shared Mid Sem", adapter.getPageTitle(3));
    }

    @Test
    public void endSemPageListsItsThirtyTwoPapers() {
        List<String> names = Screens.names(Screens.page(Screens.start(), 0));
        assertEquals(32, names.size());
        assertEquals("English language composition 16-17", names.get(0));
        assertEquals("Chemistry 16-17", names.get(8));
        assertEquals("Workshop 18-19", names.get(31));
    }

    @Test
    public void midSemPageListsItsThirtyOnePapers() {
        List<String> names = Screens.names(Screens.page(Screens.start(), 1));
        assertEquals(31, names.size());
        assertEquals("English language composition 16-17", names.get(0));
        assertEquals("Mechanics 18-19", names.get(7));
        assertEquals("Mechanics 18-19", names.get(8));
        assertEquals("Workshop 18-19", names.get(30));
    }
}

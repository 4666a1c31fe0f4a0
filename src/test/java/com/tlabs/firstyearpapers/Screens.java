/*
 * Test helpers that drive MainActivity under Robolectric's main looper, which runs posted work
 * only when drained. start builds and resumes the activity and drains the queue; page, row and
 * names reach a page's list and its rows the way the screen shows them. page finds the fragment by
 * FragmentPagerAdapter's tag, so it works only for a page the pager has attached. waitFor bridges
 * to background threads by sleeping and draining in turns.
 */
package com.tlabs.firstyearpapers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tlabs.firstyearpapers.Activity.MainActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives MainActivity as a user does: pages one swipe at a time, rows as the list shows them.
 */
final class Screens {

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Every step that posts to the main thread, such as a click or a page change, must be
        // followed by this before its effect is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves one page at a time to the page at index and gives its list.
     */
    static RecyclerView page(MainActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        while (pager.getCurrentItem() != index) {
            // Steps by one page each time, so going from 0 to 3 attaches pages 1 and 2 on the way,
            // as swiping would.
            pager.setCurrentItem(pager.getCurrentItem() + Integer.signum(index - pager.getCurrentItem()), false);
            idle();
        }
        // requireView throws if the fragment has no view yet.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index)
                .requireView().findViewById(R.id.recyclerView);
    }

    /**
     * The row at position as the list lays it out.
     */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // measure(0, 0) passes UNSPECIFIED specs and the fixed 480 by 800 layout places rows, so
        // the scrolled-to row has a holder; a row still not laid out gives null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * The paper names of every row, each bound as the list binds it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> names(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binds each position into a new holder of view type 0, so rows off screen are read
            // too and no recycling is involved; a list with no adapter throws NullPointerException
            // here.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            names.add(((Button) holder.itemView.findViewById(R.id.paper)).getText().toString());
        }
        return names;
    }

    /**
     * Lets the main looper run until done holds, for at most ten seconds.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of a 20 ms sleep, about ten seconds, draining the looper after each so a
        // result posted from another thread, such as the download toast, gets to run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Fails the test if the condition still doesn't hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    private Screens() {
    }
}

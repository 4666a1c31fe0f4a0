/*
 * Tests the two shared pages, which list papers read through CollectionReference.get from the JSON
 * file that the firestore.data property names. Each test writes DATA to a temporary
 * firestore.json, sets the property and clears it afterwards. The first visit to a shared page
 * shows an intro dialog: Continue stores false under the "intro" flag and loads the list, Cancel
 * leaves both flag and list unset. Once the flag is false a page loads at once, and a failed read
 * shows a toast instead of a list.
 */
package com.tlabs.firstyearpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.tlabs.firstyearpapers.Activity.MainActivity;
import com.tlabs.firstyearpapers.HelperClasses.AppDialogs;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

/**
 * The shared pages, reading the Firestore stand-in's data file.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

    /**
     * Of the five End documents only a and b are both visible and carry a url, so the list is
     * Shared A then Shared B; hidden, no-url and no-flag each drop for one rule. Mid holds one
     * document.
     */
    private static final String DATA = "{\"Online Contents/First Year/End\": {"
            + "\"a\": {\"title\": \"Shared A\", \"url\": \"http://papers/a.pdf\", \"isVisible\": true},"
            + "\"hidden\": {\"title\": \"Hidden\", \"url\": \"http://papers/h.pdf\", \"isVisible\": false},"
            + "\"no-url\": {\"title\": \"No url\", \"isVisible\": true},"
            + "\"no-flag\": {\"title\": \"No flag\", \"url\": \"http://papers/n.pdf\"},"
            + "\"b\": {\"title\": \"Shared B\", \"url\": \"http://papers/b.pdf\", \"isVisible\": true}},"
            + "\"Online Contents/First Year/Mid\": {"
            + "\"m\": {\"title\": \"Shared Mid\", \"url\": \"http://papers/m.pdf\", \"isVisible\": true}}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void data() throws Exception {
        File data = folder.newFile("firestore.json");
        Files.write(data.toPath(), DATA.getBytes(StandardCharsets.UTF_8));
        // The property is read on every get() call, so it must be set before any shared page
        // opens.
        System.setProperty("firestore.data", data.getPath());
    }

    @After
    public void clear() {
        System.clearProperty("firestore.data");
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstVisitAsksAndContinueLoadsTheVisiblePapersWithAUrl() {
        MainActivity activity = Screens.start();
        RecyclerView endList = Screens.page(activity, 2);
        assertTrue(latestDialog().isShowing());
        // No adapter is set until the dialog is answered, so nothing is listed before the user
        // chooses.
        assertNull(endList.getAdapter());

        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // Robolectric starts each test with empty preferences, so the flag read true until
        // Continue stored false.
        assertFalse(AppDialogs.isFlagSet(activity, "intro"));
        assertEquals(Arrays.asList("Shared A", "Shared B"), Screens.names(endList));
        // The toast counts the documents listed: two of the five.
        assertEquals("2 shared contents available", ShadowToast.getTextOfLatestToast());
        assertFalse(latestDialog().isShowing());

        // A later visit, the mid-sem page's too, loads at once.
        RecyclerView midList = Screens.page(activity, 3);
        // With the flag false the mid-sem page shows no dialog and loads its single document
        // straight away.
        assertFalse(latestDialog().isShowing());
        assertEquals(Collections.singletonList("Shared Mid"), Screens.names(midList));
        assertEquals("1 shared contents available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelLoadsNothing() {
        MainActivity activity = Screens.start();
        RecyclerView endList = Screens.page(activity, 2);
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(latestDialog().isShowing());
        assertNull(endList.getAdapter());
        assertNull(ShadowToast.getTextOfLatestToast());
        // Cancel leaves the flag true, so the next visit would ask again.
        assertTrue(AppDialogs.isFlagSet(activity, "intro"));
    }

    @Test
    public void failedReadSaysSo() {
        // A file that doesn't exist makes the read throw, and the returned task fails.
        System.setProperty("firestore.data", new File(folder.getRoot(), "missing.json").getPath());
        // Set before start so the page skips the dialog and reads at once.
        AppDialogs.setFlag(RuntimeEnvironment.getApplication(), false, "intro");
        RecyclerView endList = Screens.page(Screens.start(), 2);
        assertEquals("Couldn't fetch data", ShadowToast.getTextOfLatestToast());
        assertNull(endList.getAdapter());
    }
}

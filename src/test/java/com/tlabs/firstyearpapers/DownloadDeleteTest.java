/*
 * Tests a paper row's download and delete controls end to end. Each test starts a JDK HttpServer
 * on a free loopback port and points storage.host at it so AppDialogs.fetch asks it instead of the
 * paper's real host, then opens MainActivity through Screens and takes one row and the file it
 * should write under the app's external files folder. assertRow ties that file to the row's three
 * views, and download waits for the toast the worker thread posts. @After stops the server and
 * clears the property so later tests don't inherit it.
 */
package com.tlabs.firstyearpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.tlabs.firstyearpapers.Activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Rows against a loopback server that serves only end-sem Maths II 15-16 (row 3) and mid-sem
 * Communication Skill(a) 17-18 (row 13).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadDeleteTest {

    /**
     * Only bytes to compare against what was saved; no test here renders them.
     */
    private static final byte[] PAPER = "%PDF-1.4 Maths II 15-16".getBytes(StandardCharsets.US_ASCII);

    private HttpServer server;
    private MainActivity activity;
    private RecyclerView.ViewHolder row;
    private File file;

    @Before
    public void serveOnePaper() throws Exception {
        // Port 0 lets the system pick a free port, read back when storage.host is set; backlog 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // getPath() gives the decoded path, so the names match with their spaces as written.
            // The two buckets differ, showing that fetch keeps whatever path the paper's own url
            // has.
            boolean found = Arrays.asList("/v0/b/exam-archive.example/o/firstyear/endsem/Maths II 15-16 end.pdf",
                    "/v0/b/YOUR_STORAGE_BUCKET/o/firstyear/midsem/Communication Skill(a) 17-18 mid.pdf")
                    .contains(exchange.getRequestURI().getPath());
            // A length of -1 tells HttpServer there is no body; for 200 the length is exactly
            // PAPER's byte count.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? PAPER.length : -1);
            try (OutputStream body = exchange.getResponseBody()) {
                if (found)
                    body.write(PAPER);
            }
        });
        server.start();
        // No trailing slash, since fetch appends the url's path, which starts with one.
        System.setProperty("storage.host", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty("storage.host");
    }

    /**
     * page is the pager index and position the adapter position; fileName is relative to the app's
     * external files folder.
     */
    private void showRow(int page, int position, String fileName) {
        activity = Screens.start();
        row = Screens.row(Screens.page(activity, page), position);
        file = new File(activity.getExternalFilesDir(null), fileName);
    }

    private void assertRow(boolean downloaded) {
        // Checks the disk first, then that the row follows it: download shown only when absent,
        // delete and an enabled paper button only when present.
        assertEquals(downloaded, file.exists());
        assertEquals(downloaded ? View.GONE : View.VISIBLE, row.itemView.findViewById(R.id.download).getVisibility());
        assertEquals(downloaded ? View.VISIBLE : View.GONE, row.itemView.findViewById(R.id.delete).getVisibility());
        assertEquals(downloaded, row.itemView.findViewById(R.id.paper).isEnabled());
    }

    /**
     * Taps the row's download control, waits for the toast that ends the download and checks it.
     */
    private void download(String toast) throws InterruptedException {
        // Counting toasts, rather than reading the latest, keeps an earlier download's toast in
        // the same test from satisfying the wait.
        int shown = ShadowToast.shownToastCount();
        row.itemView.findViewById(R.id.download).performClick();
        Screens.waitFor(() -> ShadowToast.shownToastCount() == shown + 1);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadStoresTheServedPaperAndTurnsTheRow() throws Exception {
        // Row 3 of page 0 is end-sem Maths II 15-16, one of the two papers the server serves.
        showRow(0, 3, ".MineTix/Maths II 15-16 end.pdf");
        assertRow(false);
        download("Paper downloaded");
        assertArrayEquals(PAPER, Files.readAllBytes(file.toPath()));
        assertRow(true);
        // The progress dialog must be dismissed once the download ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void midSemCommunicationSkill1718FetchesTheObjectNamedAsItsFile() throws Exception {
        // Row 13 of the mid-sem page, saved under .MidSem rather than .MineTix.
        showRow(1, 13, ".MidSem/Communication Skill(a) 17-18 mid.pdf");
        download("Paper downloaded");
        assertRow(true);
    }

    @Test
    public void failedDownloadLeavesNoFileAndTheRowAsItWas() throws Exception {
        // Row 0 is not served, so the server answers 404 and fetch returns before creating the
        // file.
        showRow(0, 0, ".MineTix/English language composition 16-17 end.pdf");
        download("Download failed");
        assertRow(false);

        // With the server gone the connection itself fails with an IOException, the other failure
        // path in fetch.
        server.stop(0);
        download("Download failed");
        assertRow(false);
    }

    @Test
    public void deleteAsksFirstAndOnlyYesDeletes() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), ".MineTix");
        folder.mkdirs();
        // Written before the activity starts, so the row binds as already downloaded.
        Files.write(new File(folder, "Maths II 15-16 end.pdf").toPath(), PAPER);
        showRow(0, 3, ".MineTix/Maths II 15-16 end.pdf");
        assertRow(true);

        // No must leave file and row as they were; only Yes deletes and redraws.
        row.itemView.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the click's queued main-looper work run before the row is checked.
        Screens.idle();
        assertRow(true);

        row.itemView.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertRow(false);
    }
}

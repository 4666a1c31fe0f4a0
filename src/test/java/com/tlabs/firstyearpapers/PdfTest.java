/*
 * Tests the PDF viewer two ways: through the app, by saving a two-page PDF where the first end-sem
 * row keeps its paper and tapping that row's paper button, and directly, by starting PDF on a file
 * that is not a PDF. NATIVE graphics mode gives real bitmaps, so the rendered pages can be checked
 * pixel by pixel. Robolectric records a started activity instead of launching it, so the recorded
 * intent is used to build the viewer by hand.
 */
package com.tlabs.firstyearpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tlabs.firstyearpapers.Activity.MainActivity;
import com.tlabs.firstyearpapers.Activity.PDF;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfTest {

    /**
     * Compares every fourth pixel in each direction with the top-left one; a page at scale 1 is
     * 612 by 792 pixels, so 153 by 198 samples, and a page with the filled rectangle has some that
     * differ while a blank render has none.
     */
    private static boolean allOneColour(Bitmap page) {
        for (int x = 0; x < page.getWidth(); x += 4)
            for (int y = 0; y < page.getHeight(); y += 4)
                if (page.getPixel(x, y) != page.getPixel(0, 0))
                    return false;
        return true;
    }

    @Test
    public void paperButtonOpensEveryPageOfTheDownloadedPaper() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), ".MineTix");
        folder.mkdirs();
        File file = new File(folder, "English language composition 16-17 end.pdf");
        // PdfBox needs its resources before a document is built here too, as PDF does in onCreate.
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < 2; i++) {
                PDPage page = new PDPage();
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    // A 200 by 300 point rectangle filled in the default black, so the rendered
                    // page cannot be one colour.
                    content.addRect(100, 100, 200, 300);
                    content.fill();
                }
            }
            // Saved before the activity starts, so row 0 binds as downloaded and its paper button
            // is enabled.
            document.save(file);
        }

        MainActivity activity = Screens.start();
        Screens.row(Screens.page(activity, 0), 0).itemView.findViewById(R.id.paper).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDF.class.getName(), started.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), started.getStringExtra("File"));

        // setup() runs onCreate, which renders both pages before returning.
        LinearLayout pages = Robolectric.buildActivity(PDF.class, started).setup().get().findViewById(R.id.pages);
        assertEquals(2, pages.getChildCount());
        for (int i = 0; i < 2; i++)
            assertFalse(allOneColour(((BitmapDrawable) ((ImageView) pages.getChildAt(i)).getDrawable()).getBitmap()));
    }

    @Test
    public void fileThatIsNotAPdfClosesTheActivity() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "paper.pdf");
        Files.write(file.toPath(), "not a pdf".getBytes(StandardCharsets.US_ASCII));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDF.class).putExtra("File", file.getAbsolutePath());
        // Plain text makes PDDocument.load throw an IOException, so onCreate toasts and calls
        // finish().
        assertTrue(Robolectric.buildActivity(PDF.class, intent).setup().get().isFinishing());
        assertEquals("This paper can't be opened", ShadowToast.getTextOfLatestToast());
    }
}

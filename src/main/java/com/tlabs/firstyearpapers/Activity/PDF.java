/*
 * Loads a PDF with PdfBox, renders each page to a bitmap and stacks the bitmaps as ImageViews in
 * the pages layout, all inside onCreate. A read or parse failure shows a short toast and closes
 * the screen instead.
 */
package com.tlabs.firstyearpapers.Activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tlabs.firstyearpapers.R;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;

/**
 * Shows every page of the PDF whose path comes under the extra "File", one under the other.
 */
public class PDF extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        LinearLayout pages = findViewById(R.id.pages);
        // PdfBox on Android needs its resources loaded before any document is loaded or rendered.
        PDFBoxResourceLoader.init(getApplicationContext());
        // try-with-resources closes the document once every page has been rendered. A missing
        // extra makes new File throw NullPointerException, which the catch below does not take.
        try (PDDocument document = PDDocument.load(new File(getIntent().getStringExtra("File")))) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                ImageView page = new ImageView(this);
                page.setAdjustViewBounds(true);
                // renderImage(i) renders at scale 1, one pixel per PDF point.
                page.setImageBitmap(renderer.renderImage(i));
                pages.addView(page);
            }
        } catch (IOException e) {
            // A file that is not a PDF ends here; PdfTest expects this toast and a finishing
            // activity.
            Toast.makeText(this, R.string.cannot_open, Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}

/*
 * Helpers for a paper's row: dialogs built from the app's layout and strings, boolean flags kept
 * in the private "flags" preferences, and the download and delete cycle of a paper file.
 * downloadFile shows a progress dialog, runs fetch on a new thread, then posts back to the main
 * looper to dismiss the dialog, redraw the row through updateDownloadViews and toast the outcome;
 * confirmAndDeleteFile removes the file after a yes and redraws the same way. The file on disk is
 * the only state: every redraw reads file.exists() again rather than trusting a result.
 */
package com.tlabs.firstyearpapers.HelperClasses;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.tlabs.firstyearpapers.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Dialogs, the stored flags and the download state of a paper's row.
 */
public class AppDialogs {

    /**
     * A dialog with a spinning progress bar beside the message.
     */
    public static AlertDialog createProgressDialog(Context context, String message) {
        // With a null parent the root layout params of the inflated view are not applied; the
        // dialog sizes the view.
        View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
        ((TextView) view.findViewById(R.id.message)).setText(message);
        return new AlertDialog.Builder(context).setView(view).create();
    }

    public static AlertDialog.Builder createAlertBuilder(Context context, String title, String message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message);
    }

    /**
     * A key that was never set reads true.
     */
    public static boolean isFlagSet(Context context, String key) {
        // All flags share one preferences file; OnlineTest shows "intro" staying true after Cancel
        // and turning false after Continue.
        return context.getSharedPreferences("flags", Context.MODE_PRIVATE).getBoolean(key, true);
    }

    public static void setFlag(Context context, boolean value, String key) {
        // apply() writes to disk in the background but updates the in-memory value at once, so an
        // isFlagSet right after sees the new value.
        context.getSharedPreferences("flags", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /**
     * A paper on the device can be opened and deleted; one that is not can only be downloaded.
     */
    public static void updateDownloadViews(File file, ImageView download, Button paper, ImageView delete, Context context) {
        // Everything follows from whether the file exists, so calling this again after any change
        // on disk brings the row back in line.
        boolean downloaded = file.exists();
        download.setVisibility(downloaded ? View.GONE : View.VISIBLE);
        delete.setVisibility(downloaded ? View.VISIBLE : View.GONE);
        // The paper button is what opens the file in the viewer (see PdfTest), so it is disabled
        // while nothing is on disk.
        paper.setEnabled(downloaded);
    }

    /**
     * Fetches url into file off the main thread, then updates the row. The system property
     * storage.host, when set, replaces the url's scheme and host.
     */
    public static void downloadFile(final String url, final File file, final ImageView download, final Button paper,
                                    final ImageView delete, final Context context) {
        final AlertDialog progressDialog = createProgressDialog(context, context.getString(R.string.downloading));
        // Not cancelable, so the dialog stays up until the posted runnable dismisses it, whatever
        // the outcome.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Read once, on the calling thread, before the worker starts; DownloadDeleteTest sets it
        // to its loopback server.
        final String host = System.getProperty("storage.host");
        // Views and toasts must be touched on the main thread, so the worker hands its result back
        // through this handler.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking network and file work runs on this plain thread, never on the main
                // thread.
                final boolean downloaded = fetch(url, host, file);
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // Redrawing from the disk rather than from downloaded keeps the row right
                        // even after fetch deleted a partial file.
                        updateDownloadViews(file, download, paper, delete, context);
                        Toast.makeText(context, downloaded ? R.string.downloaded : R.string.download_failed,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    /**
     * Writes the body of a 200 answer to file. Any failure leaves no file behind.
     */
    private static boolean fetch(String url, String host, File file) {
        try {
            URL source = new URL(url);
            if (host != null)
                source = new URL(host + source.getFile());
            HttpURLConnection connection = (HttpURLConnection) source.openConnection();
            try {
                // Any other status, such as the test server's 404, returns false before the output
                // file is opened, so no file is created.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return false;
                // Opening the stream creates or truncates the file; a missing parent folder throws
                // FileNotFoundException, an IOException, and the download counts as failed.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // Copies up to 8 KiB at a time until read returns -1 at end of stream.
                    for (int read; (read = in.read(buffer)) != -1; )
                        out.write(buffer, 0, read);
                }
                return true;
            } finally {
                // Runs on every way out of the inner try, including the early false and a thrown
                // IOException.
                connection.disconnect();
            }
        } catch (IOException e) {
            // Also reached for a malformed url, since MalformedURLException is an IOException;
            // deleting here keeps a half-written file from showing as downloaded.
            file.delete();
            return false;
        }
    }

    /**
     * Asks first; YES deletes the file and turns the row back, NO leaves both.
     */
    public static void confirmAndDeleteFile(final File file, final ImageView download, final Button paper,
                                            final ImageView delete, final Context context) {
        createAlertBuilder(context, context.getString(R.string.delete_title), context.getString(R.string.delete_message))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row is redrawn from exists(), so it shows whether the delete took
                        // effect.
                        file.delete();
                        updateDownloadViews(file, download, paper, delete, context);
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }
}

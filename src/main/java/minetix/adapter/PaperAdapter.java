/*
 * Binds one row per paper to a RecyclerView. Each row shows the paper's title on a button and
 * connects that button, a download icon and a delete icon to the file and URL at the same
 * position. The row count comes from names alone, so files and urls must be at least as long.
 */
package minetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tlabs.firstyearpapers.Activity.PDF;
import com.tlabs.firstyearpapers.HelperClasses.AppDialogs;
import com.tlabs.firstyearpapers.R;

import java.io.File;
import java.util.List;

public class PaperAdapter extends RecyclerView.Adapter<PaperAdapter.PaperViewHolder> {
    private final List<String> names;
    private final List<File> files;
    private final List<String> urls;
    Context context;
    private final LayoutInflater inflater;

    /**
     * The lists are stored as given, not copied, so later changes by the caller appear at the next
     * bind. The inflater is created once here and reused in onCreateViewHolder.
     */
    public PaperAdapter(Context context, List<String> names, List<File> files,List<String> urls) {
        inflater = LayoutInflater.from(context);
        this.names = names;
        this.files = files;
        this.urls = urls;
        this.context = context;

    }


    /**
     * Holds the three child views, which are looked up once per inflated row so that binding does
     * not repeat findViewById.
     */
    public static class PaperViewHolder extends RecyclerView.ViewHolder {

        Button paperButton;
        ImageView downloadButton,deleteButton;

        public PaperViewHolder(View view) {
            super(view);
            paperButton = view.findViewById(R.id.paper);
            downloadButton = view.findViewById(R.id.download);
            deleteButton = view.findViewById(R.id.delete);
        }
    }


    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    public void onBindViewHolder(final PaperViewHolder holder, final int position) {
        // All three values are read at the same position and kept final, so the listeners below
        // act on this row's paper.
        final String name = names.get(position);
        final File pdfFile = files.get(position);
        final String url = urls.get(position);

        holder.paperButton.setText(name);
        // The helper gets the file and all three views on every bind, not only on delete or
        // download, so a recycled row is set again for the paper it now shows.
        AppDialogs.updateDownloadViews(pdfFile, holder.downloadButton, holder.paperButton, holder.deleteButton, context);

        holder.paperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pdf = new Intent(context, PDF.class);
                // The PDF activity receives only the absolute path, under the "File" key.
                pdf.putExtra("File", pdfFile.getAbsolutePath());
                context.startActivity(pdf);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialogs.confirmAndDeleteFile(pdfFile, holder.downloadButton, holder.paperButton, holder.deleteButton, context);
            }
        });

        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialogs.downloadFile(url, pdfFile, holder.downloadButton, holder.paperButton, holder.deleteButton, context);
            }
        });
    }

    @Override
    public PaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_design, parent, false);
        return new PaperViewHolder(view);
    }
}

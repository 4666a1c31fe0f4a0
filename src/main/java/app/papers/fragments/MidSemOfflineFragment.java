/*
 * Shows a fixed list of 31 mid sem papers in a vertical RecyclerView, with no query at run time.
 * Each time the fragment's view is made, onCreateView ensures the .MidSem folder exists under the
 * app's external files directory. It then fills three lists in the same order: display titles,
 * local File paths in that folder, and download urls. Entry i of each list describes one paper,
 * and the three lists go together to PaperAdapter, so adding or removing a paper means editing all
 * three at the same position.
 */
package app.papers.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import minetix.adapter.PaperAdapter;

import com.tlabs.firstyearpapers.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Fragment listing a fixed set of mid sem papers
 */

public class MidSemOfflineFragment extends Fragment {

    /**
     * Holds the list view found in the inflated layout; it is assigned only in onCreateView.
     */
    RecyclerView recyclerView;
    /**
     * urls, titles and files are null until onCreateView runs, and each run replaces them with new
     * lists of 31 entries.
     */
    ArrayList<String> urls;
    ArrayList<String> titles;
    ArrayList<File> files;
    /**
     * Built from the three lists at the end of onCreateView; a new adapter replaces the old one
     * each time the view is recreated.
     */
    PaperAdapter adapter;

    /**
     * The fragment framework calls this each time the view is created, including when a destroyed
     * view is rebuilt, so every field is replaced here rather than kept.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself; passing
        // container still lets the layout's parameters apply.
        View view = inflater.inflate(R.layout.recycler_view, container, false);
        //Initialize fields
        File file = new File(Objects.requireNonNull(getContext()).getExternalFilesDir(null), ".MidSem");
        // requireNonNull above throws NullPointerException if getContext() returns null, before any list is
        // built. The .MidSem folder is shared with MidSemOnlineFragment, which also builds its
        // file paths there. mkdir creates only the last level and leaves an existing folder alone.
        if(!file.exists())
            file.mkdir();
        // Titles are display labels only and need not match file names; for example, "Chemistry
        // 16-17" at index 9 pairs with "Chemistry (a) 16-17 mid.pdf" at index 9 of files.
        titles = new ArrayList<>();
        titles.add("English language composition 16-17");
        titles.add("English language composition 17-18");
        titles.add("English language composition 18-19");
        titles.add("Maths II 16-17");
        titles.add("Maths II 17-18");
        titles.add("Maths II 18-19");
        titles.add("Mechanics 17-18");
        // Index 7 and index 8 share the title "Mechanics 18-19" but point at different papers,
        // "mid.pdf" and "mid1.pdf" in files and urls, so a title cannot serve as a key.
        titles.add("Mechanics 18-19");
        titles.add("Mechanics 18-19");
        titles.add("Chemistry 16-17");
        titles.add("Chemistry 17-18");
        titles.add("Chemistry 18-19");
        titles.add("Communication Skill 16-17");
        titles.add("Communication Skill 17-18");
        titles.add("Communication Skill 18-19");
        titles.add("Ecology 16-17");
        titles.add("Ecology 17-18");
        titles.add("Ecology 18-19");
        titles.add("Maths I 16-17");
        titles.add("Physics I 15-16");
        titles.add("Physics I 17-18");
        titles.add("Physics I 18-19");
        titles.add("Physics II 16-17");
        titles.add("Physics II 17-18");
        titles.add("Physics II 18-19");
        titles.add("Programming 16-17");
        titles.add("Programming 17-18");
        titles.add("Programming 18-19");
        titles.add("Workshop 16-17");
        titles.add("Workshop 17-18");
        titles.add("Workshop 18-19");

        // Each local name is the file-name part of the url at the same index; for example, index 0
        // is "English language composition 16-17 mid.pdf" in both lists. Creating these File
        // objects does not touch the disk.
        files = new ArrayList<>();
        files.add(new File(file,"English language composition 16-17 mid.pdf"));
        files.add(new File(file,"English language composition 17-18 mid.pdf"));
        files.add(new File(file,"English language composition 18-19 mid.pdf"));
        files.add(new File(file,"Maths II 16-17 mid.pdf"));
        files.add(new File(file,"Maths II 17-18 mid.pdf"));
        files.add(new File(file,"Maths II 18-19 mid.pdf"));
        files.add(new File(file,"Mechanics 17-18 mid.pdf"));
        files.add(new File(file,"Mechanics 18-19 mid.pdf"));
        files.add(new File(file,"Mechanics 18-19 mid1.pdf"));
        files.add(new File(file,"Chemistry (a) 16-17 mid.pdf"));
        files.add(new File(file,"Chemistry(a) 17-18 mid.pdf"));
        // Some names break the usual spacing, such as "Chemistry(b) 18-19mid.pdf" with no space
        // before mid. The matching url spells it the same way, so names must be copied exactly
        // rather than built from the title.
        files.add(new File(file,"Chemistry(b) 18-19mid.pdf"));
        files.add(new File(file,"Communication Skill 16-17 mid.pdf"));
        files.add(new File(file,"Communication Skill(a) 17-18 mid.pdf"));
        files.add(new File(file,"Communication Skill(b) 18-19 mid.pdf"));
        files.add(new File(file,"Ecology 16-17 mid.pdf"));
        files.add(new File(file,"Ecology 17-18 mid.pdf"));
        files.add(new File(file,"Ecology 18-19 mid.pdf"));
        files.add(new File(file,"Maths I 16-17 mid.pdf"));
        files.add(new File(file,"Physics I 15-16 mid.pdf"));
        files.add(new File(file,"Physics I 17-18 mid.pdf"));
        files.add(new File(file,"Physics I 18-19 mid.pdf"));
        files.add(new File(file,"Physics II 16-17 mid.pdf"));
        files.add(new File(file,"Physics II 17-18 mid.pdf"));
        files.add(new File(file,"Physics II 18-19 mid.pdf"));
        files.add(new File(file,"Programming (b) 16-17 mid.pdf"));
        files.add(new File(file,"Programming (b) 17-18 mid.pdf"));
        files.add(new File(file,"Programming (b) 18-19 mid.pdf"));
        files.add(new File(file,"Workshop(a) 16-17 mid.pdf"));
        files.add(new File(file,"Workshop(a) 17-18 mid.pdf"));
        files.add(new File(file,"Workshop(b) 18-19 mid.pdf"));

        //Download urls of the papers
        urls = new ArrayList<>();
        // Each url's object path is firstyear/midsem/ plus the file name at the same index, with
        // slashes written as %2F and spaces as %20. Index 0 gives
        // firstyear%2Fmidsem%2FEnglish%20language%20composition%2016-17%20mid.pdf.
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FEnglish%20language%20composition%2016-17%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FEnglish%20language%20composition%2017-18%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FEnglish%20language%20composition%2018-19%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FMaths%20II%2016-17%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FMaths%20II%2017-18%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FMaths%20II%2018-19%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FMechanics%2017-18%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FMechanics%2018-19%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FMechanics%2018-19%20mid1.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FChemistry%20(a)%2016-17%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FChemistry(a)%2017-18%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FChemistry(b)%2018-19mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FCommunication%20Skill%2016-17%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FCommunication%20Skill(a)%2017-18%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FCommunication%20Skill(b)%2018-19%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FEcology%2016-17%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FEcology%2017-18%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FEcology%2018-19%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FMaths%20I%2016-17%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FPhysics%20I%2015-16%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FPhysics%20I%2017-18%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FPhysics%20I%2018-19%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FPhysics%20II%2016-17%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FPhysics%20II%2017-18%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FPhysics%20II%2018-19%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FProgramming%20(b)%2016-17%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FProgramming%20(b)%2017-18%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FProgramming%20(b)%2018-19%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FWorkshop(a)%2016-17%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FWorkshop(a)%2017-18%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        // This is index 30, which is also the last index of titles and files, so all three lists
        // have 31 entries.
        urls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/firstyear%2Fmidsem%2FWorkshop(b)%2018-19%20mid.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        //Initialize recycler view
        recyclerView =  view.findViewById(R.id.recyclerView);
        // LinearLayoutManager defaults to a vertical list. RecyclerView needs a layout manager
        // before it can lay out any rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //Initialize adapter
        adapter = new PaperAdapter(getContext(),titles,files,urls);
        //Bind adapter to recyclerview
        recyclerView.setAdapter(adapter);
        // The returned view already has its adapter set, so nothing later in the fragment has to
        // bind data.
        return view;
    }
}

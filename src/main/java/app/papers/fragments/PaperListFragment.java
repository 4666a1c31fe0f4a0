/*
 * Builds the screen that lists past exam papers. It inflates a layout holding a RecyclerView and
 * makes sure a hidden .MineTix folder exists under the app's external files directory. It then
 * fills three parallel lists with one entry per paper: display titles, local PDF paths inside that
 * folder, and download URLs. These go to PaperAdapter, which pairs them only by position, so entry
 * i of every list must describe the same paper. All of this is rebuilt each time the fragment's
 * view is created.
 */
package app.papers.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import minetix.adapter.PaperAdapter;

import com.tlabs.firstyearpapers.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Keeps its views and lists in package-private fields, all of which are replaced on every
 * onCreateView call.
 */
public class PaperListFragment extends Fragment {

    /**
     * The list widget found in the inflated layout; it is only valid while this view exists.
     */
    RecyclerView recyclerView;
    /**
     * Created fresh in onCreateView and given the three lists below.
     */
    PaperAdapter adapter;
    /**
     * Display titles and download addresses, index-aligned with paperFiles; the adapter takes its
     * row count from paperNames.
     */
    ArrayList<String> paperNames, paperUrls;
    /**
     * Where each paper is, or would be, stored locally; a File here is only a path, and nothing in
     * this class checks that it exists.
     */
    ArrayList<File> paperFiles;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery attaches the returned view itself;
        // passing container still lets the layout root get matching layout parameters.
        View view = inflater.inflate(R.layout.recycler_view, container, false);

        // requireNonNull makes a detached fragment fail here with NullPointerException rather than
        // later inside getExternalFilesDir.
        Context context = Objects.requireNonNull(getContext());
        // Downloaded papers are kept in a hidden folder of the app's external files dir
        File minetixDir = new File(context.getExternalFilesDir(null),".MineTix");

        // Only .MineTix itself is created here. Its parent is the directory that
        // getExternalFilesDir returned.
        if (!minetixDir.exists())
            minetixDir.mkdir();



        // Thirty-two titles, and their order here sets the row order on screen. To add a paper,
        // add one entry at the same position in this list, in paperFiles and in paperUrls.
        paperNames = new ArrayList<>();
        paperNames.add("English language composition 16-17");
        paperNames.add("English language composition 17-18");
        paperNames.add("English language composition 18-19");
        paperNames.add("Maths II 15-16");
        paperNames.add("Maths II 17-18");
        paperNames.add("Maths II 18-19");
        paperNames.add("Mechanics 16-17");
        paperNames.add("Mechanics 17-18");
        paperNames.add("Chemistry 16-17");
        paperNames.add("Chemistry 17-18");
        paperNames.add("Chemistry 18-19");
        paperNames.add("Communication Skill 16-17");
        paperNames.add("Communication Skill 17-18");
        paperNames.add("Communication Skill 18-19");
        paperNames.add("Ecology 16-17");
        paperNames.add("Ecology 17-18");
        paperNames.add("Ecology 18-19");
        paperNames.add("Engineering Drawing 17-18");
        paperNames.add("Maths I 17-18");
        paperNames.add("Maths I 18-19");
        paperNames.add("Physics I 15-16");
        paperNames.add("Physics I 17-18");
        paperNames.add("Physics I 18-19");
        paperNames.add("Physics II 16-17");
        paperNames.add("Physics II 17-18");
        paperNames.add("Physics II 18-19");
        paperNames.add("Programming 16-17");
        paperNames.add("Programming 17-18");
        paperNames.add("Programming 18-19");
        paperNames.add("Workshop 16-17");
        paperNames.add("Workshop 17-18");
        paperNames.add("Workshop 18-19");


        // Local names cannot be derived from the titles: several add suffixes such as (a), (b) or
        // " (b)", and Engineering Drawing 17-18 has no "end" part. Each name is therefore written
        // out in full. For example, the ninth title, "Chemistry 16-17", maps to "Chemistry(b)
        // 16-17 end.pdf".
        paperFiles = new ArrayList<>();
        paperFiles.add(new File(minetixDir, "English language composition 16-17 end.pdf"));
        paperFiles.add(new File(minetixDir, "English language composition 17-18 end.pdf"));
        paperFiles.add(new File(minetixDir, "English language composition 18-19 end.pdf"));
        paperFiles.add(new File(minetixDir, "Maths II 15-16 end.pdf"));
        paperFiles.add(new File(minetixDir, "Maths II 17-18 end.pdf"));
        paperFiles.add(new File(minetixDir, "Maths II 18-19 end.pdf"));
        paperFiles.add(new File(minetixDir, "Mechanics 16-17 end.pdf"));
        paperFiles.add(new File(minetixDir, "Mechanics 17-18 end.pdf"));
        paperFiles.add(new File(minetixDir, "Chemistry(b) 16-17 end.pdf"));
        paperFiles.add(new File(minetixDir, "Chemistry(a) 17-18 end.pdf"));
        paperFiles.add(new File(minetixDir, "Chemistry(a) 18-19 end.pdf"));
        paperFiles.add(new File(minetixDir, "Communication Skill 16-17 end.pdf"));
        paperFiles.add(new File(minetixDir, "Communication Skill(a) 17-18 end.pdf"));
        paperFiles.add(new File(minetixDir, "Communication Skill(b) 18-19 end.pdf"));
        paperFiles.add(new File(minetixDir, "Ecology 16-17 end.pdf"));
        paperFiles.add(new File(minetixDir, "Ecology 17-18 end.pdf"));
        paperFiles.add(new File(minetixDir, "Ecology 18-19 end.pdf"));
        paperFiles.add(new File(minetixDir, "Engineering Drawing 17-18.pdf"));
        paperFiles.add(new File(minetixDir, "Maths I 17-18 end.pdf"));
        paperFiles.add(new File(minetixDir, "Maths I 18-19 end.pdf"));
        paperFiles.add(new File(minetixDir, "Physics I 15-16 end.pdf"));
        paperFiles.add(new File(minetixDir, "Physics I 17-18 end.pdf"));
        paperFiles.add(new File(minetixDir, "Physics I 18-19 end.pdf"));
        paperFiles.add(new File(minetixDir, "Physics II 16-17 end.pdf"));
        paperFiles.add(new File(minetixDir, "Physics II 17-18 end.pdf"));
        paperFiles.add(new File(minetixDir, "Physics II 18-19 end.pdf"));
        paperFiles.add(new File(minetixDir, "Programming (b) 16-17 end.pdf"));
        paperFiles.add(new File(minetixDir, "Programming(b) 17-18 end.pdf"));
        paperFiles.add(new File(minetixDir, "Programming (b) 18-19 end.pdf"));
        paperFiles.add(new File(minetixDir, "Workshop(a) 16-17 end.pdf"));
        paperFiles.add(new File(minetixDir, "Workshop 17-18 end.pdf"));
        paperFiles.add(new File(minetixDir, "Workshop(a) 18-19 end.pdf"));

        // Each address names the same object as the matching local file, URL-encoded, with "/" as
        // %2F and spaces as %20. For example, "Maths II 15-16 end.pdf" appears as
        // firstyear%2Fendsem%2FMaths%20II%2015-16%20end.pdf. Keep the name here and the name in
        // paperFiles in step when editing either one.
        paperUrls = new ArrayList<>();
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FEnglish%20language%20composition%2016-17%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FEnglish%20language%20composition%2017-18%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FEnglish%20language%20composition%2018-19%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FMaths%20II%2015-16%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FMaths%20II%2017-18%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FMaths%20II%2018-19%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FMechanics%2016-17%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FMechanics%2017-18%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FChemistry(b)%2016-17%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FChemistry(a)%2017-18%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FChemistry(a)%2018-19%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FCommunication%20Skill%2016-17%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FCommunication%20Skill(a)%2017-18%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FCommunication%20Skill(b)%2018-19%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FEcology%2016-17%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FEcology%2017-18%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FEcology%2018-19%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FEngineering%20Drawing%2017-18.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FMaths%20I%2017-18%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FMaths%20I%2018-19%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FPhysics%20I%2015-16%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FPhysics%20I%2017-18%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FPhysics%20I%2018-19%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FPhysics%20II%2016-17%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FPhysics%20II%2017-18%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FPhysics%20II%2018-19%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FProgramming%20(b)%2016-17%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FProgramming(b)%2017-18%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FProgramming%20(b)%2018-19%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FWorkshop(a)%2016-17%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FWorkshop%2017-18%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");
        paperUrls.add("https://firebasestorage.googleapis.com/v0/b/exam-archive.example/o/firstyear%2Fendsem%2FWorkshop(a)%2018-19%20end.pdf?alt=media&token=DOWNLOAD_TOKEN");

        // The recycler_view layout must contain R.id.recyclerView; otherwise findViewById returns
        // null and the next call throws.
        recyclerView = view.findViewById(R.id.recyclerView);

        // One paper per row in a vertical list; without a layout manager the RecyclerView shows
        // nothing.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter holds these exact list instances and sizes itself from paperNames. A shorter
        // paperFiles or paperUrls would throw IndexOutOfBoundsException when the missing row is
        // bound.
        adapter = new PaperAdapter(getContext(), paperNames, paperFiles,paperUrls);

        recyclerView.setAdapter(adapter);

        // This view becomes the fragment's root; the fields above keep referring to its children
        // until the next onCreateView replaces them.
        return view;
    }




}

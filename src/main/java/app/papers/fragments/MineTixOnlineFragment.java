package app.papers.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import minetix.adapter.PaperAdapter;

import com.tlabs.firstyearpapers.R;
import com.tlabs.firstyearpapers.HelperClasses.AppDialogs;

import java.io.File;
import java.util.ArrayList;

/**
 * Fragment for end sem papers loaded as per online contents
 */

public class MineTixOnlineFragment extends Fragment {

    /**
     * Parallel lists: entry i in each comes from the same document. They are replaced at the start
     * of each load, and each load's listener adds to the lists that its own load made.
     */
    ArrayList<String> urls;
    ArrayList<String> titles;
    ArrayList<File> files;
    //Views
    View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only inflates. view must be set before a load's listener runs, because the listener finds
     * the RecyclerView through it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //Inflate view
        view = inflater.inflate(R.layout.recycler_view, container, false);
        return view;
    }

    /**
     * Load from firebase
     */
    private void loadMineTixPapers() {
        //Initialize fields
        final ArrayList<String> titles = this.titles = new ArrayList<>();
        final ArrayList<String> urls = this.urls = new ArrayList<>();
        final ArrayList<File> files = this.files = new ArrayList<>();
        //Initialize dialog
        final AlertDialog progressDialog = AppDialogs.createProgressDialog(getContext(), "Fetching data...");
        // Back may cancel the dialog but outside touches may not. Cancelling does not stop the
        // query, and the listener still calls dismiss.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        final File file = new File(requireActivity().getExternalFilesDir(null),".MineTix");
        // mkdirs also creates any missing parent folders.
        if(!file.exists())
            file.mkdirs();
        //Get data
        FirebaseFirestore.getInstance().collection("Online Contents").
                document("First Year").collection("End").get().
                addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        // Both branches set message, so every completion ends in one
                        // Toast and one dismiss.
                        String message;
                        if(task.isSuccessful()) {
                            boolean isVisible=false;
                            for (DocumentSnapshot documentSnapshot : task.getResult()) {
                                String title = documentSnapshot.getString("title");
                                String url = documentSnapshot.getString("url");
                                // If getBoolean returns null, unboxing throws NullPointerException and the
                                // catch treats the document as hidden. Every pass assigns
                                // isVisible, so no earlier document's value carries over.
                                try {
                                    isVisible = documentSnapshot.getBoolean("isVisible");
                                } catch (NullPointerException e) {
                                    isVisible = false;
                                }
                                //Add only visible entries that have a url
                                if(url != null && isVisible) {
                                    //Add to lists
                                    titles.add(title);
                                    // Only url is checked, so a null title is still added.
                                    // Appending to all three lists together keeps them aligned.
                                    urls.add(url);
                                    // The local name is getId() plus .pdf; for example, a key k gives
                                    // .MineTix/k.pdf.
                                    files.add(new File(file, documentSnapshot.getId() + ".pdf"));
                                }
                            }
                            //Initialize adapter
                            PaperAdapter adapter = new PaperAdapter(getContext(), titles, files, urls);
                            //Initialize recycler view
                            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            //Bind adapter to recyclerview
                            recyclerView.setAdapter(adapter);
                            // Counts only entries that passed the filter; for example, keeping 4
                            // of 6 documents gives "4 shared contents available".
                            message = titles.size()+" shared contents available";
                        }else {
                            message = "Couldn't fetch data";
                        }
                        Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Runs each time the page becomes visible, so every visit re-queries and rebuilds the lists.
     * While isFlagSet reports intro, loading waits for CONTINUE, which stores false before
     * loading; CANCEL loads nothing. The intro key is shared with MidSemOnlineFragment.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //Check activity and visibility to the user
        if(isVisibleToUser && getActivity() != null) {
            //If first time show message
            if (AppDialogs.isFlagSet(requireActivity(), "intro")) {
                //Show dialog
                AlertDialog.Builder builder = AppDialogs.createAlertBuilder(getContext(), "Online Mode", "Welcome to online mode.\nHere you can share your contents with others and can view shared contents as well.\nYou can share contents in pdf format having size less than 3MB.\nBy clicking CONTINUE you agree not to upload any irrelevant contents and content which are protected by copyright laws.");
                //Not cancelable
                builder.setCancelable(false);
                //Positive button
                builder.setPositiveButton("CONTINUE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //Set not first
                        AppDialogs.setFlag(requireActivity(), false, "intro");
                        //Load papers
                        loadMineTixPapers();
                    }
                });
                //Negative button
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //Just dismiss
                        dialog.dismiss();
                    }
                });
                //Create and show dialog
                builder.show();
            } else {
                //Load papers
                loadMineTixPapers();
            }
        }
    }
}

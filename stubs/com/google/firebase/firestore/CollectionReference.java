// Stand-in for Cloud Firestore's CollectionReference. get() reads the JSON file that the system
// property firestore.data names, an object of collections by path:
// {"Online Contents/First Year/End": {"<document id>": {"title": "...", "url": "...", "isVisible": true}}}
// An unset property, a missing file or bad JSON fails the task, as an unreachable server would.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CollectionReference {

    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(path + "/" + documentPath);
    }

    /**
     * The task is already complete when returned, its file read on the calling thread, whereas
     * Firestore's get() completes later, after a server round trip.
     */
    public Task<QuerySnapshot> get() {
        TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<>();
        try {
            String data = System.getProperty("firestore.data");
            if (data == null)
                throw new IOException("firestore.data is not set");
            JSONObject collections = new JSONObject(new String(Files.readAllBytes(Paths.get(data)), StandardCharsets.UTF_8));
            // A collection that holds no documents does not exist, and reads as empty.
            JSONObject collection = collections.optJSONObject(path);
            List<DocumentSnapshot> documents = new ArrayList<>();
            if (collection != null) {
                for (Iterator<String> ids = collection.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    documents.add(new DocumentSnapshot(id, collection.getJSONObject(id)));
                }
            }
            source.setResult(new QuerySnapshot(documents));
        } catch (IOException | JSONException e) {
            source.setException(e);
        }
        return source.getTask();
    }
}

// Stand-in for Cloud Firestore's QuerySnapshot: the documents of one read, in order.
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

/**
 * Yields DocumentSnapshot here, while Firestore's QuerySnapshot yields QueryDocumentSnapshot.
 */
public class QuerySnapshot implements Iterable<DocumentSnapshot> {

    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    @Override
    public Iterator<DocumentSnapshot> iterator() {
        return documents.iterator();
    }
}

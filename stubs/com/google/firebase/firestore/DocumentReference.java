// Stand-in for Cloud Firestore's DocumentReference: a path, and the collections below it.
package com.google.firebase.firestore;

public class DocumentReference {

    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    /**
     * Joins the path unchecked, where Firestore rejects an invalid one.
     */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(path + "/" + collectionPath);
    }
}

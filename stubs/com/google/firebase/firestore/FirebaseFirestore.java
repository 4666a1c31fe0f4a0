// Stand-in for the Cloud Firestore client (com.google.firebase.firestore), which no registry here
// serves: only the members this app calls. It answers from the local JSON file that the system
// property firestore.data names (see CollectionReference.get).
package com.google.firebase.firestore;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        // Any path is accepted here, while Firestore itself rejects null or even-segment
        // collection paths.
        return new CollectionReference(collectionPath);
    }
}

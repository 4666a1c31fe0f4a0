// Stand-in for Cloud Firestore's DocumentSnapshot: a document's id and fields. A missing field
// reads null.
package com.google.firebase.firestore;

import org.json.JSONObject;

public class DocumentSnapshot {

    private final String id;
    private final JSONObject fields;

    DocumentSnapshot(String id, JSONObject fields) {
        this.id = id;
        this.fields = fields;
    }

    public String getId() {
        return id;
    }

    public String getString(String field) {
        return (String) fields.opt(field);
    }

    public Boolean getBoolean(String field) {
        return (Boolean) fields.opt(field);
    }
}

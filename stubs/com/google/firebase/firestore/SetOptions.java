// Stand-in for Cloud Firestore's set() options (com.google.firebase.firestore), not served here:
// merge() merges all given fields into the stored document, mergeFields(...) only the named ones.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

public final class SetOptions {

    // null = merge every field given to set()
    final List<String> fieldPaths;

    private SetOptions(List<String> fieldPaths) {
        this.fieldPaths = fieldPaths;
    }

    public static SetOptions merge() {
        return new SetOptions(null);
    }

    public static SetOptions mergeFields(List<String> fields) {
        return new SetOptions(new ArrayList<>(fields));
    }
}

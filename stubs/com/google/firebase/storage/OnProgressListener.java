// Stand-in for Cloud Storage for Firebase's progress callback (com.google.firebase.storage), not served here.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {

    void onProgress(ProgressT snapshot);
}

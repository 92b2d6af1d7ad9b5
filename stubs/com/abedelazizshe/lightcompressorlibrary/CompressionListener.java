// Stand-in for LightCompressor (com.abedelazizshe.lightcompressorlibrary), not served here: "compression" copies each video unchanged.
package com.abedelazizshe.lightcompressorlibrary;

public interface CompressionListener {

    // main thread
    void onStart(int index);

    // main thread; path is where the video was written
    void onSuccess(int index, long size, String path);

    // main thread
    void onFailure(int index, String failureMessage);

    // worker thread; percent from 0 to 100
    void onProgress(int index, float percent);

    // worker thread
    void onCancelled(int index);
}

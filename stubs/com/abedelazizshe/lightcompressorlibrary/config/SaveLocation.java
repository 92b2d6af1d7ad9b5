// Stand-in for LightCompressor (com.abedelazizshe.lightcompressorlibrary), not served here: "compression" copies each video unchanged.
package com.abedelazizshe.lightcompressorlibrary.config;

public enum SaveLocation {
    /**
     * There is only movies here; the real enum also has pictures and downloads.
     */
    movies
}

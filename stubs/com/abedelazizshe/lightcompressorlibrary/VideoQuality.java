// Stand-in for LightCompressor (com.abedelazizshe.lightcompressorlibrary), not served here: "compression" copies each video unchanged.
package com.abedelazizshe.lightcompressorlibrary;

public enum VideoQuality {
    /**
     * There is only MEDIUM here; the real enum also has lower and higher qualities.
     */
    MEDIUM
}

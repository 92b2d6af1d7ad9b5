// Stand-in for LightCompressor (com.abedelazizshe.lightcompressorlibrary), not served here: "compression" copies each video unchanged.
package com.abedelazizshe.lightcompressorlibrary.config;

public class SharedStorageConfiguration {

    private final SaveLocation saveAt;
    private final String subFolderName;

    public SharedStorageConfiguration(SaveLocation saveAt, String subFolderName) {
        this.saveAt = saveAt;
        this.subFolderName = subFolderName;
    }

    public String getSubFolderName() {
        return subFolderName;
    }
}

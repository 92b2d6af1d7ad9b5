/*
 * Bundles what one download needs into a value that cannot change: every field is final, set once
 * by the constructor, and read through getters only. ebookMode tells the two kinds of download
 * apart. packageNumber and ebookId are both always stored, whichever mode is chosen.
 */
package model;

/** A request to download an image package (or an ebook) through the download manager. */
public class DownloadRequest {

    private final int packageNumber;
    private final String url;
    private final String fileName;
    private final String notificationText;
    /**
     * Kept as a String and passed through unchanged; it is not parsed or compared here.
     */
    private final String updateToVersion;
    private final int ebookId;
    private final boolean ebookMode;

    /**
     * The arguments are positional and several share a type, so swapping packageNumber and
     * ebookId, or two of the strings, still compiles.
     */
    public DownloadRequest(int packageNumber, String url, String fileName, String notificationText,
                           String updateToVersion, int ebookId, boolean ebookMode) {
        this.packageNumber = packageNumber;
        this.url = url;
        this.fileName = fileName;
        this.notificationText = notificationText;
        this.updateToVersion = updateToVersion;
        this.ebookId = ebookId;
        this.ebookMode = ebookMode;
    }

    public int getPackageNumber() {
        return packageNumber;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public String getUpdateToVersion() {
        return updateToVersion;
    }

    public int getEbookId() {
        return ebookId;
    }

    public boolean isEbookMode() {
        return ebookMode;
    }
}

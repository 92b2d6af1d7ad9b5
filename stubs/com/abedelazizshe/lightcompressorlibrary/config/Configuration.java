// Stand-in for LightCompressor (com.abedelazizshe.lightcompressorlibrary), not served here: "compression" copies each video unchanged.
package com.abedelazizshe.lightcompressorlibrary.config;

import com.abedelazizshe.lightcompressorlibrary.VideoQuality;

import java.util.List;

public class Configuration {

    private final VideoQuality quality;
    private final boolean isMinBitrateCheckEnabled;
    private final Integer videoBitrateInMbps;
    private final boolean disableAudio;
    private final boolean keepOriginalResolution;
    private final Double videoHeight;
    private final Double videoWidth;
    private final List<String> videoNames;

    /**
     * Only videoNames is ever read back; the other values are stored and have no effect here,
     * while LightCompressor compresses with them.
     */
    public Configuration(VideoQuality quality, boolean isMinBitrateCheckEnabled, Integer videoBitrateInMbps,
            boolean disableAudio, boolean keepOriginalResolution, Double videoHeight, Double videoWidth,
            List<String> videoNames) {
        this.quality = quality;
        this.isMinBitrateCheckEnabled = isMinBitrateCheckEnabled;
        this.videoBitrateInMbps = videoBitrateInMbps;
        this.disableAudio = disableAudio;
        this.keepOriginalResolution = keepOriginalResolution;
        this.videoHeight = videoHeight;
        this.videoWidth = videoWidth;
        this.videoNames = videoNames;
    }

    public List<String> getVideoNames() {
        return videoNames;
    }
}

package app.models;

import com.soltator.models.CensusSegmentConfig;

/**
 * Collects segment configuration and the containing informed segment name
 */
public class SegmentConfigEntry {

    public final CensusSegmentConfig config;
    public final String segmentName;

    /**
     * Both values are stored as given; neither is checked for null.
     */
    public SegmentConfigEntry(CensusSegmentConfig config, String segmentName) {
        this.config = config;
        this.segmentName = segmentName;
    }
}

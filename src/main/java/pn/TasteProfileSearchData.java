package pn;

import java.io.Serializable;
import java.util.ArrayList;

/** What the user picked in the taste profile search: grapes, styles and regions, by id. */
public class TasteProfileSearchData implements Serializable {
    public final ArrayList<Long> grapeIds;
    public final ArrayList<Long> styleIds;
    public final ArrayList<Long> regionIds;

    public TasteProfileSearchData(ArrayList<Long> grapeIds, ArrayList<Long> styleIds, ArrayList<Long> regionIds) {
        this.grapeIds = grapeIds;
        this.styleIds = styleIds;
        this.regionIds = regionIds;
    }
}

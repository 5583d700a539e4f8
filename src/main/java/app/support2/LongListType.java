package app.support2;

import java.util.ArrayList;

public class LongListType extends ea.g_2<ArrayList<Long>> {

    /**
     * The superclass always receives 0, whatever reader is passed.
     */
    public LongListType(IdListCache.Reader reader) {
        super(0);
    }
}

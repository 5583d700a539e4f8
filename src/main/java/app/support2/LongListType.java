package app.support2;

import java.util.ArrayList;

public class LongListType extends com.google.firebase.database.GenericTypeIndicator<ArrayList<Long>> {

    /**
     * The reader is not kept; the type indicator only carries the list type.
     */
    public LongListType(Object reader) {
        super();
    }
}

package filters;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A chosen filter that leaves no wine with another choice (for example a country without wines
 * of the chosen styles): its kind, the ids it holds and the row it was picked from.
 */
public class BlockingFilter implements Serializable {
    public final String type;
    public final ArrayList<Long> ids;
    public final int position;

    public BlockingFilter(String type, ArrayList<Long> ids, int position) {
        this.type = type;
        this.ids = ids;
        this.position = position;
    }
}

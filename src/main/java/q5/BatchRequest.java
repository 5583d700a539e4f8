package q5;

import java.util.ArrayList;
import java.util.List;

/**
 * The events sent together in one upload request.
 */
public class BatchRequest {
    public final List<Object> events = new ArrayList<>();
}

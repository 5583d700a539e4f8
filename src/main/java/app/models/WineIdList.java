/*
 * Wraps a final list of Long ids, kept without copying.
 */
package app.models;

import java.util.List;

public class WineIdList {
    public final List<Long> ids;
    public WineIdList(List<Long> ids) { this.ids = ids; }
}

/*
 * Wraps a list of Long ids, stored by reference without copying.
 */
package app.models;

import java.util.List;

public class IdList {
    public final List<Long> ids;

    public IdList(List<Long> ids) {
        this.ids = ids;
    }
}

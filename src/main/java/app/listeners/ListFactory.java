/*
 * Builds a new mutable ArrayList holding just the given string, which may be null.
 */
package app.listeners;

import java.util.ArrayList;

public final class ListFactory {
    public static ArrayList singletonList(String str) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(str);
        return arrayList;
    }
}

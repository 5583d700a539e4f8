/*
 * Builds WorkManager Data from a map and serializes it once. Serializing throws if the contents
 * exceed Data's size limit.
 */
package app.listeners;

import androidx.work.Data;

import java.util.HashMap;

public final class WorkDataFactory {
    public static Data createWorkData(HashMap hashMap) {
        Data data = new Data(hashMap);
        Data.toByteArrayInternal(data);
        return data;
    }
}

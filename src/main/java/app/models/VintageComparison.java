/*
 * Compares two Vintage objects for one wine id. Only id, first and second are set at construction.
 * The wine type list, the two id lists and both prices stay null until assigned.
 */
package app.models;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;

public class VintageComparison {
    public VintageComparison(long wineId, Vintage a, Vintage b) {
        id = wineId;
        first = a;
        second = b;
    }

    public ArrayList<WineType> wineTypes;
    public ArrayList<Long> firstIds;
    public ArrayList<Long> secondIds;
    public Float firstPrice = null;
    public Float secondPrice = null;

    public long id;
    public Vintage first;
    public Vintage second;
}

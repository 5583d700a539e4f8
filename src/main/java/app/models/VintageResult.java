/*
 * Declares an id and a vintage list that can be changed; the constructor sets neither, so both
 * start null.
 */
package app.models;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

public class VintageResult {
    public Long id;
    public List<Vintage> vintages;

    public VintageResult(long wineId) {

    }
}

/*
 * Fixes the background loader to vintages keyed by Long, passing a null DAO.
 */
package app.livedata;

import com.soltator.databasemanager.vivinomodels.Vintage;

public class VintageLoader extends AsyncLoader<Vintage, Long> {
    protected VintageLoader() {
        super(null);
    }
}

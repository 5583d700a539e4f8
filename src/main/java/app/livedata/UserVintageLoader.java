/*
 * Fixes the background loader to user vintages keyed by Long, passing a null DAO.
 */
package app.livedata;

import com.soltator.databasemanager.vivinomodels.UserVintage;

public class UserVintageLoader extends AsyncLoader<UserVintage, Long> {
    protected UserVintageLoader() {
        super(null);
    }
}

/*
 * Fixes the background loader to users keyed by Long, passing a null DAO.
 */
package app.livedata;

import com.soltator.databasemanager.vivinomodels.User;

public class UserLoader extends AsyncLoader<User, Long> {
    protected UserLoader() {
        super(null);
    }
}

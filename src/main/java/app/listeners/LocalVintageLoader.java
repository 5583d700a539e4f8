/*
 * Looks up the stored vintage whose key is the backend vintage's id and returns the DAO's result
 * unchanged.
 */
package app.listeners;

import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.vivinomodels.VintageBackend;

public final class LocalVintageLoader {
	public static Object loadLocalVintage(VintageBackend vintageBackend, VintageDao vintageDao) {
		return vintageDao.load(vintageBackend.getId());
	}
}

/*
 * Saves merchants locally: an attached image is cached and its location stored as the image id
 * before insert-or-replace, and the list method saves each element in turn.
 */
package app.support2;

import com.soltator.restmanager.vivinomodels.MerchantBackend;
import app.database.DaoOpenHelper;
import network.NetworkStatus;

import java.util.Iterator;
import java.util.List;

public class MerchantSaver {
	public static long saveMerchant(MerchantBackend merchant) {
		if(merchant.image != null) {
			NetworkStatus.cacheImage(merchant.image);
			merchant.setImage_id(merchant.image.getLocation());
		}

		long rowId = DaoOpenHelper.getMerchantDao().insertOrReplace(merchant);
		// Detaching after the insert removes this instance from the DAO's identity scope.
		DaoOpenHelper.getMerchantDao().detach(merchant);
		return rowId;
	}

	public static void saveMerchants(List<MerchantBackend> merchants) {
		Iterator iterator = merchants.iterator();

		while(iterator.hasNext()) {
			MerchantBackend merchant = (MerchantBackend)iterator.next();
			saveMerchant(merchant);
		}

	}
}

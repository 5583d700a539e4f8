package loaders;

import android.util.Log;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.retrofit.SoltatorSession;

import app.database.DaoOpenHelper;
import app.explore.AddMoreItemTask;
import app.market.sections.AddMoreFromMerchantBinder;

/**
 * Background step before the "add more from this merchant" band is inserted: gives the band its
 * merchant (stored one, else fetched), then inserts the band on the UI thread.
 */
public class MerchantWinesLoader implements Runnable {
    public final AddMoreFromMerchantBinder binder;
    public final long shopId;
    public final AddMoreItemTask task;

    public MerchantWinesLoader(AddMoreFromMerchantBinder binder, long shopId, AddMoreItemTask task) {
        this.binder = binder;
        this.shopId = shopId;
        this.task = task;
    }

    @Override
    public void run() {
        Merchant merchant = DaoOpenHelper.getMerchantDao().load(shopId);
        if (merchant == null) {
            try {
                merchant = SoltatorSession.getInstance().getRestInterface().getMerchant(String.valueOf(shopId)).execute().body();
            } catch (Exception e) {
                Log.e("MerchantWinesLoader", "Exception", e);
            }
        }
        if (merchant == null) {
            return;
        }
        binder.merchant = merchant;
        binder.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        });
    }
}

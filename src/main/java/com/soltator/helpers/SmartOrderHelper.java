package com.soltator.helpers;

import android.content.SharedPreferences;

import com.soltator.databasemanager.vivinomodels.SmartOrder;
import com.soltator.databasemanager.vivinomodels.SmartOrderDao;

import java.util.Date;
import java.util.List;

import app.database.DaoOpenHelper;
import app.explore.ElbeVikAdapter;
import app.model.SectionType;
import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;

/**
 * Keeps the market's SmartOrder rows: one per shop band, written once (until the debug screen clears
 * "smart_ordering_initialized") with starting weights spread as the smart_order_on_shop tweak says.
 */
public class SmartOrderHelper {

    public enum SmartOrderOnShopTweakValue {
        control,
        even_distribution,
        incremental_distribution
    }

    /** Writes the rows when they are not yet (or no longer) initialized. */
    public static synchronized void initializeIfNeeded(SharedPreferences preferences) {
        if (preferences.getBoolean("smart_ordering_initialized", false)) {
            return;
        }
        SmartOrderDao dao = DaoOpenHelper.getSmartOrderDao();
        dao.deleteAll();
        SmartOrderOnShopTweakValue tweak = getTweakValue();
        List<SectionType> bands = ElbeVikAdapter.defaultViewTypes();
        Date now = new Date();
        int count = bands.size();
        for (int i = 0; i < count; i++) {
            int rank = count - i;
            float weight;
            switch (tweak) {
                case even_distribution:
                    weight = rank;
                    break;
                case incremental_distribution:
                    weight = rank * (rank + 1) / 2f;
                    break;
                default:
                    weight = 0f;
            }
            dao.insert(new SmartOrder(null, bands.get(i).name(), weight, now));
        }
        preferences.edit().putBoolean("smart_ordering_initialized", true).apply();
    }

    /** The tweak's value; control when it is unset or unknown. */
    public static SmartOrderOnShopTweakValue getTweakValue() {
        String value = RemoteConfigManager.getInstance().getStringTweak(FeatureFlag.smart_order_on_shop);
        try {
            return SmartOrderOnShopTweakValue.valueOf(value);
        } catch (IllegalArgumentException | NullPointerException e) {
            return SmartOrderOnShopTweakValue.control;
        }
    }
}

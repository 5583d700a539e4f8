package scratch;

import com.google.gson.JsonObject;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WinePageTest;
import com.soltator.databasemanager.vivinomodels.Vintage;

import org.junit.Test;

import app.database.DaoOpenHelper;
import backend.Store;

public class ScratchTest extends WinePageTest {
    @Test
    public void scratch() throws Exception {
        signIn();
        for (int year = 2010; year <= 2013; year++) {
            JsonObject vintage = server.store.put("vintages", Store.o("wine_id", 2L, "year", year,
                    "name", "Château Lune Rouge Grand Vin " + year, "seo_name", "grand-vin-" + year));
            review(2L, vintage.get("id").getAsLong(), 3.5, "Rated.", "en");
        }
        VintageDetailsActivity page = openFromSearch("Grand Vin");
        for (Vintage v : DaoOpenHelper.getVintageDao2().loadAll()) {
            System.out.println("V " + v.getId() + " " + v.getWine_id() + " " + v.getYear() + " stats " + (v.getLocal_statistics() != null ? v.getLocal_statistics().getRatings_count() : null));
        }
    }
}

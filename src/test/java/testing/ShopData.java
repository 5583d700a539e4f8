package testing;

import static backend.Store.o;

import backend.Store;

import com.google.gson.JsonObject;

/** Rows of a test's own wine on the backend replacement: a wine of a seeded winery and style, its vintage and a price. */
public final class ShopData {

    private ShopData() {
    }

    /** A wine with one vintage sold by the merchant at the amount (discounted from the given amount, or not); gives the price row. */
    public static JsonObject ownWine(Store store, String wine, int year, long merchantId, double amount, Double discountedFrom) {
        JsonObject w = store.get("wines", 2).deepCopy();
        w.remove("id");
        w.addProperty("name", wine);
        store.put("wines", w);
        String name = "Château Lune Rouge " + wine + " " + year;
        JsonObject v = store.put("vintages", o("wine_id", w.get("id"), "year", year, "name", name, "seo_name", name.toLowerCase().replace(' ', '-')));
        return store.put("prices", o("vintage_id", v.get("id"), "merchant_id", merchantId, "amount", amount, "currency", "USD",
                "bottle_type_id", 1, "type", "vc", "discount_from_price", discountedFrom, "discounted_from", discountedFrom == null ? 0 : discountedFrom,
                "deal", null));
    }
}

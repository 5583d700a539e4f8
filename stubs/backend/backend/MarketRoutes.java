// Local replacement of the app's REST backend, for tests and the start command (not the real service).
package backend;

import static backend.Store.arr;
import static backend.Store.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The market: merchants, prices and subtotals, carts and their items, checkout and purchase orders,
 * addresses, mixed cases and the wine club with its subscriptions. No payment is taken here: an
 * order stays unpaid until the client confirms a payment for it.
 */
final class MarketRoutes {

    private MarketRoutes() {
    }

    static void register(BackendServer b) {
        Store s = b.store;
        b.on("GET", "merchants", r -> {
            List<String> ids = r.list("ids");
            return BackendServer.array(s.where("merchants", m -> ids.isEmpty() || ids.contains(m.get("id").getAsString())));
        });
        b.on("GET", "merchants/_find", r -> {
            String name = r.str("name", "").toLowerCase();
            String country = r.str("country");
            return r.page(s.where("merchants", m -> m.get("name").getAsString().toLowerCase().contains(name)
                    && (country == null || m.getAsJsonArray("shipping_countries").contains(Store.el(country.toLowerCase())))));
        });
        b.on("GET", "merchants/{id}/sku/{sku}/checkout_prices", r -> o("prices", BackendServer.array(s.where("prices",
                p -> p.get("merchant_id").getAsLong() == r.id("id") && p.get("vintage_id").getAsLong() == r.id("sku")))));
        b.on("GET", "merchants/{id}/pickup_locations", r -> o("pickupLocations", BackendServer.array(
                s.where("pickup_locations", p -> p.get("merchant_id").getAsLong() == r.id("id")))));
        b.on("GET", "merchants/{id}/valid_shipping_locations", r -> {
            JsonObject merchant = s.get("merchants", r.id("id"));
            JsonArray countries = new JsonArray();
            for (JsonElement code : merchant.getAsJsonArray("shipping_countries")) {
                countries.add(o(code.getAsString(), s.country(code.getAsString()).get("name")));
            }
            JsonArray states = new JsonArray();
            for (JsonElement state : states(s)) {
                if (merchant.getAsJsonArray("shipping_states").contains(Store.el(state.getAsJsonObject().keySet().iterator().next()))) {
                    states.add(state);
                }
            }
            return o("country", o("entries", countries), "state", o("entries", states));
        });
        b.on("GET", "merchants/{id}", r -> s.get("merchants", r.id("id")));
        b.on("GET", "prices/{id}/subtotal", r -> subtotal(s, r.id("id"), (int) r.num("bottle_count", r.num("preferred_bottle_count", 1)),
                CatalogueRoutes.currency(s, r)));
        b.on("POST", "prices/{id}/_click", r -> {
            s.get("prices", r.id("id"));
            s.put("price_clicks", o("price_id", r.id("id"), "user_id", r.userId, "sent", r.body, "at", Store.now()));
            return null;
        });

        b.on("POST", "carts", r -> {
            long me = r.me();
            JsonObject price = s.get("prices", r.num("price_id", 0));
            long merchantId = price.get("merchant_id").getAsLong();
            if (!CatalogueRoutes.ships(s.get("merchants", merchantId), r.str("state"))) {
                throw new BackendServer.HttpError(422, "the merchant does not ship to " + r.str("state"));
            }
            JsonObject cart = openCart(s, me, merchantId);
            if (cart == null) {
                cart = s.put("carts", o("user_id", me, "merchant_id", merchantId, "coupon_code", null, "coupon_percent", 0.0,
                        "shipping_country", r.str("country", "us"), "shipping_state", r.str("state"), "shipping_zip", r.str("zip"),
                        "source", r.str("source"), "ice_pack", false, "purchase_order_id", null, "pickup_location_id", null,
                        "created_at", Store.now(), "updated_at", Store.now()));
            }
            long cartId = cart.get("id").getAsLong();
            int count = (int) r.num("bottle_count", 1);
            JsonObject item = s.where("cart_items", i -> i.get("cart_id").getAsLong() == cartId && i.get("price_id").equals(price.get("id")))
                    .stream().findFirst().orElse(null);
            if (item == null) {
                s.put("cart_items", o("cart_id", cartId, "price_id", price.get("id"), "bottle_count", count,
                        "seen_vintage_id", r.str("seen_vintage_id"), "seen_image", r.str("seen_image")));
            } else {
                item.addProperty("bottle_count", item.get("bottle_count").getAsInt() + count);
            }
            cart.addProperty("updated_at", Store.now());
            return s.cart(cartId);
        });
        b.on("GET", "carts", r -> {
            long me = r.me();
            JsonArray carts = new JsonArray();
            for (JsonObject cart : s.where("carts", c -> c.get("user_id").getAsLong() == me && c.get("purchase_order_id").isJsonNull())) {
                carts.add(s.cart(cart.get("id").getAsLong()));
            }
            return carts;
        });
        b.on("GET", "carts/{id}", r -> s.cart(myCart(s, r).get("id").getAsLong()));
        b.on("PUT", "carts/{id}", r -> {
            JsonObject cart = myCart(s, r);
            long cartId = cart.get("id").getAsLong();
            if (r.json().has("ice_pack") && !r.json().has("coupon_code")) { // the app's whole cart body, sent with no coupon: removed
                cart.add("coupon_code", JsonNull.INSTANCE);
                cart.addProperty("coupon_percent", 0.0);
            }
            for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
                String key = e.getKey();
                if (key.equals("items") && e.getValue().isJsonArray()) {
                    for (JsonElement sent : e.getValue().getAsJsonArray()) {
                        setQuantity(s, cartId, sent.getAsJsonObject());
                    }
                } else if (key.contains("coupon") && e.getValue().isJsonPrimitive()) {
                    applyCoupon(s, cart, e.getValue().getAsString());
                } else if (!key.equals("id") && !key.equals("user_id") && !key.equals("merchant_id")) {
                    cart.add(key, e.getValue());
                }
            }
            cart.addProperty("updated_at", Store.now());
            return s.cart(cartId);
        });
        // cart edits from the cart screens the app names that are still being written
        b.on("PUT", "carts/{id}/items/{iid}", r -> {
            long cartId = myCart(s, r).get("id").getAsLong();
            JsonObject sent = r.json().deepCopy();
            sent.addProperty("id", r.id("iid"));
            setQuantity(s, cartId, sent);
            return s.cart(cartId);
        });
        b.on("DELETE", "carts/{id}/items/{iid}", r -> {
            long cartId = myCart(s, r).get("id").getAsLong();
            s.table("cart_items").values().removeIf(i -> i.get("id").getAsLong() == r.id("iid") && i.get("cart_id").getAsLong() == cartId);
            return s.cart(cartId);
        });
        b.on("DELETE", "carts/{id}", r -> {
            long cartId = myCart(s, r).get("id").getAsLong();
            s.table("cart_items").values().removeIf(i -> i.get("cart_id").getAsLong() == cartId);
            s.table("carts").remove(cartId);
            return null;
        });
        b.on("POST", "carts/{id}/_checkout", r -> {
            JsonObject cart = myCart(s, r);
            if (!cart.get("purchase_order_id").isJsonNull()) {
                throw new BackendServer.HttpError(409, "cart already checked out");
            }
            JsonObject priced = s.cart(cart.get("id").getAsLong());
            if (priced.getAsJsonArray("items").size() == 0) {
                throw new BackendServer.HttpError(422, "the cart is empty");
            }
            JsonObject order = s.put("orders", o("user_id", r.me(), "cart_id", cart.get("id"), "merchant", priced.get("merchant"),
                    "items", priced.get("items"), "currency_code", priced.get("currency"), "items_total_sum", priced.get("subtotal_amount"),
                    "items_shipping_sum", priced.get("shipping_amount"), "shipping", o("amount", priced.get("shipping_amount"),
                            "address", sentAddress(r, "shipping", cart.get("shipping_address")), "email", null), "coupon_discount_sum", priced.get("coupon_discount").isJsonNull() ? 0.0
                            : priced.getAsJsonObject("coupon_discount").get("amount").getAsDouble(),
                    "coupon_discount_tax", 0.0, "order_discount", 0.0, "items_tax_sum", 0.0, "items_tax_included", true,
                    "shipping_tax", 0.0, "shipping_tax_included", true, "items_units_sum", priced.get("total_bottle_count"),
                    "total_amount", priced.get("total_amount"), "order_type", null, "status", "Awaiting_Payment_Auth",
                    "billing", o("address", sentAddress(r, "payment", cart.get("billing_address"))), "pickup_location_details", cart.get("pickup_location_details"),
                    "payment", r.body, "created_at", Store.now()));
            long orderId = order.get("id").getAsLong();
            order.add("tokens", o("Cancelled", "cancel-" + orderId));
            cart.addProperty("purchase_order_id", orderId);
            return o("id", orderId, "status", "Awaiting_Payment_Auth", "pay_confirm_url", "/purchase_orders/" + orderId + "/confirm_payment");
        });
        b.on("PUT", "purchase_orders/{id}/confirm_payment", r -> {
            JsonObject order = myOrder(s, r);
            order.add("payment_confirmation", r.body);
            order.addProperty("status", "Confirmed");
            return o("id", order.get("id"), "status", "Confirmed", "pay_confirm_url", null);
        });
        b.on("GET", "purchase_orders/{id}/shipments", r -> o("shipments", BackendServer.array(
                s.where("shipments", x -> x.get("order_id").getAsLong() == myOrder(s, r).get("id").getAsLong()))));
        b.on("GET", "purchase_orders/{id}", r -> myOrder(s, r));
        b.on("PUT", "purchase_orders/{id}", r -> {
            JsonObject order = myOrder(s, r);
            if (!s.where("shipments", x -> x.get("order_id").equals(order.get("id"))).isEmpty()) {
                throw new BackendServer.HttpError(409, "the order has shipped");
            }
            if (!order.getAsJsonObject("tokens").get("Cancelled").getAsString().equals(r.str("token", ""))) {
                throw new BackendServer.HttpError(403, "wrong cancel token");
            }
            order.add("status", r.json().has("status") ? r.json().get("status") : Store.el("Cancelled"));
            order.add("cancellation", r.body);
            return order;
        });
        b.on("GET", "users/{id}/purchase_orders", r -> {
            long id = AccountRoutes.self(r);
            List<JsonObject> orders = s.where("orders", x -> x.get("user_id").getAsLong() == id);
            orders.sort(Comparator.comparing((JsonObject x) -> x.get("id").getAsLong()).reversed());
            return r.page(orders);
        });

        b.on("GET", "address_formats/{cc}/_user_prefill", r -> prefill(s, r.me()));
        b.on("GET", "address_formats/{cc}/autocomplete/{id}", r -> {
            JsonObject found = s.find("addresses", r.id("id"));
            JsonObject out = new JsonObject();
            if (found != null) {
                found.entrySet().forEach(e -> out.addProperty(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString()));
            }
            return out;
        });
        b.on("GET", "address_formats/{cc}/validate/{field}", r -> {
            String value = r.str("value", "").trim();
            String field = r.param("field");
            boolean valid = !value.isEmpty() && valid(r.param("cc"), field, value);
            return o("valid", valid, "message", valid ? null : field + " is not valid");
        });
        b.on("PUT", "address_formats/{cc}/validate", r -> {
            // the whole address as the form shows it: each required field given, each field that must validate valid
            JsonObject fields = addressFields(s, r.param("cc"));
            JsonArray errors = new JsonArray();
            for (JsonElement group : addressGroups()) {
                for (JsonElement key : group.getAsJsonObject().getAsJsonArray("fields")) {
                    JsonObject field = fields.getAsJsonObject(key.getAsString());
                    String value = r.json().has(key.getAsString()) ? r.json().get(key.getAsString()).getAsString().trim() : "";
                    if (value.isEmpty() ? field.get("required").getAsBoolean()
                            : field.get("must_validate").getAsBoolean() && !valid(r.param("cc"), key.getAsString(), value)) {
                        errors.add(o("field", key, "message", key.getAsString() + (value.isEmpty() ? " is required" : " is not valid")));
                    }
                }
            }
            if (errors.size() > 0) {
                throw new BackendServer.HttpError(422, errors); // the field errors the app lists for the user to confirm or edit
            }
            return null;
        });
        b.on("GET", "address_formats/{cc}", r -> {
            // the address form: its fields, how they are grouped on screen, and the user's last addresses
            JsonObject fields = addressFields(s, r.param("cc"));
            // the whole address is checked before the checkout goes on where a field of it must validate
            boolean check = fields.entrySet().stream().anyMatch(f -> f.getValue().getAsJsonObject().get("must_validate").getAsBoolean());
            JsonObject display = o("groups", addressGroups(), "must_validate", check);
            // a zip is asked before adding to a cart where a merchant ships to this country's states only
            String cc = r.param("cc").toLowerCase();
            boolean zip = !s.where("merchants", m -> !m.get("hidden").getAsBoolean() && m.getAsJsonArray("shipping_countries").contains(Store.el(cc))
                    && m.getAsJsonArray("shipping_states").size() > 0).isEmpty();
            return o("fields", fields, "display_fields", o("shipping", display, "billing", display.deepCopy()),
                    "prefill", r.userId == 0 ? null : prefill(s, r.userId), "ship_to", o("recipient_name", true, "address_line", true, "zip", zip, "state", false),
                    "autocomplete_finder", Sockets.kept(s).stream().noneMatch(a -> Sockets.country(a).equalsIgnoreCase(cc)) ? null : o("service", "Soltator", "service_logo", null));
        });

        b.on("GET", "users/{uid}/mixed_cases", r -> {
            long styleId = r.num("wine_style_id", 0);
            long merchantId = r.num("merchant_id", 0);
            List<String> types = r.list("wine_type_ids");
            List<String> grapes = r.list("grape_ids");
            List<String> regions = r.list("region_ids");
            List<JsonObject> picks = new ArrayList<>();
            for (JsonObject v : CatalogueRoutes.byRating(s, CatalogueRoutes.explorable(s, v -> true))) {
                JsonObject wine = v.getAsJsonObject("wine");
                JsonObject price = CatalogueRoutes.cheapest(s, v.get("id").getAsLong(), merchantId == 0 ? List.of() : List.of(String.valueOf(merchantId)));
                if (price != null && (styleId == 0 || wine.get("style_id").getAsLong() == styleId)
                        && (types.isEmpty() || types.contains(wine.get("type_id").getAsString()))
                        && (grapes.isEmpty() || grapes.stream().anyMatch(g -> wine.getAsJsonArray("grape_ids").contains(Store.el(Long.parseLong(g)))))
                        && (regions.isEmpty() || regions.contains(wine.get("region_id").getAsString())) && picks.size() < 6) {
                    picks.add(o("item", o("vintage", v, "price", price), "quantity", 1));
                }
            }
            JsonArray cases = new JsonArray();
            if (!picks.isEmpty()) {
                double total = 0, ratings = 0;
                for (JsonObject pick : picks) {
                    JsonObject item = pick.getAsJsonObject("item");
                    total += item.getAsJsonObject("price").get("amount").getAsDouble();
                    ratings += item.getAsJsonObject("vintage").getAsJsonObject("statistics").get("ratings_average").getAsDouble();
                }
                long caseMerchant = picks.get(0).getAsJsonObject("item").getAsJsonObject("price").get("merchant_id").getAsLong();
                cases.add(o("contents", BackendServer.array(picks), "total_price", Store.round(total), "average_rating",
                        Store.round(ratings / picks.size()), "merchant_id", caseMerchant,
                        "qualify_free_shipping", total >= s.get("merchants", caseMerchant).get("free_shipping_from").getAsDouble()));
            }
            return o("cases", cases, "numberOfCases", cases.size(), "number_of_cases", cases.size(), "status", cases.size() > 0 ? "ok" : "no_cases");
        });

        b.on("GET", "wine_clubs/subscriptions", r -> {
            JsonArray out = new JsonArray();
            s.where("subscriptions", x -> x.get("user_id").getAsLong() == r.me()).forEach(x -> out.add(subscription(s, x)));
            return out;
        });
        b.on("GET", "wine_clubs/payments", r -> {
            // a user without a club payment yet gets an unpaid setup to enter a card into (no payment is taken)
            List<JsonObject> payments = s.where("club_payments", x -> x.get("user_id").getAsLong() == r.me());
            return BackendServer.array(!payments.isEmpty() ? payments : List.of(o("user_id", r.me(), "subscription_id", null,
                    "client_secret", "unpaid-setup-" + r.me(), "last4", null, "brand", null, "payment_id", null, "setupintent_id", null,
                    "status", "requires_payment")));
        });
        b.on("GET", "wine_clubs/skip_reasons", r -> BackendServer.array(s.where("club_reasons", x -> x.get("kind").getAsString().equals("skip"))));
        b.on("GET", "wine_clubs/unsubscribe_reasons", r -> BackendServer.array(s.where("club_reasons", x -> x.get("kind").getAsString().equals("unsubscribe"))));
        // skip and cancel from the subscription screens the app names that are still being written
        b.on("POST", "wine_clubs/subscription_boxes/{box}/_skip", r -> {
            box(s, r).addProperty("skipped", true);
            box(s, r).addProperty("status", "skipped");
            box(s, r).add("skip_reason", r.body);
            return null;
        });
        b.on("DELETE", "wine_clubs/{id}/subscriptions/{sid}", r -> {
            JsonObject sub = mySubscription(s, r);
            sub.addProperty("status", "inactive");
            sub.add("cancellation", o("reason", r.str("reason"), "sub_reason", r.str("sub_reason"), "feedback", r.str("feedback")));
            return null;
        });
        b.on("DELETE", "wine_clubs/subscription_boxes/{box}/_skip", r -> {
            box(s, r).addProperty("skipped", false);
            box(s, r).addProperty("status", "scheduled");
            return null;
        });
        b.on("GET", "wine_clubs", r -> {
            String state = r.str("state");
            return BackendServer.array(s.where("wine_clubs", c -> state == null || c.getAsJsonArray("states").contains(Store.el(state))));
        });
        b.on("GET", "wine_clubs/{id}/_preview", r -> {
            JsonObject club = s.get("wine_clubs", r.id("id"));
            JsonObject option = option(club, r.num("option_id", club.getAsJsonArray("options").get(0).getAsJsonObject().get("id").getAsLong()));
            int bottles = option.get("bottle_count").getAsInt();
            JsonArray contents = new JsonArray();
            for (JsonObject v : CatalogueRoutes.byRating(s, CatalogueRoutes.explorable(s, v -> true))) {
                if (contents.size() < bottles) {
                    contents.add(o("item", o("vintage", v, "price", CatalogueRoutes.cheapest(s, v.get("id").getAsLong(), List.of())), "quantity", 1));
                }
            }
            double shipping = option.get("price").getAsDouble() >= 100 ? 0 : 9.95;
            // the box costs the tier's price
            return o("contents", contents, "total_price", option.get("price"), "shippingCost", shipping, "qualifyFreeShipping", shipping == 0, "currencyCode", club.get("currency"),
                    "shipping_cost", shipping, "qualify_free_shipping", shipping == 0, "currency_code", club.get("currency"));
        });
        b.on("POST", "wine_clubs/{id}/subscriptions", r -> {
            JsonObject club = s.get("wine_clubs", r.id("id"));
            JsonObject sent = r.json();
            JsonObject sub = s.put("subscriptions", o("user_id", r.me(), "club_id", club.get("id"), "status", "active",
                    "selected_option", chosenOption(club, sent), "sent", sent, "shipping_address", sent.get("shipping_address"),
                    "billing_address", sent.get("billing_address"), "created_at", Store.now()));
            JsonArray boxes = new JsonArray();
            for (int month = 1; month <= 3; month++) {
                boxes.add(o("id", s.nextId(), "month", month, "skipped", false, "status", "scheduled",
                        "scheduled_for", java.time.LocalDate.now().plusMonths(month).withDayOfMonth(1) + "T00:00:00Z", "purchase_order_id", null));
            }
            sub.add("boxes", boxes);
            s.put("club_payments", o("user_id", r.me(), "subscription_id", sub.get("id"), "client_secret", "unpaid-" + sub.get("id").getAsLong(),
                    "last4", null, "brand", null, "payment_id", sent.get("payment_id"), "setupintent_id", sent.get("setupintent_id"),
                    "status", "requires_payment"));
            return subscription(s, sub);
        });
        b.on("GET", "wine_clubs/{id}/subscriptions/{sid}", r -> subscription(s, mySubscription(s, r)));
        b.on("PUT", "wine_clubs/{id}/subscriptions/{sid}", r -> {
            JsonObject sub = mySubscription(s, r);
            for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
                switch (e.getKey()) {
                    case "options":
                        sub.add("selected_option", chosenOption(s.get("wine_clubs", sub.get("club_id").getAsLong()), r.json()));
                        break;
                    case "status":
                        sub.add("status", e.getValue());
                        break;
                    default:
                        sub.add(e.getKey(), e.getValue());
                }
            }
            return subscription(s, sub);
        });
    }

    /** The address the checkout sent for a part ("shipping", "payment"), else the cart's. */
    private static JsonElement sentAddress(Req r, String part, JsonElement cartAddress) {
        JsonElement sent = r.json().get(part);
        if (sent != null && sent.isJsonObject()) {
            for (String key : new String[]{"full_address", "address"}) {
                JsonElement address = sent.getAsJsonObject().get(key);
                if (address != null && address.isJsonObject()) {
                    return address;
                }
            }
        }
        return cartAddress;
    }

    /** One of the signed-in user's subscription boxes. */
    private static JsonObject box(Store s, Req r) {
        for (JsonObject sub : s.where("subscriptions", x -> x.get("user_id").getAsLong() == r.me())) {
            for (JsonElement box : sub.getAsJsonArray("boxes")) {
                if (box.getAsJsonObject().get("id").getAsLong() == r.id("box")) {
                    return box.getAsJsonObject();
                }
            }
        }
        throw new BackendServer.HttpError(404, "no such box");
    }

    private static JsonObject openCart(Store s, long userId, long merchantId) {
        for (JsonObject c : s.where("carts", c -> c.get("user_id").getAsLong() == userId && c.get("merchant_id").getAsLong() == merchantId
                && c.get("purchase_order_id").isJsonNull())) {
            return c;
        }
        return null;
    }

    private static JsonObject myCart(Store s, Req r) {
        JsonObject cart = s.get("carts", r.id("id"));
        if (cart.get("user_id").getAsLong() != r.me()) {
            throw new BackendServer.HttpError(404, "cart not found");
        }
        return cart;
    }

    private static JsonObject myOrder(Store s, Req r) {
        JsonObject order = s.get("orders", r.id("id"));
        if (order.get("user_id").getAsLong() != r.me()) {
            throw new BackendServer.HttpError(404, "order not found");
        }
        return order;
    }

    /** Sets one item's count ({"id" or "price_id", "bottle_count" or "quantity"}); 0 removes it. */
    private static void setQuantity(Store s, long cartId, JsonObject sent) {
        JsonElement count = sent.has("bottle_count") ? sent.get("bottle_count") : sent.get("quantity");
        for (JsonObject item : s.where("cart_items", i -> i.get("cart_id").getAsLong() == cartId
                && (i.get("id").equals(sent.get("id")) || i.get("price_id").equals(sent.get("price_id"))))) {
            if (count == null || count.getAsInt() <= 0) {
                s.table("cart_items").remove(item.get("id").getAsLong());
            } else {
                item.addProperty("bottle_count", count.getAsInt());
            }
        }
    }

    /** A known coupon code takes its percentage off the items; an unknown one is refused with an error the app shows. */
    private static void applyCoupon(Store s, JsonObject cart, String code) {
        List<JsonObject> known = s.where("coupons", c -> c.get("code").getAsString().equalsIgnoreCase(code));
        if (known.isEmpty()) {
            throw new BackendServer.HttpError(422, "invalid_coupon", "The code " + code + " is not valid");
        }
        cart.addProperty("coupon_code", code);
        cart.addProperty("coupon_percent", known.get(0).get("percent").getAsDouble());
    }

    /** A price's subtotal for some bottles, in the currency its checkout_prices are answered in. */
    static JsonObject subtotal(Store s, long priceId, int bottles, String currency) {
        JsonObject price = CatalogueRoutes.inCurrency(s, s.get("prices", priceId), currency);
        double each = price.get("amount").getAsDouble();
        int count = Math.max(1, bottles);
        JsonObject out = o("requestedPriceId", priceId, "bottleCount", count, "minimumBottleCount", 1, "increment", 1,
                "pricePerBottle", each, "pricePerLiter", Store.round(each / 0.75), "subtotalAmount", Store.round(each * count),
                "currency", price.get("currency"), "bottleTypeId", price.get("bottle_type_id"), "otherSizes", arr(), "promoMessage", null);
        // the same fields under their snake-case names too
        for (String camel : new String[]{"requestedPriceId", "bottleCount", "minimumBottleCount", "pricePerBottle", "pricePerLiter",
                "subtotalAmount", "bottleTypeId", "otherSizes", "promoMessage"}) {
            out.add(camel.replaceAll("([A-Z])", "_$1").toLowerCase(), out.get(camel));
        }
        return out;
    }

    /** A country's address fields: their titles, kinds, whether each is required or must validate, masks and lists. */
    private static JsonObject addressFields(Store s, String cc) {
        JsonObject fields = new JsonObject();
        boolean us = cc.equalsIgnoreCase("us");
        String[] titles = {"Full name", "Street address", "Apartment, suite (optional)", "City", "State", us ? "ZIP code" : "Postal code", "Phone number", "E-mail"};
        String[] keys = {"name", "street", "street2", "city", "state", "zip", "phone_number", "email_address"};
        for (int i = 0; i < keys.length; i++) {
            String f = keys[i];
            fields.add(f, o("title", titles[i], "type", f.equals("phone_number") ? "phone" : f.equals("zip") ? "numerical" : null,
                    "required", !f.equals("street2"), "must_validate", f.equals("zip"), "mask", f.equals("zip") && us ? "XXXXX" : null,
                    "max_length", f.equals("zip") ? 10 : null, "list", f.equals("state") ? o("entries", states(s)) : null));
        }
        return fields;
    }

    /** The address form's rows on screen, each a group of fields. */
    private static JsonArray addressGroups() {
        return arr(o("type", "fields", "fields", arr("name")), o("type", "fields", "fields", arr("street")),
                o("type", "fields", "fields", arr("street2")), o("type", "fields", "fields", arr("city", "state", "zip")),
                o("type", "fields", "fields", arr("phone_number")));
    }

    /** Whether a field's value passes the country's check: a US zip has five digits (and four more after a dash, or not). */
    private static boolean valid(String cc, String field, String value) {
        return !field.contains("zip") || !cc.equalsIgnoreCase("us") || value.matches("\\d{5}(-\\d{4})?");
    }

    /** The addresses last sent with the user's carts. */
    private static JsonObject prefill(Store s, long userId) {
        // a user without one gets an empty part (no address, not validated)
        JsonObject shipping = o("address", null, "validated", false), billing = o("address", null, "validated", false);
        for (JsonObject cart : s.where("carts", c -> c.get("user_id").getAsLong() == userId)) {
            if (cart.has("shipping_address") && cart.get("shipping_address").isJsonObject()) {
                shipping = o("address", cart.get("shipping_address"), "validated", true);
            }
            if (cart.has("billing_address") && cart.get("billing_address").isJsonObject()) {
                billing = o("address", cart.get("billing_address"), "validated", true);
            }
        }
        return o("shipping", shipping, "billing", billing);
    }

    /** The states the market ships to, as code to name entries. */
    private static JsonArray states(Store s) {
        JsonArray states = new JsonArray();
        for (JsonObject state : s.table("states").values()) {
            states.add(o(state.get("code").getAsString(), state.get("name")));
        }
        return states;
    }

    /** The club's option matching the "options" sent (by its position, else its bottle count). */
    private static JsonObject chosenOption(JsonObject club, JsonObject sent) {
        JsonObject wanted = sent.has("options") && sent.get("options").isJsonObject() ? sent.getAsJsonObject("options") : new JsonObject();
        for (JsonElement option : club.getAsJsonArray("options")) {
            for (String key : new String[]{"position", "bottle_count"}) {
                if (wanted.has(key) && wanted.get(key).equals(option.getAsJsonObject().get(key))) {
                    return option.getAsJsonObject();
                }
            }
        }
        return club.getAsJsonArray("options").get(0).getAsJsonObject();
    }

    private static JsonObject option(JsonObject club, long optionId) {
        for (JsonElement option : club.getAsJsonArray("options")) {
            if (option.getAsJsonObject().get("id").getAsLong() == optionId) {
                return option.getAsJsonObject();
            }
        }
        throw new BackendServer.HttpError(404, "no option " + optionId);
    }

    private static JsonObject mySubscription(Store s, Req r) {
        JsonObject sub = s.get("subscriptions", r.id("sid"));
        if (sub.get("user_id").getAsLong() != r.me() || sub.get("club_id").getAsLong() != r.id("id")) {
            throw new BackendServer.HttpError(404, "subscription not found");
        }
        return sub;
    }

    /** A subscription with its previous box, its next box (the first one to come, skipped or not) and its payment. */
    private static JsonObject subscription(Store s, JsonObject row) {
        JsonObject sub = row.deepCopy();
        JsonArray boxes = row.getAsJsonArray("boxes");
        // the last box sent before now and the first one to come
        JsonElement previous = null, next = null;
        String now = Store.now();
        for (JsonElement box : boxes) {
            if (box.getAsJsonObject().get("scheduled_for").getAsString().compareTo(now) < 0) {
                previous = box;
            } else if (next == null) {
                next = box;
            }
        }
        sub.add("box_next", next);
        sub.add("box_previous", previous);
        sub.add("payment", s.where("club_payments", p -> p.get("subscription_id").equals(row.get("id"))).stream().findFirst().orElse(null));
        return sub;
    }
}

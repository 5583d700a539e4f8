package promos;

/** Owner of a rotating promo view; app.callbacks.DispatchRunnable shows the next promo every 2 s. */
public final class PromoRotator {
}

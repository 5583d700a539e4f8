package app.events;

import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

/**
 * Posted when prices and availability were loaded; the response is null when the load was given
 * up.
 */
public class PriceAvailabilityEvent {
    public final PriceAvailabilityResponse response;

    public PriceAvailabilityEvent(PriceAvailabilityResponse response) {
        this.response = response;
    }
}

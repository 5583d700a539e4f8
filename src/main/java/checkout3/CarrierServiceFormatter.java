package checkout3;

import com.soltator.databasemanager.othermodels.CarrierService;

import java.util.Locale;

/** The texts a carrier service is shown with: its kind as the title, its own name below. */
public final class CarrierServiceFormatter {

    public static final class Formatted {
        public final String title;
        public final String subtitle;

        Formatted(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    private CarrierServiceFormatter() {
    }

    /** "home_delivery" gives the title "Home delivery". */
    public static Formatted format(CarrierService service) {
        String type = service.service_type != null ? service.service_type.replace('_', ' ').trim() : "";
        String title = type.isEmpty() ? "" : type.substring(0, 1).toUpperCase(Locale.getDefault()) + type.substring(1);
        String subtitle = service.carrierServiceSystemId != null ? service.carrierServiceSystemId : "";
        return new Formatted(title, subtitle);
    }
}

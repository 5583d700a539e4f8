/*
 * Stateless sort key that orders merchandizing campaigns by placement section, then by index
 * within that section; INSTANCE is the shared copy.
 */
package app.explore;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import java.util.function.ToIntFunction;

public final class CampaignSectionRank implements ToIntFunction {
    public static final CampaignSectionRank INSTANCE = new CampaignSectionRank();

    @Override
    public final int applyAsInt(Object o) {
        MerchandizingCampaign campaign = (MerchandizingCampaign)o;
        int initialIndex = ElbeVikAdapter.INITIAL_INDEX;
        MerchandizingConfig.Location loc = campaign.config.location;
        MerchandizingConfig.Section section = loc != null ? loc.getSection() : null;
        int rank;
        // Each section owns a band of 10000: TOP index 3 ranks 10003 and BELOW_SUPERCARDS index 0
        // ranks 40000, so indexes must stay within 0 to 9999 for bands not to overlap.
        if (MerchandizingConfig.Section.TOP.equals(section)) {
            rank = loc.index + 10000;
        } else if (MerchandizingConfig.Section.ABOVE_SUPERCARDS.equals(section)) {
            rank = loc.index + 20000;
        } else if (MerchandizingConfig.Section.IN_SUPERCARDS.equals(section)) {
            rank = loc.index + 30000;
        } else if (MerchandizingConfig.Section.BELOW_SUPERCARDS.equals(section)) {
            rank = loc.index + 40000;
        } else {
            // No location, or any other section, ranks 0, below every banded rank.
            rank = 0;
        }

        return rank;
    }
}

/*
 * Supplies a new, empty TreeSet on each call, ordered by campaign id; two configs with equal
 * campaign ids count as the same element, so only the first one added is kept.
 */
package app.nortador;

import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Supplier;

/**
 * Factory class for creating a TreeSet of MerchandizingConfig, sorted by CampaignId.
 */
public final class CampaignSetFactory implements Supplier<Set<MerchandizingConfig>>
{
    public static final CampaignSetFactory INSTANCE = new CampaignSetFactory();

    @Override
    public final Set<MerchandizingConfig> get()
    {
        return new TreeSet<>(Comparator.comparing(MerchandizingConfig::getCampaignId));
    }
}

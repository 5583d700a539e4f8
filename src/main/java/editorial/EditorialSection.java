package editorial;

/**
 * An editorial page's band lists: the explore bands and the top list bands, each redrawn once
 * ExploreLoader has fetched their wines.
 */
public class EditorialSection {

    /** A list of bands that can be redrawn after its data has been loaded. */
    public interface BandsAdapter {
        void refresh();
    }

    public final BandsAdapter exploreBandsAdapter;
    public final BandsAdapter topListBandsAdapter;

    public EditorialSection(BandsAdapter exploreBandsAdapter, BandsAdapter topListBandsAdapter) {
        this.exploreBandsAdapter = exploreBandsAdapter;
        this.topListBandsAdapter = topListBandsAdapter;
    }
}

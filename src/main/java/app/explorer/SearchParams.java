package app.explorer;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.models.PairF;

import java.util.Currency;
import java.util.List;

/** The query of one explore results page (wines, regions, rating, price range, taste ranges, sort). */
public class SearchParams {
    public List<Long> wineIds;
    public List<Long> regionIds;
    public Float minRating;
    public Float minPrice;
    public Float maxPrice;
    public Currency currency;
    public PairF acidity;
    public PairF fizziness;
    public PairF intensity;
    public PairF sweetness;
    public PairF tannin;
    /** 0 asks for every wine, null for the featured ones only. */
    public Integer featured;
    public PriceAvailabilityType priceAvailabilityType;
    public String sortKey;
    public boolean vcOnly;
}

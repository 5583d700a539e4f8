package items;

/**
 * A price range for exploring wines; a null bound is left open.
 */
public class BottleItem {
    public final Float minPrice;
    public final Float maxPrice;

    public BottleItem(Float minPrice, Float maxPrice) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }
}

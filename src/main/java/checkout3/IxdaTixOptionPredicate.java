/*
 * Compares one discount field of an option with a fixed reference option; bindDiscountLabels runs
 * it through allMatch to learn whether every option shares the first option's percentage or
 * amount.
 */
package checkout3;

import com.soltator.jsonModels.IxdaTixOptions;

import java.util.Objects;
import java.util.function.Predicate;

public final class IxdaTixOptionPredicate implements Predicate {
    // 0 compares the discount percentage, anything else the discount amount
    public final int mode;
    public final IxdaTixOptions reference;

    public IxdaTixOptionPredicate(IxdaTixOptions ixdaTixOptions, int i) {
        this.mode = i;
        this.reference = ixdaTixOptions;
    }

    @Override
    public final boolean test(Object obj) {
        IxdaTixOptions ixdaTixOptions = this.reference;
        IxdaTixOptions ixdaTixOptions2 = (IxdaTixOptions) obj;
        switch (this.mode) {
            case 0:
                return Objects.equals(ixdaTixOptions.discountPercentage, ixdaTixOptions2.discountPercentage);
            default:
                return Objects.equals(ixdaTixOptions.discountAmount, ixdaTixOptions2.discountAmount);
        }
    }
}

/*
 * Function with two modes, chosen by type: type 0 parses a String into a boxed long, and type 1 or
 * any other value builds a MixedCase from a map entry with MixedCase.fromEntry.
 */
package app.callbacks3;

import com.soltator.restmanager.jsonModels.MixedCase;

import java.util.Map;
import java.util.function.Function;

public final class ValueParserFunction implements Function {
    public static final ValueParserFunction longParser = new ValueParserFunction(0);
    public static final ValueParserFunction mixedCaseParser = new ValueParserFunction(1);
    public final int type;

    public ValueParserFunction(int i) {
        this.type = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                // Throws NumberFormatException for text that is not a whole number, e.g. "42"
                // gives 42 but "4.2" fails.
                return Long.parseLong((String) obj);
            default:
                return MixedCase.fromEntry((Map.Entry) obj);
        }
    }
}

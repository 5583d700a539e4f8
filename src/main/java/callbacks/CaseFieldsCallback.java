package callbacks;

import com.salesforce.android.cases.core.CaseConfiguration;

import java.util.HashMap;
import java.util.Map;

/** Fills the case form with the values of the support form. */
public class CaseFieldsCallback implements CaseConfiguration.FieldValues {
    public final Map<String, Object> values;
    public final int kind;

    public CaseFieldsCallback(Map values, int kind) {
        this.values = values == null ? new HashMap<>() : values;
        this.kind = kind;
    }

    @Override
    public Map<String, Object> getFieldValues() {
        return values;
    }
}

/*
 * Pairs a string value with a SignalType.Name. The constructor takes the value first and the type
 * second.
 */
package app.models;

import com.soltator.jsonModels.SignalType;

public class SignalEntry {

    public SignalEntry(String value, SignalType.Name type) {
        this.value = value;
        this.type = type;
    }

    public SignalType.Name type;
    public String value;
}

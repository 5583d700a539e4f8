// Stand-in for kotlinx.serialization: the app calls its non-public JsonImpl and the 12-argument JsonConfiguration, which the served library does not offer; not the real one.
package kotlinx.serialization.json;

import kotlinx.serialization.modules.SerializersModule;

/** The settings of a new Json, starting from those of an existing one. */
public final class JsonBuilder {
    private boolean encodeDefaults;
    private boolean explicitNulls;
    private boolean ignoreUnknownKeys;
    private boolean isLenient;
    private boolean allowStructuredMapKeys;
    private boolean prettyPrint;
    private String prettyPrintIndent;
    private boolean coerceInputValues;
    private boolean useArrayPolymorphism;
    private String classDiscriminator;
    private boolean allowSpecialFloatingPointValues;
    private boolean useAlternativeNames;
    private SerializersModule serializersModule;

    /**
     * The library's builder ends in a build step that checks these settings, rejecting for
     * instance a custom indent without pretty printing; this stub has no such step, so any
     * combination is kept.
     */
    public JsonBuilder(Json json) {
        JsonConfiguration c = json.getConfiguration();
        encodeDefaults = c.getEncodeDefaults();
        explicitNulls = c.getExplicitNulls();
        ignoreUnknownKeys = c.getIgnoreUnknownKeys();
        isLenient = c.isLenient();
        allowStructuredMapKeys = c.getAllowStructuredMapKeys();
        prettyPrint = c.getPrettyPrint();
        prettyPrintIndent = c.getPrettyPrintIndent();
        coerceInputValues = c.getCoerceInputValues();
        useArrayPolymorphism = c.getUseArrayPolymorphism();
        classDiscriminator = c.getClassDiscriminator();
        allowSpecialFloatingPointValues = c.getAllowSpecialFloatingPointValues();
        useAlternativeNames = c.getUseAlternativeNames();
        serializersModule = json.getSerializersModule();
    }

    public boolean getEncodeDefaults() { return encodeDefaults; }
    public void setEncodeDefaults(boolean value) { encodeDefaults = value; }
    public boolean getExplicitNulls() { return explicitNulls; }
    public void setExplicitNulls(boolean value) { explicitNulls = value; }
    public boolean getIgnoreUnknownKeys() { return ignoreUnknownKeys; }
    public void setIgnoreUnknownKeys(boolean value) { ignoreUnknownKeys = value; }
    public boolean isLenient() { return isLenient; }
    public void setLenient(boolean value) { isLenient = value; }
    public boolean getAllowStructuredMapKeys() { return allowStructuredMapKeys; }
    public void setAllowStructuredMapKeys(boolean value) { allowStructuredMapKeys = value; }
    public boolean getPrettyPrint() { return prettyPrint; }
    public void setPrettyPrint(boolean value) { prettyPrint = value; }
    public String getPrettyPrintIndent() { return prettyPrintIndent; }
    public void setPrettyPrintIndent(String value) { prettyPrintIndent = value; }
    public boolean getCoerceInputValues() { return coerceInputValues; }
    public void setCoerceInputValues(boolean value) { coerceInputValues = value; }
    public boolean getUseArrayPolymorphism() { return useArrayPolymorphism; }
    public void setUseArrayPolymorphism(boolean value) { useArrayPolymorphism = value; }
    public String getClassDiscriminator() { return classDiscriminator; }
    public void setClassDiscriminator(String value) { classDiscriminator = value; }
    public boolean getAllowSpecialFloatingPointValues() { return allowSpecialFloatingPointValues; }
    public void setAllowSpecialFloatingPointValues(boolean value) { allowSpecialFloatingPointValues = value; }
    public boolean getUseAlternativeNames() { return useAlternativeNames; }
    public void setUseAlternativeNames(boolean value) { useAlternativeNames = value; }
    public SerializersModule getSerializersModule() { return serializersModule; }
    public void setSerializersModule(SerializersModule value) { serializersModule = value; }
}

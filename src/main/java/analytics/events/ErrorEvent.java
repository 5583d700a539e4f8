/*
 * Error event with a description, an optional severity and a stack trace; the only constructor
 * always sets the type, domain and code fields to null.
 */
package analytics.events;

import annotations.Event;

import com.google.gson.annotations.SerializedName;

@Event(groupId = "errorEvents")
public class ErrorEvent extends BaseEvent {
    public ErrorEvent(String name, String version, String description, Integer severity, String stackTrace) {
        super(name, version);
        this.description = description;
        this.severity = severity;
        // Each newline becomes a carriage return, so "a\nb" is stored as "a\rb" and no newline
        // remains in the stored trace; a null trace stays null.
        this.stackTrace = stackTrace != null ? stackTrace.replaceAll("\n", "\r") : null;
        this.type= null;
        this.domain = null;
        this.code = null;
    }

    @SerializedName("description")
    private final String description;
    @SerializedName("severity")
    private final Integer severity;
    @SerializedName("stackTrace")
    private final String stackTrace;
    @SerializedName("type")
    private final String type;
    @SerializedName("domain")
    private final String domain;
    @SerializedName("code")
    private final String code;
}

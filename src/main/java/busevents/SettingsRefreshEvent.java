package busevents;

/** Posted when the settings list has to be drawn again. */
public class SettingsRefreshEvent {
}

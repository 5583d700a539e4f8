package busevents;

/** Posted when the profile background changed, so the settings show the new one. */
public class SearchFilterAdapter {
}

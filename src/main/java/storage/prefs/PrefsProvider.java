package storage.prefs;

/** A store that preference entries are kept in. */
public interface PrefsProvider {
}

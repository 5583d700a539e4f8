package caselist;

/** A local store that case-list operations read from and write to. */
public interface CaseListStorage {
}

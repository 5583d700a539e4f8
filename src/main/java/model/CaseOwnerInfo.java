package model;

/**
 * The latest feed item of a case, as far as its author and date matter.
 */
public interface CaseOwnerInfo {
}

package app.models;

/**
 * Declares an empty class with no fields, constructors or other members.
 */
public class EmptyHolderFour {
}

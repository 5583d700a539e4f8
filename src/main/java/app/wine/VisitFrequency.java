package app.wine;

/**
 * How often the user drinks the alternative style, in the order of the questionnaire options.
 */
public enum VisitFrequency {
    OFTEN,
    SOMETIMES,
    RARELY,
    NEVER
}

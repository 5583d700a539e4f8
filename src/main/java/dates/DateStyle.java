package dates;

/** How much of a date a time label shows: SHORT ("3d"), FULL ("3 days ago"). */
public enum DateStyle {
    SHORT,
    FULL
}

package app.listeners;

public final class StringChars 
{
    // A negative offset counts back from the end of the string
    public static char charAtFromEnd(String text, int offset)
    {
        // Offset -1 returns the last char. A zero or positive offset throws.
        return text.charAt(text.length() + (offset | 0));
    }
}

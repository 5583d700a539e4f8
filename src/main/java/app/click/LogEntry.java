package app.click;

import android.view.View;

/**
 * One row of the wine log: its type (which rows LogAdapter removes together and which layout it
 * uses), icon, text and tap listener, with an optional action button (icon, text, listener).
 */
public class LogEntry {
    public final int type;
    public final int icon;
    public final String text;
    public final View.OnClickListener clickListener;
    public final Integer actionIcon;
    public final Integer actionText;
    public final View.OnClickListener actionClickListener;

    public LogEntry(int type, int icon, String text, View.OnClickListener clickListener,
                    Integer actionIcon, Integer actionText, View.OnClickListener actionClickListener) {
        this.type = type;
        this.icon = icon;
        this.text = text;
        this.clickListener = clickListener;
        this.actionIcon = actionIcon;
        this.actionText = actionText;
        this.actionClickListener = actionClickListener;
    }
}

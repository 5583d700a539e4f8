package scanner;

import android.graphics.Rect;

import java.util.ArrayList;

/**
 * A match found on a scanned picture: where it is, its rating and the badge and rank colour it is
 * drawn with.
 */
public interface ScanMatchItem {

    void setBadgeText(String badgeText);

    String getBadgeText();

    Float getRating();

    void setRankColor(int rankColor);

    int getRankColor();

    void setRect(Rect rect);

    Rect getRect();

    ArrayList<ArrayList<Float>> getBoundingArea();
}

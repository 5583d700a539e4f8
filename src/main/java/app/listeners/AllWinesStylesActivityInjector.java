package app.listeners;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Vintage masks: the years a wine can't be given. A mask entry is a year ("2015") or a rule
 * (">2015" every later year, "<1990" every earlier one); ">0" masks every year, so only the
 * non-vintage choice (year 0) is left.
 */
public final class AllWinesStylesActivityInjector {

    private AllWinesStylesActivityInjector() {
    }

    /**
     * The mask for the wine (or, when null, the vintage's own wine): every year for a non-vintage
     * wine, else the vintage's own year when maskOwnYear is set. Null without a wine.
     */
    public static List<String> vintageMaskFor(Wine wine, Vintage vintage, boolean maskOwnYear) {
        if (wine == null && vintage != null) {
            wine = vintage.getLocal_wine();
        }
        if (wine == null) {
            return null;
        }
        List<String> mask = new ArrayList<>();
        if (Boolean.TRUE.equals(wine.getNon_vintage())) {
            mask.add(">0");
        } else if (maskOwnYear && vintage != null && vintage.getYear() != null) {
            mask.add(vintage.getYear());
        }
        return mask;
    }

    /** 0 (non-vintage), then the years from this year down to 1790 that the mask leaves. */
    public static List<Integer> getVintageYears(List<String> mask) {
        List<Integer> years = new ArrayList<>();
        years.add(0);
        for (int year = Calendar.getInstance().get(Calendar.YEAR); year >= 1790; year--) {
            if (!isMasked(mask, year)) {
                years.add(year);
            }
        }
        return years;
    }

    private static boolean isMasked(List<String> mask, int year) {
        if (mask == null) {
            return false;
        }
        for (String entry : mask) {
            try {
                if (entry.startsWith(">") ? year > Integer.parseInt(entry.substring(1))
                        : entry.startsWith("<") ? year < Integer.parseInt(entry.substring(1))
                        : year == Integer.parseInt(entry)) {
                    return true;
                }
            } catch (NumberFormatException e) {
                // an entry that names no year masks nothing
            }
        }
        return false;
    }
}

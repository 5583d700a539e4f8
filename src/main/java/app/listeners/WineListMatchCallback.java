/*
 * Turns the server's answer to a wine-list scan into MenuScanMatch objects and hands them to
 * ScanningWineListImageActivity.openResults. matchRects and matchTexts are parallel lists indexed
 * by line, and the response maps line indexes to vintages. Each rectangle becomes one match with
 * its id and vintage when the server found one, plus its pixel rect, line, text and corners scaled
 * to the image size. The list is sorted with ClubComparators.MATCH_ORDER before it is handed over.
 * An error reply, an empty body or a transport failure opens results with null instead.
 */
package app.listeners;

import android.graphics.Rect;

import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.google.mlkit.vision.common.InputImage;
import app.review.ClubComparators;

public class WineListMatchCallback implements retrofit2.Callback<Map<Integer, VintageBackend>> {
    public final ScanningWineListImageActivity activity;
    /**
     * Detected text boxes in image pixels. A box's index is its line number and the key looked up
     * in the response.
     */
    public final List matchRects;
    /**
     * Text of each line, read at the same index as matchRects, so it must be at least as long as
     * matchRects.
     */
    public final List matchTexts;
    /**
     * Image whose width and height turn pixel coordinates into fractions.
     */
    public final InputImage scale;

    public WineListMatchCallback(ScanningWineListImageActivity activity, List matchRects, List matchTexts, InputImage scale) {
        this.activity = activity;
        this.matchRects = matchRects;
        this.matchTexts = matchTexts;
        this.scale = scale;
    }

    /**
     * Maps a pixel x to a fraction of the image width: 250 in a 1000-pixel-wide image gives 0.25.
     * A zero width yields infinity or NaN, not an exception.
     */
    public final Float scaleX(int x) {
        return (float) x / scale.getWidth();
    }

    public final Float scaleY(int y) {
        return (float) y / scale.getHeight();
    }

    @Override
    public void onResponse(retrofit2.Call<Map<Integer, VintageBackend>> call, retrofit2.Response<Map<Integer, VintageBackend>> response) {
        int UNSET_VALUE2 = ScanningWineListImageActivity.UNSET_VALUE;
        if (response.isSuccessful()) {
            response.toString();
            Object obj = response.body();
            if (obj != null) {
                Map map = (Map) obj;
                ArrayList menuScanMatches = new ArrayList();
                int i = 0;
                for (Rect rect : (List<Rect>) this.matchRects) {
                    MenuScanMatch menuScanMatch = new MenuScanMatch();
                    // i is autoboxed to Integer to match the map's keys. A line without a vintage
                    // still becomes a match, just without an id or vintage.
                    VintageBackend vintageBackend = (VintageBackend) map.get(i);
                    if (vintageBackend != null) {
                        menuScanMatch.setId(vintageBackend.getId().intValue());
                        menuScanMatch.setVintage(vintageBackend);
                    }

                    // Corners of the match rectangle, relative to the image size
                    ArrayList menuScanMatch2Coords = new ArrayList<>(Arrays.asList(scaleX(rect.left), scaleY(rect.top)));
                    ArrayList menuScanMatch3Coords = new ArrayList<>(Arrays.asList(scaleX(rect.right), scaleY(rect.top)));
                    ArrayList menuScanMatch4Coords = new ArrayList<>(Arrays.asList(scaleX(rect.right), scaleY(rect.bottom)));
                    ArrayList menuScanMatch5Coords = new ArrayList<>(Arrays.asList(scaleX(rect.left), scaleY(rect.bottom)));
                    // Corners are listed top-left, top-right, bottom-right, bottom-left, each as
                    // an [x, y] pair.
                    menuScanMatch.setBoundingArea(new ArrayList<>(Arrays.asList(menuScanMatch2Coords, menuScanMatch3Coords, menuScanMatch4Coords, menuScanMatch5Coords)));

                    menuScanMatch.setRect(rect);
                    menuScanMatch.setLine(i);
                    menuScanMatch.setText((String) this.matchTexts.get(i));
                    menuScanMatches.add(menuScanMatch);
                    i++;
                }

                Collections.sort(menuScanMatches, ClubComparators.MATCH_ORDER);
                this.activity.openResults(menuScanMatches);
                return;
            }
            this.activity.openResults(null);
        } else {
            this.activity.openResults(null);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Map<Integer, VintageBackend>> call, Throwable throwable) {
        int UNSET_VALUE2 = ScanningWineListImageActivity.UNSET_VALUE;
        this.activity.openResults(null);
    }
}

/*
 * Turns chapter text into display items and renders markdown into TextViews. parseChapterContent
 * splits the text into plain runs and [CUSTOMVIEW]({...}) blocks, keeping their order. It
 * deserializes each block with Gson into the ChapterContentItemBase subclass that its type names.
 * render passes text to one Markwon instance, which is built on the first call and reused by every
 * later call.
 */
package app.support2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.models.Default;
import com.soltator.views.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.network2.ApiClient;
import io.noties.markwon.Markwon;
import io.noties.markwon.core.CorePlugin;
import io.noties.markwon.html.HtmlPlugin;
import text.StringUtils;

public class ContentRenderer {
    public static final Map<String, String> customViewCache = new HashMap<>();
    /**
     * The pattern is searched for anywhere in a string rather than matched against the whole of
     * it, and the dot after the height accepts any single character, so both 640x480.jpg and
     * 640x480_jpg match.
     */
    public static final Pattern DIMENSIONS_PATTERN = Pattern.compile("(\\d+)x(\\d+).(.*)");
    /**
     * Stays null until the first render call that has non-null content.
     */
    public static Markwon renderer;

    /**
     * Returns the width left for content after 30dp of horizontal padding: at density 2.0 that
     * padding is 60px, so a 720px width gives 660.
     */
    public static int getContentWidth() {
        int horPad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, CoreApplication.instance.getResources().getDisplayMetrics()));
        int screenWidth;
        try {
            screenWidth = (int) CoreApplication.instance.getResources().getDimension(R.dimen.scrollview_width);
        } catch (Exception ignored) {
            screenWidth = CoreApplication.instance.getResources().getDisplayMetrics().widthPixels;
        }
        return screenWidth - horPad;
    }

    /**
     * An empty string yields an empty list, and text with no blocks yields one Default item
     * holding all of it.
     */
    public static List<ChapterContentItemBase> parseChapterContent(String content) {
        List<ChapterContentItemBase> items = new ArrayList<>(10);
        List<String> parts = new ArrayList<>(10);
        // Split the text into plain parts and [CUSTOMVIEW]({...}) blocks.
        Matcher m = Pattern.compile("\\[CUSTOMVIEW]\\(\\{.*?\\}\\)").matcher(content);
        int lastEnd = 0;
        // The lazy .*? stops at the first }) after the opening. Without DOTALL, a block that spans
        // a line break isn't matched and stays plain text. For "Hi [CUSTOMVIEW]({...}) bye" the
        // parts are "Hi ", the block, and " bye".
        while (m.find()) {
            if (m.start() > lastEnd) {
                parts.add(content.substring(lastEnd, m.start()));
            }
            parts.add(m.group());
            lastEnd = m.end();
        }
        if (content.length() > lastEnd) {
            parts.add(content.substring(lastEnd));
        }
        for (String part : parts) {
            if (part.startsWith("[CUSTOMVIEW]")) {
                String customViewJson = StringUtils.substring(part, -1, part.indexOf("(") + 1);
                ChapterContentItemBase base = null;
                try {
                    // The first pass reads only the base fields to learn the item type; the pass
                    // below parses the same text again into the concrete subclass.
                    ChapterContentItemBase parsed = ApiClient.gson.fromJson(customViewJson, ChapterContentItemBase.class);
                    Adventure.ItemType itemType = parsed.type;
                    if (itemType != null) {
                        Type type = null;
                        // Only these six types are kept; any other type, or a null one, leaves
                        // base null and the block is dropped.
                        switch (itemType) {
                            case EXPLORE:
                                type = new ExploreTypeToken().getType();
                                break;
                            case ONE_VINTAGE:
                                type = new OneVintageTypeToken().getType();
                                break;
                            case TOP_LIST_BAND:
                                type = new TopListBandType().getType();
                                break;
                            case EXPLORE_BAND:
                                type = new ExploreBandType().getType();
                                break;
                            case BANNER_GRID:
                                type = new BannerGridTypeToken().getType();
                                break;
                            case SLIDESHOW:
                                type = new SlideshowTypeToken().getType();
                                break;
                            default:
                                type = null;
                                break;
                        }
                        if (type != null) {
                            base = ApiClient.gson.fromJson(customViewJson, type);
                        }
                    }
                } catch (Exception e) {
                    Log.e("u1", "Exception", e);
                }

                if (base != null) {
                    items.add(base);
                } else {
                    Log.w("u1", "customViewJson: " + customViewJson);
                }
            } else {
                // Plain runs are wrapped as Default items in their original position.
                items.add(new Default(part));
            }
        }
        return items;
    }

    /**
     * Returns width then height from the first match whose numbers fit in an int; for example,
     * photo_1200x800.jpg gives (1200, 800). Returns null when nothing matches.
     */
    public static androidx.core.util.Pair<Integer, Integer> parseDimensions(String source) {
        Matcher m = DIMENSIONS_PATTERN.matcher(source);
        while (m.find()) {
            try {
                return new androidx.core.util.Pair<>(Integer.parseInt(m.group(1)),
                        Integer.parseInt(m.group(2)));
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    public static void render(TextView contentTV, String content) {
        // Null content leaves the TextView unchanged.
        if (content != null) {
            if (renderer == null) {
                Context context = CoreApplication.instance;
                NoOpSignInCallback signInCallback = new NoOpSignInCallback();
                // Markwon.builder adds the core plugin itself, so the core plugin is in the list
                // twice; the builder keeps the default theme sizes and the spannable buffer.
                renderer = Markwon.builder(context)
                        .usePlugin(CorePlugin.create())
                        .usePlugin(HtmlPlugin.create())
                        .usePlugin(new LinkClickPlugin(signInCallback))
                        .usePlugin(new WineVideoPlugin())
                        .build();
            }
            // Parses, renders and sets the text, falling back to the raw content when rendering
            // yields nothing; the plugins are called before and after setText.
            renderer.setMarkdown(contentTV, content);
        }
    }
}

package app.support2;

import android.content.Context;
import android.text.SpannableStringBuilder;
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
import text.StringUtils;

/**
 * Splits chapter text into plain and custom-view items, and renders Markdown into TextViews with
 * one renderer built on first use and then shared.
 */
public class ContentRenderer {
    public static final Map<String, String> customViewCache = new HashMap<>();
    public static final Pattern DIMENSIONS_PATTERN = Pattern.compile("(\\d+)x(\\d+).(.*)");
    public static gq.e_2 renderer;

    /**
     * Usable width is the scrollview_width dimension minus 30 dp. For example, at density 2 a 360
     * px width gives 360 − 60 = 300. If the dimension lookup throws, the full screen width is used
     * instead.
     */
    public static int getContentWidth() {
        int horPad = Math.round(TypedValue.applyDimension(1, 30.0f, CoreApplication.instance.getResources().getDisplayMetrics()));
        int screenWidth;
        try {
            screenWidth = (int) CoreApplication.instance.getResources().getDimension(R.dimen.scrollview_width);
        } catch (Exception ignored) {
            screenWidth = CoreApplication.instance.getResources().getDisplayMetrics().widthPixels;
        }
        return screenWidth - horPad;
    }

    /**
     * Keeps the original order of text and blocks. The non-greedy match ends at the first "})",
     * and "." skips line breaks, so a block spanning lines stays plain text.
     */
    public static List<ChapterContentItemBase> parseChapterContent(String content) {
        List<ChapterContentItemBase> items = new ArrayList<>(10);
        List<String> parts = new ArrayList<>(10);
        // Split the text into plain parts and [CUSTOMVIEW]({...}) blocks.
        Matcher m = Pattern.compile("\\[CUSTOMVIEW]\\(\\{.*?\\}\\)").matcher(content);
        int lastEnd = 0;
        while (m.find()) {
            // Empty gaps add no part. For example, "a[CUSTOMVIEW]({x})b" gives "a", the block,
            // then "b".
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
                    // The first parse only reads the type. A second parse into the concrete type
                    // produces the item. A null or unlisted type leaves base null.
                    ChapterContentItemBase parsed = ApiClient.gson.fromJson(customViewJson, ChapterContentItemBase.class);
                    Adventure.ItemType itemType = parsed.type;
                    if (itemType != null) {
                        Type type = null;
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

                // Blocks that fail to parse, or that have no known type, are logged and dropped.
                // They are never shown as text.
                if (base != null) {
                    items.add(base);
                } else {
                    Log.w("u1", "customViewJson: " + customViewJson);
                }
            } else {
                items.add(new Default(part));
            }
        }
        return items;
    }

    /**
     * Returns the first "WxH" match whose numbers fit in int, e.g. "800x600.jpg" gives (800, 600).
     * Otherwise returns null. The "." before the tail matches any character.
     */
    public static r2.b_2<Integer, Integer> parseDimensions(String source) {
        Matcher m = DIMENSIONS_PATTERN.matcher(source);
        while (m.find()) {
            try {
                return new r2.b_2<>(Integer.parseInt(m.group(1)),
                        Integer.parseInt(m.group(2)));
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    /**
     * Null content leaves the view untouched.
     */
    public static void render(TextView contentTV, String content) {
        if (content != null) {
            if (renderer == null) {
                Context context = CoreApplication.instance;
                ArrayList<gq.h_2> plugins = new ArrayList<>(3);
                TextView.BufferType bufferType = TextView.BufferType.SPANNABLE;
                plugins.add(new hq.p_2());
                plugins.add(new hq.p_2());
                plugins.add(new kq.c_2());
                NoOpSignInCallback signInCallback = new NoOpSignInCallback();
                plugins.add(new rq.a_2(signInCallback));
                plugins.add(new WineVideoPlugin());
                if (plugins.isEmpty()) {
                    throw new IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them");
                }
                gq.p_2 registry = new gq.p_2(plugins);
                for (gq.h_2 plugin : plugins) {
                    registry.a(plugin);
                }
                List<gq.h_2> orderedPlugins = registry.b;
                ny.c_2.b_2 parserBuilder = new ny.c_2.b_2();
                float density = context.getResources().getDisplayMetrics().density;
                hq.r_2.a_2 themeBuilder = new hq.r_2.a_2();
                // Sizes are dp rounded to px: 8, 24, 4 and 1 dp, with h reusing the 4 dp value. At
                // density 2.75 these are 22, 66, 11 and 3.
                themeBuilder.d = (int) (8 * density + 0.5f);
                themeBuilder.a = (int) (24 * density + 0.5f);
                int padding = themeBuilder.b = (int) (4 * density + 0.5f);
                themeBuilder.e = themeBuilder.c = (int) (1 * density + 0.5f);
                themeBuilder.h = padding;
                gq.f_2.b_2 configurationBuilder = new gq.f_2.b_2();
                gq.n_2.a_2 visitorBuilder = new gq.n_2.a_2();
                gq.j_2.a_2 spansBuilder = new gq.j_2.a_2();
                // Every plugin contributes to every builder, in registry order, before the theme,
                // spans and configuration are built from them.
                for (gq.h_2 plugin : orderedPlugins) {
                    plugin.a(parserBuilder);
                    plugin.j(themeBuilder);
                    plugin.k(configurationBuilder);
                    plugin.c(visitorBuilder);
                    plugin.d(spansBuilder);
                }
                hq.r_2 theme = new hq.r_2(themeBuilder);
                gq.j_2 spans = new gq.j_2(Collections.unmodifiableMap(spansBuilder.a));
                configurationBuilder.a = theme;
                configurationBuilder.g = spans;
                // Defaults fill only the slots that no plugin has set.
                if (configurationBuilder.b == null) {
                    configurationBuilder.b = new pq.b_2();
                }
                if (configurationBuilder.c == null) {
                    configurationBuilder.c = new w8.e_2(3);
                }
                if (configurationBuilder.d == null) {
                    configurationBuilder.d = new gq.d_2();
                }
                if (configurationBuilder.e == null) {
                    configurationBuilder.e = new qq.a_2.b_2(null);
                }
                if (configurationBuilder.f == null) {
                    configurationBuilder.f = new pq.h_2();
                }
                gq.f_2 configuration = new gq.f_2(configurationBuilder, null);
                gq.l_2 renderFactory = new gq.l_2(visitorBuilder, configuration);
                renderer = new gq.g_2(bufferType, null, new ny.c_2(parserBuilder, null), renderFactory, configuration, Collections.unmodifiableList(orderedPlugins), true);
            }

            gq.g_2 markwon = (gq.g_2) renderer;

            // Plugins may rewrite the raw text before parsing. Each one receives the previous
            // one's output.
            Iterator<gq.h_2> it = markwon.d.iterator();
            String str = content;
            while (it.hasNext()) {
                str = it.next().b(str);
            }
            ny.c_2 parser = markwon.b;
            Objects.requireNonNull(parser);
            Objects.requireNonNull(str, "input must not be null");
            jy.g_2 documentParser = new jy.g_2(parser.a, parser.c, parser.b);
            // Feed the parser line by line; "\r\n" counts as a single line break.
            int lineStart = 0;
            while (true) {
                int length = str.length();
                int lineEnd = lineStart;
                while (true) {
                    if (lineEnd >= length) {
                        lineEnd = -1;
                        break;
                    }
                    char charAt = str.charAt(lineEnd);
                    if (charAt == '\n' || charAt == '\r') {
                        break;
                    }
                    lineEnd++;
                }
                if (lineEnd == -1) {
                    break;
                }
                documentParser.i(str.substring(lineStart, lineEnd));
                lineStart = lineEnd + 1;
                if (lineStart < str.length() && str.charAt(lineEnd) == '\r' && str.charAt(lineStart) == '\n') {
                    lineStart = lineEnd + 2;
                }
            }
            // Text after the last break is fed as a final line. For example, "a\nb" feeds "a" then
            // "b". "a\n" feeds only "a", and text with no break is fed whole.
            if (str.length() > 0 && (lineStart == 0 || lineStart < str.length())) {
                documentParser.i(str.substring(lineStart));
            }
            // All lines must be in before blocks are closed and inline parsing runs. The
            // post-processors may then replace the document node.
            documentParser.f(documentParser.n);
            tc.c_2 inlineContext = new tc.c_2(documentParser.k, documentParser.m);
            Objects.requireNonNull((ny.d_2) documentParser.j);
            jy.l_2 inlineParser = new jy.l_2(inlineContext);
            for (oy.c_2 blockParser : documentParser.o) {
                blockParser.a(inlineParser);
            }
            my.r_2 documentNode = documentParser.l.a;
            for (ny.e_2 postProcessor : parser.d) {
                documentNode = postProcessor.a(documentNode);
            }
            // Plugins are called at four points, in this order: after parsing, after visiting,
            // before setText and after setText.
            for (gq.h_2 plugin : markwon.d) {
                plugin.e(documentNode);
            }
            gq.l_2 renderFactory = (gq.l_2) markwon.c;
            gq.k_2.b_2 visitorFactory = renderFactory.a;
            gq.f_2 configuration = renderFactory.b;
            androidx.lifecycle.g0_2 renderProps = new androidx.lifecycle.g0_2(1);
            gq.n_2.a_2 visitorBuilder = (gq.n_2.a_2) visitorFactory;
            Objects.requireNonNull(visitorBuilder);
            gq.b_2 blockHandler = new gq.b_2();
            gq.n_2 renderVisitor = new gq.n_2(configuration, renderProps, new io.noties.markwon.a_2(), Collections.unmodifiableMap(visitorBuilder.a), blockHandler);

            documentNode.a(renderVisitor);
            for (gq.h_2 plugin : markwon.d) {
                plugin.g(documentNode, renderVisitor);
            }

            io.noties.markwon.a_2 spannable = renderVisitor.c;
            Objects.requireNonNull(spannable);
            // Copies the rendered text, then applies the collected spans in the order they were
            // recorded.
            SpannableStringBuilder spannableStringBuilder = new io.noties.markwon.a_2.b_2(spannable.a);
            for (io.noties.markwon.a_2.a_3 span : spannable.c) {
                spannableStringBuilder.setSpan(span.a, span.b, span.c, span.d);
            }
            // If rendering yields nothing for non-empty input and markwon.e is set, the raw
            // content is shown instead.
            if (TextUtils.isEmpty(spannableStringBuilder) && markwon.e && !TextUtils.isEmpty(content)) {
                spannableStringBuilder = new SpannableStringBuilder(content);
            }

            for (gq.h_2 plugin : markwon.d) {
                plugin.i(contentTV, spannableStringBuilder);
            }

            contentTV.setText(spannableStringBuilder, markwon.a);
            for (gq.h_2 plugin : markwon.d) {
                plugin.h(contentTV);
            }
        }
    }
}

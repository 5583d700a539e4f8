/*
 * A Markwon plugin that adds an extra URLSpan to links marked as video links and sets the app's
 * span factories, HTML handler and heading theme. beforeRender scans the parsed document and fills
 * ContentRenderer.customViewCache with each link destination and its id. The link span factory
 * later reads that map while spans are made, so the scan must come first.
 */
package app.support2;

import android.text.style.URLSpan;
import android.util.Log;

import com.soltator.CoreApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonPlugin;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.CoreProps;
import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.html.HtmlPlugin;
import org.commonmark.node.Emphasis;
import org.commonmark.node.Heading;
import org.commonmark.node.Link;
import org.commonmark.node.ListItem;
import org.commonmark.node.Node;
import org.commonmark.node.StrongEmphasis;
import org.commonmark.node.Text;

public class WineVideoPlugin extends AbstractMarkwonPlugin {
    @Override
    public void configureSpansFactory(MarkwonSpansFactory.Builder builder) {
        MarkwonSpansFactory.Builder cm = builder;
        // Kept before the link factory is replaced, because the new factory still adds the default
        // link spans.
        SpanFactory defaultLinkFactory = cm.getFactory(Link.class);

        // Fails at setup, naming Link, if no default link factory was registered.
        Objects.requireNonNull(defaultLinkFactory, Link.class.getName());

        cm.setFactory(StrongEmphasis.class, TypefaceSpanProvider.INSTANCE);
        cm.setFactory(ListItem.class, LetterMarkerProvider.INSTANCE);
        cm.setFactory(Emphasis.class, SearchFilterAdapter.INSTANCE);
        cm.setFactory(Heading.class, NodeSpanFactory.INSTANCE);

        cm.setFactory(Link.class, new SpanFactory() {
            @Override
            public Object getSpans(MarkwonConfiguration renderContext, RenderProps node) {
                String url = CoreProps.LINK_DESTINATION.require(node);

                URLSpan span1 = null;

                // A key with a null value adds no extra span, and neither does a link the scan did
                // not find.
                if (ContentRenderer.customViewCache.containsKey(url)) {
                    final String wineId = ContentRenderer.customViewCache.get(url);
                    if (wineId != null) {
                        try {
                            // The id is URL-encoded: link text vid red wine stores red wine, which
                            // becomes red+wine in the query.
                            span1 = new URLSpan("https://video.example/video?url=" + URLEncoder.encode(wineId, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            Log.e("u1", "UnsupportedEncodingException", e);
                        }
                    }
                }
                // Each link gets the default spans, plus the video span when one was built.
                return new Object[]{defaultLinkFactory.getSpans(renderContext, node), span1, null};
            }
        });
    }

    @Override
    public void beforeRender(Node node) {
        /**
         * Finds top-level blocks that begin with a link whose text starts with "vid " and maps the link
         * destination to the rest of that text
         */
        for (Node n = node.getFirstChild(); n != null; n = n.getNext()) {
            // Only a link that is the first child of a top-level block is checked; nested blocks
            // and later links are not.
            if (n.getFirstChild() instanceof Link) {
                Link linkNode = (Link) n.getFirstChild();
                String url = linkNode.getDestination();
                Node child = linkNode.getFirstChild();
                if (child instanceof Text && url != null) {
                    String linkText = ((Text) child).getLiteral();
                    if (linkText.startsWith("vid ")) {
                        // Removes only the first vid prefix; the rest of the text stays as the id.
                        linkText = linkText.replaceFirst("vid ", "");
                        ContentRenderer.customViewCache.put(url, linkText);
                    }
                }
            }
        }
    }

    @Override
    public void configure(MarkwonPlugin.Registry registry) {
        // Throws when the HTML plugin is not added.
        HtmlPlugin plugin = registry.require(HtmlPlugin.class);

        SmallTextSpanProvider prov = new SmallTextSpanProvider(CoreApplication.instance);
        // Style names must be added before the HTML renderer is built, or this throws; every
        // style name maps to the same provider instance.
        plugin.addHandler(prov);
    }

    @Override
    public void configureTheme(MarkwonTheme.Builder builder) {
        MarkwonTheme.Builder builder1 = builder;
        // One multiplier per heading level, h1 to h6.
        builder1.headingTextSizeMultipliers(new float[]{1.32F, 1.2F, 1.17F, 1.0F, 0.83F, 0.67F});
        // Color 0 and height 0 leave no visible line under headings.
        builder1.headingBreakColor(0);
        builder1.headingBreakHeight(0);
    }
}

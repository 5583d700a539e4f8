package app.support2;

import android.text.style.URLSpan;
import android.util.Log;

import com.soltator.CoreApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;

public class WineVideoPlugin extends gq.a_2 {
    @Override
    public void d(gq.i_2.a_2 builder) {
        gq.j_2.a_2 cm = (gq.j_2.a_2) builder;
        gq.q_2 defaultLinkFactory = cm.a.get(my.l_2.class);

        // The default link factory must be read before it is replaced below. The new factory wraps
        // it, so a missing one fails here instead of later during rendering.
        Objects.requireNonNull(defaultLinkFactory, my.l_2.class.getName());

        cm.a.put(my.v_2.class, WineTypeFontSizeFactory.INSTANCE);
        cm.a.put(my.f_2.class, LetterMarkerProvider.INSTANCE);
        cm.a.put(my.x_2.class, SearchFilterAdapter.INSTANCE);
        cm.a.put(my.i_2.class, NodeSpanFactory.INSTANCE);

        // Returns the default link spans, plus a URLSpan to the video page when e() recorded this
        // link destination. Otherwise the extra span stays null.
        cm.a.put(my.l_2.class, new iq.f_2(1) {
            @Override
            public Object a(gq.f_2 renderContext, androidx.lifecycle.g0_2 node) {
                String url = pq.f_2.a.a(node);

                URLSpan span1 = null;

                if (ContentRenderer.videoUrls.containsKey(url)) {
                    final String wineId = ContentRenderer.videoUrls.get(url);
                    if (wineId != null) {
                        try {
                            // The stored text is URL-encoded as UTF-8. An
                            // UnsupportedEncodingException is only logged and leaves no video
                            // span.
                            span1 = new URLSpan("https://video.example/video?url=" + URLEncoder.encode(wineId, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            Log.e("u1", "UnsupportedEncodingException", e);
                        }
                    }
                }
                return new Object[]{defaultLinkFactory.a(renderContext, node), span1, null};
            }
        });
    }

    @Override
    public void e(my.r_2 node) {
        /**
         * Finds top-level blocks that begin with a link whose text starts with "vid " and maps the link
         * destination to the rest of that text
         */
        for (my.r_2 n = node.b; n != null; n = n.e) {
            if (n.b instanceof my.l_2) {
                my.l_2 linkNode = (my.l_2) n.b;
                String url = linkNode.f;
                my.r_2 child = linkNode.b;
                if (child instanceof my.w_2 && url != null) {
                    String linkText = ((my.w_2) child).f;
                    if (linkText.startsWith("vid ")) {
                        // "vid " has no regex metacharacters, and the text starts with it, so only
                        // the leading prefix is removed. For example, "vid 12345" becomes "12345".
                        linkText = linkText.replaceFirst("vid ", "");
                        // A later link with the same destination overwrites the earlier entry.
                        // Entries are never removed here.
                        ContentRenderer.videoUrls.put(url, linkText);
                    }
                }
            }
        }
    }

    @Override
    public void f(gq.h_2.a_2 builder) {
        gq.p_2 registry = (gq.p_2) builder;
        gq.h_2 plugin = gq.p_2.b(registry.b, kq.c_2.class);
        // Looks in registry.b first, then in registry.a. It throws when the plugin is in neither.
        if (plugin == null) {
            plugin = gq.p_2.b(registry.a, kq.c_2.class);
            if (plugin == null) {
                throw new IllegalStateException("Requested plugin is not added: " + kq.c_2.class.getName() + ", plugins: " + registry.a);
            }
            registry.a(plugin);
        }

        SmallTextSpanProvider prov = new SmallTextSpanProvider(CoreApplication.instance);
        final kq.h_2.b_2 builder2 = ((kq.c_2) plugin).a;
        // Style names must be added before that builder is built, or this throws.
        if (builder2.b) {
            throw new IllegalStateException("Builder has been already built");
        }
        for (String name : prov.getStyleNames()) {
            // Every style name maps to the same provider instance.
            builder2.a.put(name, prov);
        }
    }

    @Override
    public void j(hq.r_2.a_2 builder) {
        hq.r_2.a_2 builder1 = builder;
        builder1.g = new float[]{1.32F, 1.2F, 1.17F, 1.0F, 0.83F, 0.67F};
        builder1.f = 0;
        builder1.e = 0;
    }
}

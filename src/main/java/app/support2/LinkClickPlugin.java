/*
 * Replaces the Markwon configuration's link resolver so every tapped link goes to the callback; a
 * Callback that keeps the default method opens the link through LinkResolverDef.
 */
package app.support2;

import android.view.View;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.LinkResolver;
import io.noties.markwon.LinkResolverDef;
import io.noties.markwon.MarkwonConfiguration;

/**
 * Hands the links tapped in rendered Markdown to a callback; by default the link opens as usual.
 */
public class LinkClickPlugin extends AbstractMarkwonPlugin {
    public final Callback callback;

    public interface Callback {
        default void onLinkClicked(View view, String link) {
            new LinkResolverDef().resolve(view, link);
        }
    }

    public LinkClickPlugin(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void configureConfiguration(MarkwonConfiguration.Builder builder) {
        // Applied while Markwon builds its configuration, so only instances built with this plugin
        // route links here.
        builder.linkResolver(new LinkResolver() {
            @Override
            public void resolve(View view, String link) {
                callback.onLinkClicked(view, link);
            }
        });
    }
}

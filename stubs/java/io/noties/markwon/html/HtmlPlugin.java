// Stand-in for Markwon's HTML plugin (markwon-html, not served), not the real one.
package io.noties.markwon.html;

import io.noties.markwon.AbstractMarkwonPlugin;

/** Would render the HTML tags in Markdown; here they are left to the core plugin as text. */
public class HtmlPlugin extends AbstractMarkwonPlugin {
    public static HtmlPlugin create() {
        return new HtmlPlugin();
    }
}

package app.http;

import du.c0_2;

import net.misarex.NameValueImpl;

public class UrlParser {

    public static UrlSource parseUrl(String urlString) {
        c0_2 parsed = c0_2.c(urlString);
        // Returns null whenever c0_2.c returns null; otherwise wraps the result.
        return parsed == null ? null : new NameValueImpl(parsed);
    }

}

/*
 * Pairs a header map, holding each name's list of values, with a typed body; both fields stay
 * publicly mutable.
 */
package app.http;

import java.util.List;
import java.util.Map;

public class HeadersAndBody<T> {

    public Map<String, List<String>> headers;
    public T body;

    public HeadersAndBody(Map<String, List<String>> headers, int status, T body) {
        this.headers = headers;
        this.body = body;
    }

};

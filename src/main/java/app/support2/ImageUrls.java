/*
 * Builds image URLs and URIs by giving locations the default scheme, which is https unless useHttp
 * is set. withScheme does the rewriting, and avatarUri, forImageId and the many one-line aliases
 * all go through it or through defaultScheme. Flipping useHttp therefore changes every URL built
 * afterwards.
 */
package app.support2;

import android.net.Uri;
import android.text.TextUtils;

public class ImageUrls {
    public static boolean useHttp;

    public static Uri avatarUri(String userImageStr) {
        try {
            // A value that is empty or contains a slash is treated as a URL. A bare name such as
            // abc.jpg is placed under the avatars path of the image host. Any exception gives
            // null.
            if (TextUtils.isEmpty(userImageStr) || userImageStr.contains("/")) {
                return Uri.parse(withDefaultScheme(userImageStr));
            }
            return Uri.parse(
                    defaultScheme() + "://images.winecellar.example/avatars/" + userImageStr);
        } catch (Exception e) {
            return null;
        }
    }

    public static String defaultScheme() {
        return useHttp ? "http" : "https";
    }

    public static String withDefaultScheme(String imageUrl) {
        return withScheme(imageUrl, defaultScheme());
    }

    public static String withScheme(String imageUrl, String scheme) {
        if (TextUtils.isEmpty(imageUrl)
                || imageUrl.startsWith("file:///")
                || imageUrl.startsWith("winecellar://")) {
            return imageUrl;
        }

        try {
            Uri parsed = Uri.parse(imageUrl);
            // The check is a substring test: with scheme http, an https URL stays https, while
            // with https, an http URL is rewritten. A scheme-less //host/path gets the scheme
            // added in front.
            if (parsed.getScheme() == null || !parsed.getScheme().contains(scheme)) {
                return parsed.buildUpon().scheme(scheme).toString();
            }
        } catch (Exception e) {
            // If parsing or rebuilding throws, the scheme is joined to the part of the string from
            // the first slash on.
            return scheme + ":" + pathFrom(imageUrl);
        }

        return imageUrl;
    }

    public static String pathFrom(String imageUrl) {
        try {
            // Returns the text from the first slash on, so host/a.jpg gives /a.jpg. Without a
            // slash, indexOf is -1, substring throws, and the whole string is returned.
            int slashPos = imageUrl.indexOf('/');
            return imageUrl.substring(slashPos);
        } catch (Exception e) {
            return imageUrl;
        }
    }

    /** Always true: the flag some callers read before building analytics properties. */
    public static final boolean ENABLED = true;

    /** Where the pictures stored under an image id are served. */
    public static final String IMAGES_BY_ID = "://images.winecellar.example/images/";

    /** The full URL of an image location ("//host/path" gets the default scheme). */
    public static String resolve(String location) {
        return withDefaultScheme(location);
    }

    public static String toUrl(String location) {
        return withDefaultScheme(location);
    }

    public static String toFullUrl(String location) {
        return withDefaultScheme(location);
    }

    public static String getUrl(String location) {
        return withDefaultScheme(location);
    }

    public static String imageUrl(String location) {
        return withDefaultScheme(location);
    }

    public static String normalize(String location) {
        return withDefaultScheme(location);
    }

    public static String normalizeUrl(String location) {
        return withDefaultScheme(location);
    }

    public static String toAbsoluteUrl(String location) {
        return withDefaultScheme(location);
    }

    public static String buildImageUrl(String location) {
        return withDefaultScheme(location);
    }

    public static Uri parseUrl(String location) {
        // An empty or null location gives null without being parsed.
        return TextUtils.isEmpty(location) ? null : Uri.parse(withDefaultScheme(location));
    }

    /** A URI as stored: with the default scheme, so that equal images are stored alike. */
    public static String sanitize(String uri) {
        return withDefaultScheme(uri);
    }

    /** The URL of the image stored under imageId, or null without an id. */
    public static String forImageId(Long imageId) {
        // For id 42 the result is the default scheme, then IMAGES_BY_ID, then 42.
        return imageId == null ? null : defaultScheme() + IMAGES_BY_ID + imageId;
    }

    /** The URL of an image stored under its location. */
    public static String forImageId(String location) {
        return getUrl(location);
    }

    public static String fromImageId(Long imageId) {
        return forImageId(imageId);
    }

    public static String getUrl(Long imageId) {
        return forImageId(imageId);
    }

    public static String resolve(Long imageId) {
        return forImageId(imageId);
    }
}

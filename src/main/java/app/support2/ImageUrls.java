package app.support2;

import android.net.Uri;
import android.text.TextUtils;

public class ImageUrls {
    public static boolean useHttp;

    /**
     * A bare file name (no "/") goes under the avatar base URL. Anything else, including empty
     * input, goes through withDefaultScheme. Any parse failure gives null.
     */
    public static Uri avatarUri(String userImageStr) {
        try {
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
            if (parsed.getScheme() == null || !parsed.getScheme().contains(scheme)) {
                return parsed.buildUpon().scheme(scheme).toString();
            }
        } catch (Exception e) {
            return scheme + ":" + pathFrom(imageUrl);
        }

        return imageUrl;
    }

    /**
     * Without a "/", substring(-1) throws and the input is returned unchanged.
     */
    public static String pathFrom(String imageUrl) {
        try {
            int slashPos = imageUrl.indexOf('/');
            return imageUrl.substring(slashPos);
        } catch (Exception e) {
            return imageUrl;
        }
    }
}

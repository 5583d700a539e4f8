/*
 * Gson-mapped redirect response whose newUrl is returned as is, or parsed for the part before
 * /chat.
 */
package network.response;

import com.google.gson.annotations.SerializedName;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RedirectResponse {

    @SerializedName("newUrl")
    private String newUrl;

    public String getChatHost() {
        if (newUrl == null) return null;

        Pattern getChatHostPattern = Pattern.compile("https://(.*)/chat");
        Matcher m = getChatHostPattern.matcher(newUrl);

        return m.find() ? m.group(1) : null;
    }

    public String getNewUrl() {
        return newUrl;
    }
}

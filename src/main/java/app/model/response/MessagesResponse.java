/*
 * Gson-mapped holder for a "messages" JSON list; toString prints the class name and list, e.g.
 * "MessagesResponse: [a, b]".
 */
package app.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

public class MessagesResponse {

  @SerializedName("messages")
  private List<Object> messages;

  @Override
  public String toString() {
    return String.format(Locale.getDefault(), "%s: %s", MessagesResponse.class.getSimpleName(), messages);
  }
}

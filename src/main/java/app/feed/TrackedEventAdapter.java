/*
 * Shows tracked events as two-line rows: the event text rendered from HTML, then its formatted
 * time. The event list is static, so every adapter instance shows the same shared entries.
 */
package app.feed;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.ViewInflater;

public class TrackedEventAdapter extends RecyclerView.Adapter {

  /**
   * The long timestamp is formatted as epoch milliseconds in the device's default time zone, with
   * US digits and no zone suffix.
   */
  public static DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
  public static class TrackedEventHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView timeView;
    public TrackedEventHolder(final View itemView) {
      super(itemView);
      titleView = (TextView) itemView.findViewById(android.R.id.text1);
      timeView = (TextView) itemView.findViewById(android.R.id.text2);
    }
  }

  public static class TrackedEvent {
    public long timestamp;
    public String text;
  }
  /**
   * Changes to this list appear only after the adapter showing it is notified, as with any
   * RecyclerView adapter.
   */
  public static final List<TrackedEvent> entries = new ArrayList<>();

  @Override public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    return new TrackedEventHolder(ViewInflater.inflate(parent, android.R.layout.simple_list_item_2, parent, false));
  }

  @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    TrackedEventHolder h = (TrackedEventHolder) holder;
    TrackedEvent e = entries.get(position);
    h.titleView.setText(Html.fromHtml(e.text));
    h.timeView.setText("tracked at: "+DATE_FORMAT.format(e.timestamp));
  }

  @Override public synchronized int getItemCount() {
    return entries.size();
  }
}

/*
 * Keeps an in-memory, process-wide list of tracked events and shows it in a RecyclerView, one row
 * per entry with the event label, its arguments and the time it was recorded. Entries are appended
 * through the static addEntry. The binding and count methods read the list under the same class
 * lock that addEntry holds, so rows can be added from tracking code on any thread.
 */
package app.analytics2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.ui.ViewInflater;
import soltator.web.app.R;

public class TrackingLogAdapter extends RecyclerView.Adapter
{
	/**
	 * Shared by all adapter instances and guarded by the TrackingLogAdapter class monitor, which
	 * is also the lock a static synchronized method takes.
	 */
	public static final List<LogEntry> entries = new ArrayList<> ();
	/**
	 * Formats in the device's default time zone, unlike the tracker's UTC time-of-day format.
	 */
	public static DateFormat timeFormat = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType)
	{
		return new LogViewHolder (ViewInflater.inflate (parent, R.layout.tracking_overview_item, parent, false));
	}

	@Override
	public void onBindViewHolder (RecyclerView.ViewHolder holder, int position)
	{
		LogViewHolder vh = (LogViewHolder) holder;
		LogEntry entry;
		synchronized (TrackingLogAdapter.class)
		{
			entry = entries.get (position);
		}
		vh.titleView.setText (entry.event.label);
		// Shows the arguments as a bracketed list such as [Country app, DE, Result, ok]; a null
		// array leaves the text empty.
		vh.valueView.setText (entry.args != null ? Arrays.toString (entry.args) : null);
		vh.timeView.setText (timeFormat.format (entry.timestamp));
	}

	@Override
	public int getItemCount ()
	{
		synchronized (TrackingLogAdapter.class)
		{
			return entries.size ();
		}
	}

	public static synchronized void addEntry (final io.AnalyticsTracker.AnalyticsEvent e, final Serializable[] args)
	{
		entries.add (new LogEntry (e, args));
	}

	public static class LogEntry
	{
		public long timestamp;
		public io.AnalyticsTracker.AnalyticsEvent event;
		public Serializable[] args;

		public LogEntry (final io.AnalyticsTracker.AnalyticsEvent e, final Serializable[] args)
		{
			// Recorded when the entry is built, in epoch milliseconds, which is the value
			// timeFormat turns into the row's time text.
			this.timestamp = System.currentTimeMillis ();
			this.event = e;
			this.args = args;
		}
	}

	public static class LogViewHolder extends RecyclerView.ViewHolder
	{
		public final TextView titleView;
		public final TextView valueView;
		public final TextView timeView;

		public LogViewHolder (View itemView)
		{
			super (itemView);
			// The row layout reuses the platform text1 and text2 ids for title and value, plus its
			// own timestamp id.
			titleView = itemView.findViewById (android.R.id.text1);
			valueView = itemView.findViewById (android.R.id.text2);
			timeView = itemView.findViewById (R.id.timestamp);
		}
	}
}

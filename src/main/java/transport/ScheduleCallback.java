package transport;

/** Told once an event has been handed to the store: null on success, else what went wrong. */
public interface ScheduleCallback {
    void onSchedule(Exception error);
}

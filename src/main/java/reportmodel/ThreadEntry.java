package reportmodel;

/** A thread of a crash report: its name, importance and stack frames. */
public final class ThreadEntry {
    public final String name;
    public final int importance;
    public final FixedList<?> frames;

    public ThreadEntry(String name, Integer importance, FixedList<?> frames, Object unused) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }
}

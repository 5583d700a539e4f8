package events;

/** Posted when the user moves from a chapter of an adventure to the next one. */
public class NextChapterEvent {
    public final long chapterId;
    public final long nextChapterId;
    public final long adventureId;

    public NextChapterEvent(long chapterId, long nextChapterId, long adventureId) {
        this.chapterId = chapterId;
        this.nextChapterId = nextChapterId;
        this.adventureId = adventureId;
    }
}

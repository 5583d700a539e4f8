package feed;

/** The screen that hosts a sectioned feed list (the home feed). */
public interface SectionAdapterHost {
}

package sections;

/** Section headers of a list: where a section starts and what its header says. */
public final class SectionHeaders {

    /** Answers for each adapter position. */
    public interface SectionProvider {
        int getHeaderType(int position);

        boolean isNewSection(int position);

        CharSequence getSectionHeader(int position);
    }

    private SectionHeaders() {
    }
}

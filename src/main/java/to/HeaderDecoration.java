/*
 * Adapts a Callbacks implementation to the SectionHeaderDecoration base by forwarding each
 * position query to it, so the base draws headers of the given height.
 */
package to;

import decorations.SectionHeaderDecoration;

/** Section headers told by isHeader/getHeaderTitle (with an icon per section), drawn sticky. */
public class HeaderDecoration extends SectionHeaderDecoration {

    public interface Callbacks {
        boolean isHeader(int itemPosition);

        CharSequence getHeaderTitle(int itemPosition);

        int getHeaderIcon(int itemPosition);
    }

    public HeaderDecoration(int headerHeight, Callbacks callbacks) {
        // The true flag goes to the base constructor unchanged. getHeaderIcon's result is passed
        // through as the section type.
        super(headerHeight, true, new SectionCallback() {
            @Override
            public boolean isSection(int position) {
                return callbacks.isHeader(position);
            }

            @Override
            public CharSequence getSectionHeader(int position) {
                return callbacks.getHeaderTitle(position);
            }

            @Override
            public int getSectionType(int position) {
                return callbacks.getHeaderIcon(position);
            }
        });
    }
}

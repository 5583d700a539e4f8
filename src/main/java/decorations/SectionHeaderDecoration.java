/*
 * Opens a gap above the first row of each section and paints a header there after the rows are
 * drawn. With sticky set, it paints the header of the top row's section again at the top of the
 * list. The four public constructors turn each kind of screen callback into the private Source, so
 * getItemOffsets, onDrawOver and drawHeader work through one set of methods. A header is drawn
 * either as text on an optional coloured band or, when headerLayout is set, by laying out one
 * cached view and drawing it at each header's place.
 */
package decorations;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soltator.models.ColorSet;
import android.graphics.Rect;
import android.text.SpannableString;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import android.text.TextPaint;

import sections.SectionHeaders;

/**
 * Draws a header line above the first row of each section of a list, and, when sticky, keeps the
 * header of the section at the top of the list in place while it scrolls. The screens describe
 * their sections through one of the callback types below.
 */
public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {

    /** Sections told by isSection/getSectionHeader. */
    public interface SectionCallback {
        boolean isSection(int position);

        CharSequence getSectionHeader(int position);

        int getSectionType(int position);
    }

    /** Sections told by isHeader/getHeaderText. */
    public interface SectionHeaderCallback {
        boolean isHeader(int position);

        SpannableString getHeaderText(int position);

        /** The colours of the header, or null to use getHeaderColor. */
        ColorSet getHeaderColorSet(int position);

        /** A background colour for the header, 0 for none. */
        int getHeaderColor(int position);
    }

    /** Sections told by isNewSection/buildHeaderLabel, with extra room above some headers. */
    public interface Callbacks {
        boolean isNewSection(int position);

        /**
         * Extra pixels added to the row's top inset above the band; only this callback style has
         * them, and the others give 0.
         */
        int getHeaderPadding(int childAdapterPosition);

        SpannableString buildHeaderLabel(int position);

        ColorSet getHeaderColor(int position);
    }

    /**
     * The single view of sections that the drawing code reads. Padding is 0 and colors null for
     * the SectionCallback and SectionProvider styles, and only the SectionHeaderCallback style
     * supplies a background.
     */
    private interface Source {
        boolean isHeader(int position);

        CharSequence header(int position);

        int padding(int position);

        /** The header's colours, or null for the default look. */
        ColorSet colors(int position);

        /** A background colour for a header without colours, 0 for none. */
        default int background(int position) {
            return 0;
        }
    }

    public final int headerHeight;
    public final boolean sticky;
    private final Source source;
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final Paint background = new Paint();
    /** A layout to draw each header in, 0 to draw the text alone. */
    public int headerLayout;
    private TextView headerView;
    private View headerRoot;
    /**
     * The text colours the header view had when inflated. They are put back for headers without a
     * ColorSet, because an earlier header may have set its own text colour.
     */
    private ColorStateList headerTextColors;

    public SectionHeaderDecoration(int headerHeight, boolean sticky, SectionCallback callback) {
        this(headerHeight, sticky, new Source() {
            public boolean isHeader(int position) {
                return callback.isSection(position);
            }

            public CharSequence header(int position) {
                return callback.getSectionHeader(position);
            }

            public int padding(int position) {
                return 0;
            }

            public ColorSet colors(int position) {
                return null;
            }
        });
    }

    public SectionHeaderDecoration(int headerHeight, boolean sticky, SectionHeaderCallback callback) {
        this(headerHeight, sticky, new Source() {
            public boolean isHeader(int position) {
                return callback.isHeader(position);
            }

            public CharSequence header(int position) {
                return callback.getHeaderText(position);
            }

            public int padding(int position) {
                return 0;
            }

            public ColorSet colors(int position) {
                return callback.getHeaderColorSet(position);
            }

            public int background(int position) {
                return callback.getHeaderColor(position);
            }
        });
    }

    /** As above, each header drawn in a view of headerLayout. */
    public SectionHeaderDecoration(int headerHeight, boolean sticky, SectionHeaderCallback callback, int headerLayout) {
        // The chained constructor leaves headerLayout at 0; setting it here switches drawing to
        // the view path.
        this(headerHeight, sticky, callback);
        this.headerLayout = headerLayout;
    }

    public SectionHeaderDecoration(int headerHeight, boolean sticky, Callbacks callback) {
        this(headerHeight, sticky, new Source() {
            public boolean isHeader(int position) {
                return callback.isNewSection(position);
            }

            public CharSequence header(int position) {
                return callback.buildHeaderLabel(position);
            }

            public int padding(int position) {
                return callback.getHeaderPadding(position);
            }

            public ColorSet colors(int position) {
                return callback.getHeaderColor(position);
            }
        });
    }

    public SectionHeaderDecoration(int headerHeight, boolean sticky, SectionHeaders.SectionProvider provider) {
        this(headerHeight, sticky, new Source() {
            public boolean isHeader(int position) {
                return provider.isNewSection(position);
            }

            public CharSequence header(int position) {
                return provider.getSectionHeader(position);
            }

            public int padding(int position) {
                return 0;
            }

            public ColorSet colors(int position) {
                return null;
            }
        });
    }

    private SectionHeaderDecoration(int headerHeight, boolean sticky, Source source) {
        this.headerHeight = headerHeight;
        this.sticky = sticky;
        this.source = source;
        paint.setColor(Color.DKGRAY);
        // Default text look: dark grey at a size 2.5 times smaller than the band, so a 60-pixel
        // band gets 24-pixel text.
        paint.setTextSize(headerHeight / 2.5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && source.isHeader(position)) {
            // The inset is the band plus the source's padding. The band is later drawn at the row
            // top minus headerHeight, so the padding stays as a gap above it.
            outRect.top = headerHeight + source.padding(position);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int stickyPosition = RecyclerView.NO_POSITION;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // Only the child at index 0 can become the sticky candidate; if that child has no
            // adapter position, no sticky header is drawn this frame.
            if (i == 0) {
                stickyPosition = position;
            }
            if (source.isHeader(position)) {
                drawHeader(canvas, parent, position, child.getTop() - headerHeight);
            }
        }
        // The sticky header is drawn after the loop so it paints over any in-list band that has
        // reached the top.
        if (sticky && stickyPosition != RecyclerView.NO_POSITION) {
            int start = stickyPosition;
            while (start > 0 && !source.isHeader(start)) {
                start--;
            }
            // The walk back can stop at position 0 without finding a header; then nothing is
            // pinned.
            if (source.isHeader(start)) {
                drawHeader(canvas, parent, start, 0);
            }
        }
    }

    /** Draws the header of position in a band of headerHeight whose top is at top. */
    private void drawHeader(Canvas canvas, RecyclerView parent, int position, float top) {
        CharSequence text = source.header(position);
        ColorSet colors = source.colors(position);
        if (headerLayout != 0) {
            if (headerView == null) {
                // Inflated against the list to get layout parameters but not attached; the view is
                // only ever drawn by hand.
                View view = LayoutInflater.from(parent.getContext()).inflate(headerLayout, parent, false);
                headerView = new TextView(parent.getContext());
                headerRoot = headerView;
                // If the layout's root is a ViewGroup, the new TextView is added to it to hold the
                // text. If the root is a TextView, it is used itself. For any other root, the new
                // TextView stands alone and the inflated view is not drawn.
                if (view instanceof ViewGroup) {
                    ((ViewGroup) view).addView(headerView);
                    headerRoot = view;
                } else if (view instanceof TextView) {
                    headerView = (TextView) view;
                    headerRoot = view;
                }
                headerTextColors = headerView.getTextColors();
            }
            headerView.setText(text);
            // The band colour comes from the ColorSet's bright resource, else from the source's
            // background, where 0 gives a transparent background.
            headerView.setBackgroundColor(colors != null ? ContextCompat.getColor(parent.getContext(), colors.bright) : source.background(position));
            if (colors != null) {
                headerView.setTextColor(ContextCompat.getColor(parent.getContext(), colors.bold));
            } else {
                headerView.setTextColor(headerTextColors);
            }
            // Measured and laid out at exactly the list width by headerHeight at the origin, then
            // the canvas is shifted to top. save and restore keep that shift from reaching later
            // drawing, so one view can be drawn at many places in a frame.
            headerRoot.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
            headerRoot.layout(0, 0, parent.getWidth(), headerHeight);
            canvas.save();
            canvas.translate(0, top);
            headerRoot.draw(canvas);
            canvas.restore();
            return;
        }
        // Text path: a coloured band spans the full width from 0, ignoring padding, while the text
        // starts at the left padding.
        if (colors != null) {
            background.setColor(ContextCompat.getColor(parent.getContext(), colors.bright));
            canvas.drawRect(0, top, parent.getWidth(), top + headerHeight, background);
            paint.setColor(ContextCompat.getColor(parent.getContext(), colors.bold));
        } else {
            // The paint is shared, so it is reset to dark grey here or a previous header's bold
            // colour would carry over.
            paint.setColor(Color.DKGRAY);
            int color = source.background(position);
            if (color != 0) {
                background.setColor(color);
                canvas.drawRect(0, top, parent.getWidth(), top + headerHeight, background);
            }
        }
        if (text != null && text.length() > 0) {
            // The baseline sits at two thirds of the band: with headerHeight 60, the text sits at
            // top plus 40.
            canvas.drawText(text, 0, text.length(), parent.getPaddingLeft(), top + headerHeight * 2 / 3f, paint);
        }
    }
}

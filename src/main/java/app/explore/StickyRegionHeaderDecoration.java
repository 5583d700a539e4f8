/*
 * Draws a floating header naming the parent region above the first subregion row found among the
 * list's children, fading it as that row moves away from the top. The header view is inflated
 * once, on the first draw, and is rendered into a fresh bitmap on each pass.
 */
package app.explore;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;

public class StickyRegionHeaderDecoration extends RecyclerView.ItemDecoration {
    public View headerView;
    public TextView headerText;
    public Paint paint = new Paint();


    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (this.headerView == null) {
            this.headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_region, parent, false);
            this.headerText = (TextView) this.headerView.findViewById(android.R.id.text1);
        }

        for(int i = 0; i < parent.getChildCount(); ++i) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // A child without an adapter position stops the scan for this frame.
            if (position == -1) {
                return;
            }

            RegionAdapter.RegionRow row = ((RegionAdapter)parent.getAdapter()).getItem(position);
            // Only subregion rows carry the parent region header
            if (3 == row.viewType) {
                this.headerText.setText(row.parent.region.name);
                // The header is drawn only while the row's top is under 150 px. Alpha is 1 up to a
                // top of 50 and (150 - top) / 100 above that, so a top of 100 gives 0.5, painted
                // as 127.
                if (child.getTop() < 150) {
                    int top = child.getTop();
                    float alpha = top > 50 && top <= 150 ? (150 - top) / 100.0F : 1.0F;

                    View view = this.headerView;
                    canvas.save();
                    // The width spec is MeasureSpec.EXACTLY at the list's width, and the height
                    // spec 0 is UNSPECIFIED, so the header takes its natural height.
                    view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), 1073741824), 0);
                    int height = view.getMeasuredHeight();
                    Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    Canvas bitmapCanvas = new Canvas(bitmap);
                    view.layout(0, 0, parent.getWidth(), height);
                    // The header sits just above the row and stops at 0: a height of 40 and a top
                    // of 120 draw it at 80, and restore later undoes this shift.
                    canvas.translate(0.0F, (float)Math.max(0, child.getTop() - height));
                    view.draw(bitmapCanvas);
                    this.paint.setAlpha((int)(alpha * 255.0F));
                    canvas.drawBitmap(bitmap, 0.0F, 0.0F, this.paint);
                    canvas.restore();
                }
                // Only the first subregion row is considered, whether or not its header was drawn.
                return;
            }
        }
    }
}

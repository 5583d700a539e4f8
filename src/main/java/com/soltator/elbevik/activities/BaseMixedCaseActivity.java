package com.soltator.elbevik.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;

import com.soltator.activities.BaseActivity;

/**
 * A mixed case screen: the case over a background picture, with a progress bar.
 */
public abstract class BaseMixedCaseActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    public ContentLoadingProgressBar progressView;
    public ParallaxView parallaxView;

    /** The background picture behind the case. */
    public static class ParallaxView extends AppCompatImageView {
        public ParallaxView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setScaleType(ScaleType.CENTER_CROP);
        }

        public void setParallax(Bitmap bitmap) {
            setImageBitmap(bitmap);
        }
    }
}

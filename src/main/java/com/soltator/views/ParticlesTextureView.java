package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

/** Bubbles as tiny particles: a band's alternative background, in a scheme and one of its shades. */
public class ParticlesTextureView extends BubblesTextureView {
    private int schemeIndex;

    public ParticlesTextureView(Context context) {
        super(context);
    }

    public ParticlesTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The scheme, in shade index (0 the plain one). */
    public void setScheme(Scheme scheme, int schemeIndex) {
        this.schemeIndex = schemeIndex;
        setScheme(scheme);
    }

    public int getSchemeIndex() {
        return schemeIndex;
    }
}

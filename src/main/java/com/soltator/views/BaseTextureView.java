/*
 * Runs a background thread that repeatedly locks the texture view's canvas, clears it with
 * backgroundColor, lets the subclass draw, posts the frame, and then sleeps for whatever remains
 * of the frame's time slot. The thread starts when the surface texture becomes available. It stops
 * when the surface is destroyed or the view is detached from its window. A frame rate set from any
 * thread applies from the next frame. A touch-down goes to onActionDown and is consumed; other
 * touches get the standard handling.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

/**
 * A texture view drawn by its own render thread at a set frame rate; subclasses draw a frame in
 * onRenderThreadDraw and may react to touches in onActionDown.
 */
public abstract class BaseTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    /** Painted under every frame (a texture view has no background of its own). */
    public int backgroundColor = Color.TRANSPARENT;

    /**
     * This is volatile because the UI thread writes it and the render thread reads it every frame.
     * setFrameRate keeps it at 1 or more, so the frame-time division never divides by zero.
     */
    private volatile int frameRate = 30;
    private RenderThread renderThread;

    public BaseTextureView(Context context) {
        this(context, null);
    }

    public BaseTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The view is not opaque, so wherever backgroundColor is transparent the views behind it
        // show through.
        setOpaque(false);
        // The view listens to its own surface texture so it can start and stop the render thread.
        setSurfaceTextureListener(this);
    }

    /** Draws one frame; runs on the render thread. */
    public abstract void onRenderThreadDraw(Canvas canvas);

    /** A finger went down on the view. */
    public void onActionDown(MotionEvent event) {
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = Math.max(1, frameRate);
    }

    @Override
    public void setBackgroundColor(int color) {
        // This override only stores the colour. The render thread paints it at the start of each
        // frame instead of the view drawing a background.
        this.backgroundColor = color;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onActionDown(event);
            // Consuming the down event lets this view receive the rest of the gesture. Those later
            // events go to the default handling.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Any earlier thread is stopped first, so two threads never draw on the same view.
        stopRendering();
        renderThread = new RenderThread();
        renderThread.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stopRendering();
        // Returning true lets the texture view release the surface texture, now that rendering has
        // stopped.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onDetachedFromWindow() {
        stopRendering();
        super.onDetachedFromWindow();
    }

    private void stopRendering() {
        if (renderThread != null) {
            renderThread.running = false;
            // Clearing the flag ends the loop after the current frame. The interrupt wakes a
            // sleeping thread, which then returns at once.
            renderThread.interrupt();
            // Clearing the field lets the next available surface start a fresh thread, because a
            // finished Thread cannot be restarted.
            renderThread = null;
        }
    }

    private final class RenderThread extends Thread {
        volatile boolean running = true;

        RenderThread() {
            super("TextureRender");
        }

        @Override
        public void run() {
            while (running) {
                long start = System.currentTimeMillis();
                Canvas canvas = null;
                try {
                    // A null canvas skips drawing for that frame, but the loop keeps running on
                    // its normal timing.
                    canvas = lockCanvas();
                    if (canvas != null) {
                        // SRC mode replaces every pixel including its alpha, so a transparent
                        // colour wipes the previous frame instead of blending over it.
                        canvas.drawColor(backgroundColor, PorterDuff.Mode.SRC);
                        onRenderThreadDraw(canvas);
                    }
                } catch (RuntimeException e) {
                    // A runtime error while locking or drawing ends the loop instead of failing
                    // again on every frame.
                    running = false;
                } finally {
                    if (canvas != null) {
                        try {
                            unlockCanvasAndPost(canvas);
                        } catch (RuntimeException ignored) {
                            running = false;
                        }
                    }
                }
                // The thread sleeps for the rest of the slot. At 30 fps the slot is 1000 / 30 = 33
                // ms, so a frame that took 10 ms waits 23 ms. A frame longer than the slot is
                // followed by the next one at once.
                long wait = 1000L / frameRate - (System.currentTimeMillis() - start);
                if (wait > 0) {
                    try {
                        Thread.sleep(wait);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }
}

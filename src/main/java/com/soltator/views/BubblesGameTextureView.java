package com.soltator.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;

public class BubblesGameTextureView extends BaseTextureView {

    private static final String TAG = BubblesGameTextureView.class.getSimpleName();

    private static final int MIN_RADIUS = 30;
    private static final float MAX_RADIUS = 210;
    private static final int OFFSET = 210;
    private static final float SPEED = 0.15f;
    private static final float[] ALPHAS = new float[]{0.4f, 0.5f, 0.6f};

    /**
     * Defines the color scheme of the view.
     */
    public enum Scheme {
        RUBY(0), CASH(1), GOLDEN(2), GOLDEN_LIGHT(3), BARREL(4), CASETTA(5), GRAPEVINE(6);

        private final int index;

        private Scheme(int index) {
            this.index = index;
        }

        public static Scheme getScheme(final int index) {

            for (Scheme scheme : EnumSet.allOf(Scheme.class)) {
                if (scheme.index == index) {
                    return scheme;
                }
            }

            // Returns null for an index with no matching scheme.
            return null;
        }
    }

    /**
     * Interface to notify the game is over with the given score.
     */
    public interface GameStatusCallback {
        void onGameOver(final int score);
    }

    private final Paint scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gameOverScorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Bubble> bubbles = new ArrayList<>(4);
    private final List<Bottle> bottles = new ArrayList<>(2);
    private final Random random = new Random();

    private int margin;
    private int columnWidth;

    private Scheme scheme = Scheme.RUBY;
    private int score;
    private long startTime;
    private float scorePosY;
    private boolean gameOver;
    private boolean gameOverPosted;
    private SoundPool soundPool;
    public int currentColor;
    public int corkPop;
    public int glassBreaking;

    private GameStatusCallback callback;

    public BubblesGameTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BubblesGameTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private int getSchemeBackgroundColor(Scheme scheme) {
        switch (scheme) {
            case CASH:
                return R.color.cash_bold_247;
            case GOLDEN:
                return R.color.golden_bold_247;
            case GOLDEN_LIGHT:
                return R.color.golden_bright_247;
            case BARREL:
                return R.color.barrel_bold_247;
            case CASETTA:
                return R.color.casetta_bold_247;
            case GRAPEVINE:
                return R.color.grapevine_bold_247;
            case RUBY:
            default:
                return R.color.ruby_bold_247;
        }
    }

    private int getSchemeColor(Scheme scheme) {
        switch (scheme) {
            case CASH:
                return R.color.cash_light;
            case GOLDEN:
            case GOLDEN_LIGHT:
                return R.color.golden_light;
            case BARREL:
                return R.color.barrel_light;
            case CASETTA:
                return R.color.casetta_light;
            case GRAPEVINE:
                return R.color.grapevine_light;
            case RUBY:
            default:
                return R.color.ruby_light;
        }
    }

    private void init(AttributeSet attrs, int defStyle) {

        margin = Util.dpToPx(getContext(), 20);

        setBackgroundColor();
        setFrameRate(60);

        scorePaint.setColor(Color.WHITE);
        scorePaint.setTextSize(getResources().getDimension(R.dimen.score_text_size));

        gameOverScorePaint.setColor(Color.WHITE);
        gameOverScorePaint.setTextSize(getResources().getDimension(R.dimen.game_over_score_text_size));

        // The baseline sits at twice the text size so the glyphs clear the top edge.
        scorePosY = getResources().getDimension(R.dimen.score_text_size) * 2;

        bottles.add(new Bottle(R.drawable.bottle_generic_1));
        bottles.add(new Bottle(R.drawable.bottle_generic_2));
    }

    private void callGameOverCallback() {
        this.callback.onGameOver(score);
    }

    private void setBackgroundColor() {
        setBackgroundColor(ContextCompat.getColor(getContext(), getSchemeBackgroundColor(scheme)));
    }

    /**
     * Adds a callback for the game status.
     *
     * @param callback whose methods we will be notified.
     */
    public void addGameStatusListener(final GameStatusCallback callback) {
        this.callback = callback;
    }

    /**
     * Sets the next color scheme.
     */
    public void cycleColor() {

        // currentColor wraps within 0..6, which matches the Scheme indices, so getScheme does not
        // return null here.
        if (++currentColor >= Scheme.values().length)
            currentColor = 0;

        setScheme(Scheme.getScheme(currentColor));

        // The scheme advances again every 10 seconds, through a self-rescheduling post.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                cycleColor();
            }
        }, 10000);
    }

    @Override
    public void onActionDown(MotionEvent event) {

        // Only the first bubble under the touch scores. The return also skips the bottle check, so
        // one tap never both scores and breaks glass.
        for (Bubble b : bubbles) {
            if (Math.hypot(b.cx - event.getX(), b.cy - event.getY()) < b.radius) {
                score++;
                // Re-initialising respawns the bubble below the bottom with a new colour, alpha,
                // speed and radius.
                b.init();
                soundPool.play(corkPop, 1, 1, 1, 0, 1);
                return;
            }
        }

        // A hit means the touch lies within one bitmap width of the bottle's x, y position.
        if (bottles.get(0).isHit(event)) {
            soundPool.play(glassBreaking, 1, 1, 1, 0, 1);
            gameOver = true;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        soundPool = new SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(audioAttributes)
                .build();

        corkPop = soundPool.load(getContext(), R.raw.cork_pop, 1);
        glassBreaking = soundPool.load(getContext(), R.raw.glass_breaking, 1);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (soundPool != null) {
            soundPool.release();
            // It is cleared after release so that a later detach does not release it twice.
            soundPool = null;
        }
    }

    @Override
    public synchronized void onRenderThreadDraw(Canvas canvas) {

        canvas.drawColor(backgroundColor);

        if (gameOver) {

            // This is posted on the first frame after gameOver is set; restartGame clears both
            // flags. A listener must have been added first, or callGameOverCallback dereferences
            // null.
            if (!gameOverPosted) {
                gameOverPosted = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        callGameOverCallback();
                    }
                });
            }

        } else {

            // Radius never exceeds 209 because nextFloat is below 1, so with OFFSET 210 a bubble
            // starts entirely below the bottom edge.
            int originY = getHeight() + OFFSET;
            // Global speed-up grows by 1 every 10 s of play. For example, 5 s after start gives
            // 1.5, and 20 s gives 3.
            float factor = 1.0f + ((System.currentTimeMillis() - startTime) / 10000f);

            for (Bubble b : bubbles) {

                // Rise in pixels is elapsed ms / speedFactor times the global factor. For example,
                // 2000 ms / 10 * 1.2 = 240 px above originY.
                b.cy = originY - (int) ((System.currentTimeMillis() - b.startTime) / b.speedFactor * factor);
                // Sideways sway follows height, with an amplitude scaled by size. Radius 210 gives
                // ±100 px and radius 30 gives about ±14 px.
                float sin = (((float) Math.sin(b.cy / 100f)) * 100) * b.radius / MAX_RADIUS;
                b.cx = (b.column * columnWidth + margin + sin);

                canvas.drawCircle(b.cx, b.cy, b.radius, b.paint);

                // A bubble counts as escaped only once its centre is more than MAX_RADIUS above
                // the top, which means it is fully out of view.
                if (b.cy < -MAX_RADIUS)
                    gameOver = true;
            }

            bottles.get(0).calculatePosition();
            bottles.get(0).draw(canvas);

            canvas.drawText(String.valueOf(score), 300, scorePosY, scorePaint);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {

        bubbles.clear();
        cycleColor();

        // Four equal columns inside the side margins. For example, width 1080 with margin 60 gives
        // (1080 - 120) / 4 = 240, so column c is centred near c * 240 + 60.
        columnWidth = (width - (margin * 2)) / 4;
        startTime = System.currentTimeMillis();
        for (int c = 0; c < 4; c++) {
            Bubble bubble = new Bubble(c);
            bubble.startTime = System.currentTimeMillis();
            bubbles.add(bubble);
        }

        super.onSurfaceTextureAvailable(surface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return super.onSurfaceTextureDestroyed(surface);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Rendering drops to 1 frame per second while the view is not visible.
        setFrameRate(visibility == VISIBLE ? 60 : 1);
    }

    /**
     * Restart the game.
     */
    public void restartGame() {

        score = 0;
        // Resetting the start times puts the global speed factor back to 1 and restarts every
        // bubble from below the bottom.
        startTime = System.currentTimeMillis();
        gameOver = false;
        gameOverPosted = false;

        for (Bubble b : bubbles) {
            b.startTime = System.currentTimeMillis();
        }
    }

    /**
     * Sets the color scheme.
     *
     * @param scheme to be used.
     */
    public void setScheme(final Scheme scheme) {
        this.scheme = scheme;
        setBackgroundColor();
    }

    public class Bubble {
        public float cx, cy;
        public int column, radius;
        public final Paint paint = new Paint();
        public float speedFactor;
        public long startTime = System.currentTimeMillis();

        public Bubble(int column) {
            this.column = column;
            init();
        }

        public void init() {
            int colorRes = getSchemeColor(scheme);
            paint.setColor(ContextCompat.getColor(getContext(), colorRes));
            // The chosen alpha is 102, 127 or 153 out of 255.
            paint.setAlpha((int) (ALPHAS[random.nextInt(3)] * 255));
            // radius still holds its previous value here because it is reassigned two lines below,
            // so it is 0 on the first call from the constructor. With radius 0, factor is in [0,
            // 1); with radius 209, it is in about [0, 2).
            float factor = random.nextFloat() * (1 + (radius / MAX_RADIUS));
            // This is the number of milliseconds per pixel of rise, so a larger value means a
            // slower bubble. For example, factor 0.5 gives (1 + 0.5) / 0.15 = 10, so the bubble
            // rises 100 px per second before the global speed-up.
            speedFactor = (1f + factor) / SPEED;
            radius = (int) (random.nextFloat() * (MAX_RADIUS - MIN_RADIUS) + MIN_RADIUS);
            startTime = System.currentTimeMillis();
        }
    }

    public class Bottle {
        public float x, y, scale, radius, speedFactor;
        public float rotation, rotationVelocity;
        public Bitmap bitmap;
        public final Paint paint = new Paint();
        public PointF bCenter;
        public long startTime = System.currentTimeMillis();
        private final Matrix matrix = new Matrix();

        public Bottle(int res) {
            Resources resources = getResources();
            bitmap = BitmapFactory.decodeResource(resources, res);

            // Rotation pivots about the bitmap centre, and the radius is half the bitmap width.
            bCenter = new PointF(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
            radius = bCenter.x;
            init();
        }

        public void calculatePosition() {

            int originY = getHeight() + bitmap.getHeight();
            float interval = (float) (System.currentTimeMillis() - startTime);

            y = (originY - (int) (interval / speedFactor));
            x = (int) (interval / speedFactor / 2) - (getWidth() / 2f);
            rotation += rotationVelocity;

            matrix.setRotate(rotation, bCenter.x, bCenter.y);
            matrix.postTranslate(x, y);
        }

        public void draw(Canvas canvas) {
            canvas.drawBitmap(bitmap, matrix, null);
        }

        public void init() {
            // Bottle speedFactor lies in [1, 1.15).
            speedFactor = 1f + (random.nextFloat() * SPEED);
            startTime = System.currentTimeMillis();
            rotation = 0;
            rotationVelocity = 2.5f + (random.nextFloat());
            scale = 0.5f + random.nextFloat();
        }

        public boolean isHit(MotionEvent t) {
            double dst = Math.hypot(x - t.getX(), y - t.getY());
            return dst < bitmap.getWidth();
        }
    }

}

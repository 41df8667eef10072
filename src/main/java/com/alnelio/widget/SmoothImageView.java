/*
 * Draws its drawable by interpolating between the thumbnail's on-screen rectangle and the
 * rectangle that fits the drawable centred in this view, with a black background that fades in as
 * the image grows. transformIn or transformOut sets the state and invalidates; the next onDraw
 * starts a 300 ms animator whose updates set mFraction and redraw. setOriginalInfo has to be
 * called first with the thumbnail's size and screen position. When growing ends the state returns
 * to 0, so later frames fall back to plain ImageView drawing.
 */
package com.alnelio.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Full-screen image that grows out of a thumbnail's place on screen (transformIn) and shrinks back
 * into it (transformOut). The listener hears mode 1 when growing ends and 2 when shrinking ends.
 */
public class SmoothImageView extends ImageView {

    public static final int STATE_TRANSFORM_IN = 1;
    public static final int STATE_TRANSFORM_OUT = 2;
    /**
     * Animation length in milliseconds.
     */
    private static final long DURATION = 300;

    /**
     * Thumbnail size and screen position, from setOriginalInfo; onDraw turns the position into
     * view-local coordinates.
     */
    private int mOriginalWidth;
    private int mOriginalHeight;
    private int mOriginalLocationX;
    private int mOriginalLocationY;
    /**
     * 0 means no transform; then onDraw draws a black background and the normal ImageView content.
     */
    private int mState;
    private boolean mRunning;
    private float mFraction;
    private TransformListener mTransformListener;
    private ValueAnimator mAnimator;

    public SmoothImageView(Context context) {
        super(context);
    }

    public void setOriginalInfo(int width, int height, int locationX, int locationY) {
        mOriginalWidth = width;
        mOriginalHeight = height;
        mOriginalLocationX = locationX;
        mOriginalLocationY = locationY;
    }

    public void transformIn() {
        mState = STATE_TRANSFORM_IN;
        // Clearing mRunning makes the next onDraw start a fresh animation.
        mRunning = false;
        invalidate();
    }

    public void transformOut() {
        mState = STATE_TRANSFORM_OUT;
        mRunning = false;
        invalidate();
    }

    public void setOnTransformListener(TransformListener listener) {
        mTransformListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        // Also falls back to plain drawing while there is no drawable, its width is unknown, or
        // the view has not been laid out, since the interpolation needs all of these sizes.
        if (mState == 0 || d == null || d.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            canvas.drawColor(Color.BLACK);
            super.onDraw(canvas);
            return;
        }
        if (!mRunning) {
            startTransform();
        }
        // 0 = thumbnail place, 1 = fitted to the view
        float t = mState == STATE_TRANSFORM_IN ? mFraction : 1 - mFraction;
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        // getLocationOnScreen gives this view's screen origin; subtracting it moves the
        // thumbnail's screen rectangle into this view's coordinates.
        RectF from = new RectF(mOriginalLocationX - loc[0], mOriginalLocationY - loc[1],
                mOriginalLocationX - loc[0] + mOriginalWidth, mOriginalLocationY - loc[1] + mOriginalHeight);
        // Fit-inside scale with the aspect ratio kept: a 1000x500 image in a 1080x1920 view gives
        // min(1.08, 3.84) = 1.08, so it is drawn 1080x540 with its top at (1920 - 540) / 2 = 690.
        float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        float w = d.getIntrinsicWidth() * scale;
        float h = d.getIntrinsicHeight() * scale;
        RectF to = new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        // The background goes from transparent at the thumbnail (t = 0) to opaque black when
        // fitted (t = 1).
        canvas.drawColor(Color.argb((int) (255 * t), 0, 0, 0));
        int save = canvas.save();
        // Left, top, width and height are each interpolated linearly by t. Scaling by the
        // interpolated size over the intrinsic size maps the drawable's natural bounds onto that
        // rectangle.
        canvas.translate(from.left + (to.left - from.left) * t, from.top + (to.top - from.top) * t);
        canvas.scale((from.width() + (to.width() - from.width()) * t) / d.getIntrinsicWidth(),
                (from.height() + (to.height() - from.height()) * t) / d.getIntrinsicHeight());
        // Bounds are the intrinsic size because the canvas transform above already does the
        // positioning and scaling.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        d.draw(canvas);
        canvas.restoreToCount(save);
    }

    private void startTransform() {
        mRunning = true;
        // Captures the direction for the end callback, since mState may change before the
        // animation ends.
        final int state = mState;
        // Listeners are removed before cancel, so a superseded animation neither fires its end
        // callback nor keeps changing mFraction.
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator = animator;
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only growing resets the state. After shrinking the state stays 2 with mFraction
                // at 1, so later frames stay drawn at the thumbnail place.
                if (state == STATE_TRANSFORM_IN) {
                    mState = 0;
                    invalidate();
                }
                if (mTransformListener != null) {
                    mTransformListener.onTransformComplete(state);
                }
            }
        });
        // Resets progress so the first frame of the new run starts from the beginning rather than
        // from where the last animation left off.
        mFraction = 0;
        animator.start();
    }

    public interface TransformListener {
        void onTransformComplete(int mode);
    }
}

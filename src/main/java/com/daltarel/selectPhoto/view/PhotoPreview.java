/*
 * A matrix-driven image view: every change to the picture's placement goes through the one mMatrix
 * and is applied with setImageMatrix. fit() resets the matrix whenever the drawable or the view
 * size changes, and records mFitScale. The pinch, pan and double-tap handlers use mFitScale both
 * as the lower bound and as the test for "zoomed". Touch events go to the scale detector first,
 * and to the gesture detector only when no pinch is under way.
 */
package com.daltarel.selectPhoto.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows one picture whole and centred, to be looked at closely: two fingers zoom it (up to four
 * times the fitted size), one finger moves a zoomed picture, and a double tap zooms in twice or
 * back to the fitted size.
 */
public class PhotoPreview extends AppCompatImageView {
    /**
     * Upper bound as a multiple of mFitScale, not an absolute scale.
     */
    private static final float MAX_ZOOM = 4f;

    private final Matrix mMatrix = new Matrix();
    /**
     * Scratch array reused by currentScale, so reading the scale allocates nothing.
     */
    private final float[] mValues = new float[9];
    private float mFitScale = 1f;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoPreview(Context context) {
        this(context, null);
    }

    public PhotoPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with the matrix given to setImageMatrix; other
        // scale types would ignore it.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                // Clamps the new scale to between mFitScale and four times mFitScale, then zooms
                // by the ratio to it. Example: fit 0.5, current 1.8 and pinch factor 1.5 give 2.7,
                // which is clamped to 2.0, so zoomBy gets 2.0/1.8 ≈ 1.11 around the fingers'
                // centre.
                float target = Math.max(mFitScale, Math.min(mFitScale * MAX_ZOOM, scale * detector.getScaleFactor()));
                zoomBy(target / scale, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Only a picture zoomed past the fitted size moves. The distances are the previous
                // position minus the current one, so their negatives move the picture with the
                // finger.
                if (currentScale() > mFitScale) {
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(mMatrix);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (currentScale() > mFitScale) {
                    fit();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // While a pinch is in progress its moves are kept from the gesture detector, so two
        // fingers neither pan nor count as taps. Returning true keeps the rest of each gesture
        // coming here.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    private float currentScale() {
        mMatrix.getValues(mValues);
        // The matrix only ever gets scales and translations, so MSCALE_X is the zoom factor.
        return mValues[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        mMatrix.postScale(factor, factor, focusX, focusY);
        setImageMatrix(mMatrix);
    }

    // Scales the picture to fit the view whole and centres it.
    private void fit() {
        Drawable drawable = getDrawable();
        // The super constructor may set a drawable before this class's fields exist.
        if (mMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Example: a 1080×1920 view and a 2000×1000 picture give min(0.54, 1.92) = 0.54. The
        // 1080×540 result is then moved down by (1920 − 540)/2 = 690.
        mFitScale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
        mMatrix.setScale(mFitScale, mFitScale);
        mMatrix.postTranslate((getWidth() - dw * mFitScale) / 2, (getHeight() - dh * mFitScale) / 2);
        setImageMatrix(mMatrix);
    }
}

package com.ab.mylovelocketphotoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows the photos given to addImages, each centred at the size asked. One finger moves the top
 * photo, two fingers scale and turn it; trackballClicked puts every photo back where it started.
 */
public class PhotoSortrView extends View {

    private final ArrayList<Img> mImages = new ArrayList<Img>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    // The gesture as it stood at the previous touch event.
    private int lastPointerCount;
    private float lastX, lastY, lastSpan, lastAngle;

    public PhotoSortrView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addImages(Context context, Bitmap bitmap, int width, int height) {
        mImages.add(new Img(bitmap, width, height));
        invalidate();
    }

    public void removeAllImages() {
        mImages.clear();
        invalidate();
    }

    public void trackballClicked() {
        for (Img img : mImages) {
            img.offsetX = 0;
            img.offsetY = 0;
            img.scale = 1;
            img.angle = 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Img img : mImages) {
            canvas.save();
            canvas.translate(getWidth() / 2f + img.offsetX, getHeight() / 2f + img.offsetY);
            canvas.rotate(img.angle);
            canvas.scale(img.scale, img.scale);
            canvas.drawBitmap(img.bitmap, null, new RectF(-img.width / 2f, -img.height / 2f, img.width / 2f, img.height / 2f), mPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mImages.isEmpty()) {
            return false;
        }
        Img img = mImages.get(mImages.size() - 1);
        int pointerCount = event.getPointerCount();
        float x = event.getX(0), y = event.getY(0), span = 0, angle = 0;
        if (pointerCount > 1) {
            float dx = event.getX(1) - event.getX(0), dy = event.getY(1) - event.getY(0);
            x += dx / 2;
            y += dy / 2;
            span = (float) Math.hypot(dx, dy);
            angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        }
        // A finger put down or lifted starts the gesture afresh, so the photo does not jump.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pointerCount == lastPointerCount) {
            img.offsetX += x - lastX;
            img.offsetY += y - lastY;
            if (pointerCount > 1 && lastSpan > 0) {
                img.scale *= span / lastSpan;
                img.angle += angle - lastAngle;
            }
            invalidate();
        }
        lastPointerCount = pointerCount;
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        return true;
    }

    /**
     * A photo, its size as added, and how far it has been moved from the centre, scaled and turned.
     */
    static class Img {
        final Bitmap bitmap;
        final int width, height;
        float offsetX, offsetY, scale = 1, angle;

        Img(Bitmap bitmap, int width, int height) {
            this.bitmap = bitmap;
            this.width = width;
            this.height = height;
        }
    }
}

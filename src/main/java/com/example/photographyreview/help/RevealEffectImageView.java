/*
 * Shows an image that is uncovered from the top edge downward over one second. A single
 * ValueAnimator, built in init, grows revealRect from zero height to the full view height, and
 * onDraw clips all drawing to that rectangle. The reveal starts when loadBitmap receives a bitmap,
 * including after loadImage finishes a download, and restarts when the view's size changes.
 * clearImage empties both the image and the visible area.
 */
package com.example.photographyreview.help;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;
import java.net.URL;

public class RevealEffectImageView extends AppCompatImageView {
    /**
     * Clip area for onDraw; only the part of the image inside it is drawn.
     */
    private RectF revealRect = new RectF();

    private ValueAnimator revealAnimator;
    private Bitmap bitmap = null;
    public RevealEffectImageView(Context context) {
        super(context);
        init();
    }

    public RevealEffectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RevealEffectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        revealAnimator = ValueAnimator.ofFloat(0f, 1f);
        revealAnimator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                // Height follows the animated fraction: on a 200 px tall view, a value of 0.25
                // shows the top 50 px.
                revealRect.set(0, 0, getWidth(), getHeight() * value);
                invalidate();
            });
        revealAnimator.setDuration(1000);
        revealAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                    public void onAnimationEnd(Animator animation) {
                        // 动画结束后设置整个 View 可见
                        revealRect.set(0, 0, getWidth(), getHeight());
                        invalidate();
                    }
                }
                );
    }

    @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Collapses the visible area to zero height at the new width before the reveal is
            // replayed.
            revealRect.set(0, 0, w, 0);
            // 重启动画以确保大小改变时动画重新执行
            if (revealAnimator != null) {
                revealAnimator.cancel();
                revealAnimator.setFloatValues(0f, 1f);
                revealAnimator.start();
            }
        }

    @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            // Clipping before super.onDraw limits image drawing to the revealed part. save and
            // restore keep the clip from lasting past this draw.
            canvas.clipRect(revealRect);
            super.onDraw(canvas);
            canvas.restore();
        }

    public void loadBitmap(Bitmap _bitmap) {
        bitmap = _bitmap;
        // A null argument only clears the stored field; the image already shown stays and no
        // animation runs.
        if (bitmap != null) {
            setImageBitmap( bitmap);
            if (revealAnimator != null) {
                revealAnimator.start();
            }
        }
    }

    public void loadImage(final String path) {
        new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... voids) {
                    // Runs off the main thread; any failure while opening or decoding is printed
                    // and yields null.
                    try {
                        Bitmap bitmap = null;
                        URL url = new URL(path);
                        try (InputStream input = url.openConnection().getInputStream()) {
                            bitmap = BitmapFactory.decodeStream(input);
                        }
                        return bitmap;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    // onPostExecute runs on the main thread, so the view can be updated here. A
                    // null result leaves the current image in place.
                    if (bitmap != null) {
                        loadBitmap( bitmap);
                    }
                }
            }.execute();
    }

    public void clearImage(){
        bitmap = null;
        setImageBitmap(null);
        // An empty clip hides everything until a later load starts the animation again.
        revealRect.set(0, 0, 0, 0);
        invalidate();
    }
}

// Stand-in, not the real library: replaces com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar,
// a progress-bar view that no registry here serves. Written for this app from its callers: a View
// (usable in layouts) that draws its segments side by side with small gaps, the completed ones in
// the fill colour and the rest in the container colour; playSegment(ms) fills the next segment
// over ms milliseconds, and the segment counts as completed when that time is up. The number of
// segments is set by setSegmentCount or, in a layout, by android:max (default 1).
package com.carlosmuvi.segmentedprogressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class SegmentedProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float gap;
    private int segmentCount = 1;
    private int completedSegments;
    private float playedFraction; // share of the segment after the completed ones that is filled
    private int fillColor = Color.DKGRAY;
    private int containerColor = Color.LTGRAY;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playing;
    private long playStart;
    private long playDuration;

    public SegmentedProgressBar(Context context) {
        this(context, null);
    }

    public SegmentedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = 4 * getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max});
            segmentCount = Math.max(1, a.getInt(0, 1));
            a.recycle();
        }
    }

    public void setSegmentCount(int segmentCount) {
        stopAnimation();
        this.segmentCount = Math.max(1, segmentCount);
        completedSegments = Math.min(completedSegments, this.segmentCount);
        invalidate();
    }

    public void setCompletedSegments(int completedSegments) {
        stopAnimation();
        this.completedSegments = Math.max(0, Math.min(completedSegments, segmentCount));
        invalidate();
    }

    public void incrementCompletedSegments() {
        setCompletedSegments(completedSegments + 1);
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    public void setContainerColor(int containerColor) {
        this.containerColor = containerColor;
        invalidate();
    }

    /**
     * Fills the next segment over the given time. A call while a segment is still filling, or when
     * all segments are complete, changes nothing.
     */
    public void playSegment(long timeInMillis) {
        if (playing || completedSegments >= segmentCount) {
            return;
        }
        playing = true;
        playStart = SystemClock.uptimeMillis();
        playDuration = Math.max(1, timeInMillis);
        playedFraction = 0f;
        handler.postDelayed(tick, step());
    }

    /** Stops any filling and empties every segment. */
    public void reset() {
        setCompletedSegments(0);
    }

    private void stopAnimation() {
        playing = false;
        playedFraction = 0f;
        handler.removeCallbacks(tick);
    }

    // about a hundred redraws per segment, at most one per 16 ms
    private long step() {
        return Math.max(16, playDuration / 100);
    }

    /**
     * One step of the filling, on the main looper: plain delayed messages rather than a frame
     * animator, so the fill follows the clock and never moves it (a test's clock included).
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            long elapsed = SystemClock.uptimeMillis() - playStart;
            if (elapsed >= playDuration) {
                playing = false;
                playedFraction = 0f;
                completedSegments++;
            } else {
                playedFraction = elapsed / (float) playDuration;
                handler.postDelayed(this, step());
            }
            invalidate();
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (6 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float width = (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (segmentCount - 1)) / segmentCount;
        for (int i = 0; i < segmentCount; i++) {
            float x = left + i * (width + gap);
            paint.setColor(i < completedSegments ? fillColor : containerColor);
            canvas.drawRect(x, top, x + width, bottom, paint);
            if (i == completedSegments && playedFraction > 0f) {
                paint.setColor(fillColor);
                canvas.drawRect(x, top, x + width * playedFraction, bottom, paint);
            }
        }
    }
}

/*
 * Pull-to-refresh header that draws a logo bitmap and fills it with a coloured wave that shows
 * only on the logo's opaque pixels. While the user drags, onMoving sets the wave offset from drag
 * progress and remembers the largest offset seen. Once the refresh animation starts, a Handler
 * loop lowers the offset every 50 ms and wraps back to that largest value, so the fill keeps
 * rising over the logo. Entering the None state stops the loop.
 */
package com.tellador.doctor.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tellador.doctor.R;

import com.common.base.util.DensityUtil;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class CustomRefreshHeader extends FrameLayout implements RefreshHeader {

    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the view, and
     * the runnable's invalidate calls run there.
     */
    private Handler handler = new Handler();

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Wraps to the drag peak when the wave reaches zero. After start() zeroes the offset,
            // the first tick jumps straight to maxOffset - 3.
            if (offset <= 0) {
                offset = maxOffset;
            }
            offset -= 3;
            invalidate();
            // Reposts itself, so the loop runs until stop() removes it.
            handler.postDelayed(runnable, 50);
        }
    };

    /**
     * Pixels the wave is shifted left and down; smaller values raise the fill over the logo.
     */
    private float offset;//偏移量
    private float maxOffset;

    private Bitmap bitmap;

    private int imageWidth, imageHeight;
    private int viewWidth, viewHeight;
    /**
     * Half-length and bump height in pixels of each wave segment; ten segments span 10 * 2 * 12 =
     * 240 px.
     */
    private float lineWidth, lineHeight;
    private Rect imageRect;
    private Path linePath;
    private Paint paint;

    public CustomRefreshHeader(Context context) {
        this(context, null);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initView(Context context) {
        setBackground(context.getDrawable(R.color.translucent));
        initPaint();
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.refresh_logo);
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        int padding = DensityUtil.dp2px(10.0F);
        viewWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Logo height plus 10 dp above and below; a 60 px logo with 30 px padding gives 120 px.
        viewHeight = padding * 2 + imageHeight;
        lineWidth = 12;
        lineHeight = 6;
        // Centres the logo across the screen width, just below the top padding.
        imageRect = new Rect((viewWidth - imageWidth) / 2, padding, (viewWidth - imageWidth) / 2 + imageWidth, padding + imageHeight);
    }

    private void initPaint() {
        linePath = new Path();
        paint = new Paint();
        paint.setColor(Color.parseColor("#A37A5E"));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
    }

    @SuppressLint("CheckResult")
    public void start() {
        // Clearing first keeps at most one copy of the runnable queued, however often start() is
        // called.
        stop();
        handler.postDelayed(runnable, 0);
    }

    public void stop() {
        offset = 0;
        handler.removeCallbacks(runnable);
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    @SuppressLint({"DrawAllocation", "CanvasSize"})
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Offscreen layer, so SRC_IN composites against the logo alone and not against whatever
        // lies under the header.
        canvas.saveLayer(null, paint, Canvas.ALL_SAVE_FLAG);
        linePath.reset();
        // Wave outline whose fill is masked onto the logo with SRC_IN
        linePath.moveTo(imageRect.left - offset, imageRect.top + offset);
        for (int i = 0; i < 10; i++) {

            if (i % 2 == 0) {
                linePath.rQuadTo(lineWidth, -lineHeight, lineWidth * 2, 0);
            } else {
                linePath.rQuadTo(lineWidth, +lineHeight, lineWidth * 2, 0);
            }
        }
        // Drops by the logo's height and runs back left the wave's full width; the fill closes the
        // shape into a band under the wave.
        linePath.rLineTo(0, imageHeight);
        linePath.rLineTo(-lineWidth * 20, 0);

        canvas.drawBitmap(bitmap, null, imageRect, paint);
        // SRC_IN keeps the path's colour only where the logo already has opaque pixels.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawPath(linePath, paint);
        canvas.restore();
        // Cleared so that the next frame's drawBitmap draws the logo normally.
        paint.setXfermode(null);
        linePath.close();
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Applies only while the finger is down and below 1.8 of the header height. For example,
        // percent 1.0 with a 60 px logo gives offset 30.
        if (percent < 1.8f && isDragging) {
            this.offset = percent * imageHeight / 2;
            // Keeps the deepest offset reached as the restart point for the animation loop.
            maxOffset = Math.max(this.offset, maxOffset);
            invalidate();
        }
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        start();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Milliseconds the layout waits before closing the header.
        return 500;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, com.scwang.smart.refresh.layout.constant.RefreshState oldState, com.scwang.smart.refresh.layout.constant.RefreshState newState) {
        // None means the header is back at rest, so the animation loop ends.
        if (newState == com.scwang.smart.refresh.layout.constant.RefreshState.None) {
            stop();
        }
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Ignores the sizes passed in and forces screen width by logo-plus-padding height.
        params.height = viewHeight;
        params.width = viewWidth;
        super.setLayoutParams(params);
    }
}

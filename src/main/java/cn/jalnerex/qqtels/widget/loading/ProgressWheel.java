/*
 * A spinner view that draws a 270-degree arc in the theme colour. The arc starts 6 degrees further
 * round on each frame, and every draw schedules the next one.
 */
package cn.jalnerex.qqtels.widget.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.jalnerex.qqtels.R;

/**
 * 转动的圆弧加载进度, 显示时一直旋转
 */
public class ProgressWheel extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private float mAngle;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // A 3 dp stroke in pixels, for example 6 px at density 2.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(ContextCompat.getColor(context, R.color.colorTheme));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke width is inset on each side so the round-capped stroke is not clipped. A
        // 6 px stroke gives 3 px inside the padding.
        float inset = mPaint.getStrokeWidth() / 2;
        mBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(mBounds, mAngle, 270, false, mPaint);
        // Modulo keeps the angle in [0, 360). One full turn takes 60 frames of 6 degrees.
        mAngle = (mAngle + 6) % 360;
        // 只在绘制时请求下一帧, 隐藏或移除后自然停止
        postInvalidateOnAnimation();
    }
}

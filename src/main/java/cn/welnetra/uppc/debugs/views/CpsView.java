/*
 * Draws the positioning count for each second as a red polyline over the axes drawn by
 * CoordinateChartView. The axes come from XML, the data comes from a CpsStatus set from outside,
 * and each invalidate redraws the whole line from the current list.
 */
package cn.welnetra.uppc.debugs.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import cn.welnetra.uppc.debugs.data.CpsStatus;

import java.util.List;

/**
 * CPS图：每秒的定位次数连成折线
 */
public class CpsView extends CoordinateChartView {

    private final Paint mPaint = new Paint();
    private CpsStatus cpsStatus;

    public CpsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initVariables() {
        // 坐标轴取自xml
    }

    public void setCpsStatus(CpsStatus cpsStatus) {
        this.cpsStatus = cpsStatus;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The axes are drawn even before any status is set.
        if (cpsStatus == null) return;
        List<CpsStatus.CPS> cpsList = cpsStatus.getCpsList();
        // Pixels per data unit. For example, an axis unit of 40 px with scale 2 gives 20 px for
        // each second.
        float unitX = getAxisUnitX() / getAxisUnitScaleX();
        float unitY = getAxisUnitY() / getAxisUnitScaleY();
        resetPaintWithAntiAlias(mPaint, true);
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth(getAxisWidth() * 2);
        // The line starts at the chart origin.
        float lastX = getOriginX(), lastY = getOriginY();
        // Starts at index 1, so the first entry in the list is not plotted and the line runs from
        // the origin straight to the second entry.
        for (int i = 1; i < cpsList.size(); i++) {
            CpsStatus.CPS cps = cpsList.get(i);
            float x = getOriginX() + cps.getSecond() * unitX;
            // Subtracted because screen y grows downward. Count 3 at 20 px per unit is drawn 60 px
            // above the origin.
            float y = getOriginY() - cps.getCount() * unitY;
            canvas.drawLine(lastX, lastY, x, y, mPaint);
            lastX = x;
            lastY = y;
        }
    }
}

/*
 * Draws replay data on top of the coordinate chart from CoordinateChartView, in one of two modes
 * chosen by the replayType attribute or setViewType. In position mode it marks the axis origin and
 * draws the tag as a shaded disc. It also stores that disc's path and bounds on the
 * ReplayStatus.TagPosition. In precision mode it draws one filled circle per LocationDistance,
 * offset from the origin, with an extra outline on the first. Both modes read a ReplayStatus given
 * through setReplayStatus and draw nothing data-driven while it is null. tagPosition updates that
 * status, tells the listener and schedules a redraw.
 */
package cn.welnetra.uppc.debugs.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;

import cn.welnetra.uppc.R;
import cn.welnetra.uppc.debugs.DebugUtils;
import cn.welnetra.uppc.debugs.data.ReplayStatus;

import java.util.List;

public class ReplayView extends CoordinateChartView {

    /**
     * Mode values matched against the replayType attribute and setViewType; other values make
     * initVariables and onDraw do nothing extra.
     */
    public static final int TYPE_POSITION = 1;
    public static final int TYPE_PRECISION = 2;

    /**
     * 精确圈的颜色，颜色递减
     */
    private static final int[] COLORS = new int[]{
            Color.parseColor("#FFFF3030"),
            Color.parseColor("#DDFF3030"),
            Color.parseColor("#AAFF3030"),
            Color.parseColor("#88FF3030"),
            Color.parseColor("#DDFFA54F"),
            Color.parseColor("#BBFFA54F"),
            Color.parseColor("#99FFA54F"),
            Color.parseColor("#66FFA54F"),
            Color.parseColor("#99FFDEAD"),
            Color.parseColor("#66FFDEAD")
    };


    /**
     * Defaults used when the layout leaves tagPositionColor or precisionCircleColor unset.
     */
    private static final int TAG_POSITION_COLOR = Color.parseColor("#FF4081");
    private static final int PRECISION_CIRCLE_COLOR = Color.parseColor("#FFFACD");

    /**
     * One Paint reused for every shape; each drawing step resets or recolors it before use.
     */
    private Paint mPaint = new Paint();

    /**
     * 当前位置的颜色
     */
    private int positionColor;
    /**
     * 精度小圈的颜色
     */
    private int precisionColor;

    private int type;

    //界面上显示的坐标和距离数据来源于ReplayStatus对象
    private ReplayStatus replayStatus;

    /**
     * Called from tagPosition after the status is updated, so the listener sees the new
     * TagPosition.
     */
    private TagPositionChangedListener mListener;


    public interface TagPositionChangedListener {
        void onChanged(ReplayStatus.TagPosition position);
    }


    public ReplayView(Context context) {
        this(context, null);
    }

    public ReplayView(Context context, AttributeSet attrs){
       this(context, attrs, 0);
    }

    public ReplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads layout attributes; recycle returns the TypedArray to the framework, so all values
        // are copied into fields before it.
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.ReplayView, defStyleAttr, 0);

        positionColor = array.getColor(R.styleable.ReplayView_tagPositionColor, TAG_POSITION_COLOR);
        precisionColor = array.getColor(R.styleable.ReplayView_precisionCircleColor, PRECISION_CIRCLE_COLOR);
        type = array.getInt(R.styleable.ReplayView_replayType, TYPE_POSITION);
        array.recycle();

        // Both axes use DECIMAL labels for either mode; initVariables adds the mode-specific
        // setup.
        setAxisTypeX(DECIMAL).setAxisTypeY(DECIMAL).setIsXHalf(2);
    }


    @Override
    protected void initVariables() {
        // Precision mode uses a wider, symmetric grid (half-steps of 5 on both axes, scale 1) and
        // ties the two axes with SAME_AXIS_X_TO_Y_1 so circles are not stretched.
        switch (type) {
            case TYPE_POSITION:
                setMaxAxisUnitX(10).setMaxAxisUnitY(5).setGravity(Gravity.TOP | Gravity.LEFT).setPadding(1f);
                break;
            case TYPE_PRECISION:
                setPadding(1f).setIsYHalf(5).setIsXHalf(5).setAxisUnitScaleX(1f).setAxisUnitScaleY(1f)
                        .setMaxAxisUnitX(15).setMaxAxisUnitY(5).setGravity(Gravity.TOP | Gravity.LEFT)
                        .setAxisTypeX(DECIMAL).setAxisTypeY(DECIMAL).setSameAxis(SAME_AXIS_X_TO_Y_1);
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The chart itself is drawn first so the replay markers sit on top of it.
        super.onDraw(canvas);
        switch (type) {
            case TYPE_POSITION:
                onDrawPosition(canvas);
                break;
            case TYPE_PRECISION:
                onDrawPrecision(canvas);
                break;
        }
    }

    /**
     * 绘制精度圈
     * @param canvas canvas
     */
    private void onDrawPrecision(Canvas canvas) {
        if(replayStatus == null) return;
        List<ReplayStatus.LocationDistance> distanceList = replayStatus.getLocationDistanceList();

        ReplayStatus.LocationDistance distance;
        float distanceX, distanceY;
        // Iterates from last to first so the first distance is painted last and stays on top.
        for (int i = distanceList.size() - 1; i >= 0; i--) {
            distance = distanceList.get(i);
            distanceX = distance.getDistanceX();
            distanceY = distance.getDistanceY();

            resetPaintWithAntiAlias(mPaint, true);
            /*
                距离需按坐标轴单位换算，再转换为屏幕上的坐标
             */
            drawDistance(canvas, distanceX, distanceY, COLORS[i], getAxisWidth() + 8);
            if(i == 0) {//最内层再绘制一圈描边
                mPaint.setStrokeCap(Paint.Cap.ROUND);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(3);
                // A stroked ring eight pixels wider than the fill, in the same color, outlines the
                // innermost circle.
                drawDistance(canvas, distanceX, distanceY, COLORS[i], getAxisWidth() + 16);
            }
        }
    }

    private void drawDistance(Canvas canvas, float originalX, float originalY, int color, float circleRadius) {
        float distanceX = originalX, distanceY = originalY;
        // With a positive sameAxisType both distances use the X axis pixels-per-unit; negative
        // uses Y; zero leaves them raw. With an axis unit of 40 px and scale 1, a distance of 2
        // becomes 80 px.
        if (sameAxisType > 0) {
            distanceX = distanceX * (getAxisUnitX()/getAxisUnitScaleX());
            distanceY = distanceY * (getAxisUnitX()/getAxisUnitScaleX());
        } else if (sameAxisType < 0) {
            distanceX = distanceX * (getAxisUnitY()/getAxisUnitScaleY());
            distanceY = distanceY * (getAxisUnitY()/getAxisUnitScaleY());
        }
        mPaint.setColor(color);
        // Y is subtracted because canvas Y grows downward while chart Y grows upward.
        canvas.drawCircle(getOriginX() + distanceX, getOriginY() - distanceY, circleRadius, mPaint);
    }



    private void onDrawPosition(Canvas canvas) {
        resetPaintWithAntiAlias(mPaint, true);
        float originXPx = getOriginX(),originYPx = getOriginY();
        float axisWidth = getAxisWidth();
        mPaint.setColor(Color.BLACK);
        // A black ring two pixels wide around a gray dot marks the origin before any status is
        // needed.
        canvas.drawCircle(originXPx, originYPx, axisWidth + 2, mPaint);
        mPaint.setColor(Color.GRAY);
        canvas.drawCircle(originXPx, originYPx, axisWidth, mPaint);

        if(replayStatus == null) return;

        ReplayStatus.TagPosition position = replayStatus.getTagPosition();

        float posX = position.getX();
        float posY = position.getY();

        //上下翻转
        float pointX, pointY;

        // Chart units convert to pixels by axis unit over scale; with unit 50 px and scale 1,
        // position (2, 1) lands 100 px right of and 50 px above the origin.
        pointX = originXPx + posX * (getAxisUnitX() / getAxisUnitScaleX());
        pointY = originYPx - posY * (getAxisUnitY() / getAxisUnitScaleY());

        float circleRadius = getAxisWidth() * 4;
        // The path and region are rewritten on each draw, so they always match where the tag was
        // last painted; the region's edges are truncated to ints.
        Path path = position.getPath();
        path.reset();
        path.addCircle(pointX, pointY, circleRadius, Path.Direction.CW);
        position.getRegion().set((int) (pointX - circleRadius), (int) (pointY - circleRadius),
                (int) (pointX + circleRadius), (int) (pointY + circleRadius));
        //圆外是阴影边缘
        float shadowColorDegree = 0.8f;
        // The full-radius circle gets a darker shade of positionColor from DebugUtils.darkenColor,
        // and the half-radius core drawn next keeps the plain color.
        mPaint.setColor(DebugUtils.darkenColor(positionColor, shadowColorDegree));
        canvas.drawPath(position.getPath(), mPaint);
        //圆心点
        mPaint.setAlpha(255);
        resetPaintWithAntiAlias(mPaint, true);
        mPaint.setColor(positionColor);
        canvas.drawCircle(pointX, pointY, circleRadius/2, mPaint);
    }

    @SuppressLint("DefaultLocale")
    protected String getFormatNumberRange(float rawNumber) {
        // Formats a value to one decimal with a plus-minus sign, e.g. 1.25 gives "±1.2cm" or
        // "±1.3cm" by the formatter's rounding.
        return String.format("±%.1fcm", rawNumber);
    }

    public void setTagPositionChangedListener(TagPositionChangedListener listener) {
        mListener = listener;
    }

    public void setReplayStatus(ReplayStatus replayStatus) {
        // Takes no copy and does not redraw; the next onDraw reads this object.
        this.replayStatus = replayStatus;
    }

    /**
     * 设置位置
     * @param x x坐标
     * @param y y坐标
     */
    public ReplayView tagPosition(float x, float y) {
        // Only position mode accepts updates; in precision mode, or before a status is set, the
        // call is ignored. postInvalidate allows this to be called off the UI thread.
        if(type == TYPE_POSITION && replayStatus != null) {
            replayStatus.tagPosition(x, y);
            if (mListener != null) {
                mListener.onChanged(replayStatus.getTagPosition());
            }
            postInvalidate();
        }
        return this;
    }

    /**
     * 类型不是TYPE_POSITION时抛出异常
     * @return boolean
     */
    public boolean isPosition(){
        if(type == TYPE_POSITION) {
            return true;
        }
        throw new RuntimeException("type is not TYPE_POSITION:1");
    }

    public int getViewType() {
        return type;
    }

    /**
     * Only updates the field; this setter itself neither redraws nor reruns initVariables.
     */
    public void setViewType(int type) {
        this.type = type;
    }

    public int getPrecisionColor() {
        return precisionColor;
    }

    public void setPrecisionColor(int precisionColor) {
        this.precisionColor = precisionColor;
    }

    public int getPositionColor() {
        return positionColor;
    }

    public void setPositionColor(int positionColor) {
        this.positionColor = positionColor;
    }
}

/*
 * Draws a pair of coordinate axes with grid lines, tick labels, axis titles and an origin mark
 * "O", as an abstract base class whose subclasses supply initVariables. Settings come from XML
 * attributes read in the constructor or from chained setters, and are read again on every draw.
 * Each onDraw calls initVariables and then computeXY, which picks the origin from the gravity
 * flags, sizes the ticks and fills the shared coordinate fields. onDraw then draws the axes, the Y
 * ticks, the origin mark and the X ticks from those fields. It uses one Paint, which it resets
 * before each step.
 */
package cn.welnetra.uppc.debugs.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.welnetra.uppc.R;

/**
 * 可设置坐标轴的坐标轴自定义视图
 * 可用作于任何坐标轴图形显示的基类
 * <ul>
 * 注意：
 * <li>
 * {@link View.MeasureSpec}中的{@link View.MeasureSpec#EXACTLY}是精确尺寸，
 * 这种情况在onMeasure方法中设置的尺寸值是多少，布局大小就是多少。<br/>
 * 当布局参数设置为match_parent或具体值，值匹配此模式。
 * </li>
 * <li>
 * {@link View.MeasureSpec}中的{@link View.MeasureSpec#AT_MOST}是最大尺寸，
 * 这种情况下，在onMeasure方法中设置的尺寸值将作为最后的布局大小。<br/>
 * 当布局参数设置为wrap_content，值匹配此模式。
 * </li>
 * </ul>
 * <br/>
 * <p>
 * 使用方法：<br/>
 * <ol>
 * <li>在构造方法中设置自适应类型，在{@link CoordinateChartView#initVariables()}中对变量设置</li>
 * <li>在{@link View#onMeasure(int, int)}中设置View的宽高</li>
 * </ol>
 */

public abstract class CoordinateChartView extends View {

    /**
     * Integer类型常数
     */
    public static final int NUMBER = 0;
    /**
     * Decimal类型常数
     */
    public static final int DECIMAL = 1;
    /**
     * 时间类型（时间tag，秒表等）常数
     */
    public static final int TIME = 2;
    /**
     * 日期类型常数
     */
    public static final int DATE = 3;
    /**
     * 位移类型常数
     */
    public static final int DISTANCE = 4;
    /**
     * 重量类型常数
     */
    public static final int WEIGHT = 5;
    /**
     * 温度 类型常数
     */
    public static final int TEMP = 6;
    /**
     * 角度 类型常数
     */
    public static final int ANGLE = 7;
    /**
     * 频率 类型常数
     */
    public static final int FREQUENCY = 8;
    /**
     * 同轴坐标配置（x:Y 1:2）
     */
    public static final int SAME_AXIS_X_TO_Y_2 = -2;
    /**
     * 同轴坐标配置（x:Y 1:1）
     */
    public static final int SAME_AXIS_X_TO_Y_1 = -1;
    /**
     * 同轴坐标配置（x:Y 1:5）
     */
    public static final int SAME_AXIS_X_TO_Y_5 = -5;
    /**
     * 关闭同轴坐标配置
     */
    public static final int SAME_AXIS_NORMAL = 0;
    /**
     * 同轴坐标配置（y:x 1:1）
     */
    public static final int SAME_AXIS_Y_TO_X_1 = 1;
    /**
     * 同轴坐标配置（y:x 1:2）
     */
    public static final int SAME_AXIS_Y_TO_X_2 = 2;
    /**
     * 同轴坐标配置（y:x 1:5）
     */
    public static final int SAME_AXIS_Y_TO_X_5 = 5;
    /**
     * x轴，y轴数字精度方式（3 * n）（如：0，3，6・・・）
     */
    public static final int MOD_THREE = 3;
    /**
     * x轴，y轴数字精度方式（2 * n）（如：0，2，4・・・）
     */
    public static final int MOD_TWO = 2;
    /**
     * x轴，y轴数字精度方式（5 * n）（如：0，5，10・・・）
     */
    public static final int MOD_FIVE = 5;
    /**
     * x轴，y轴数字精度方式（10 * n）（如：0，10，20・・・）
     */
    public static final int MOD_TEN = 10;
    /**
     * Origin gravity values are bit flags that can be ORed, such as TOP | LEFT = 17. CENTER is all
     * four flags together: 1 | 2 | 16 | 32 = 51.
     */
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int TOP = 16;
    public static final int BOTTOM = 32;
    public static final int CENTER = 51;
    /**
     * A tick size equal to these 0 defaults means "not set", so initAxisUnitX and initAxisUnitY
     * derive the size from the free space.
     */
    private static final float AXIS_DEFAULT_X = 0;
    private static final float AXIS_DEFAULT_Y = 0;
    private static final int AXIS_DEFAULT_X_MAX = 5;
    private static final int AXIS_DEFAULT_Y_MAX = 5;
    private static final int AXIS_WIDTH = 2;
    private static final float TEXT_SIZE = 12;
    private static final float AXIS_SCALE_X = 1;
    private static final float AXIS_SCALE_Y = 1;
    /***
     * 重复利用paint实例
     */
    private Paint mPaint = new Paint();
    /**
     * 可用x坐标
     */
    protected float useX;
    /**
     * 可用y坐标
     */
    protected float useY;
    /**
     * 边际
     */
    private float padding = 16;
    /**
     * 坐标准点X
     */
    private float originX = AXIS_DEFAULT_X;
    /**
     * 坐标准点Y
     */
    private float originY = AXIS_DEFAULT_Y;
    /**
     * X轴最后开始点X坐标
     */
    private float axisEndX = AXIS_DEFAULT_X;
    /**
     * Y轴最后开始点Y坐标
     */
    private float axisEndY = AXIS_DEFAULT_Y;
    /**
     * X轴负值部分起始点X坐标
     */
    private float axisStartX1 = AXIS_DEFAULT_X;
    /**
     * Y轴负负值部分起始点Y坐标
     */
    private float axisStartY1 = AXIS_DEFAULT_Y;
    /**
     * 轴刻度值X坐标
     */
    private float axisUnitValueX = AXIS_DEFAULT_X;
    /**
     * 轴刻度值Y坐标
     */
    private float axisUnitValueY = AXIS_DEFAULT_Y;
    /**
     * 刻度文字对齐方向、轴标题位置及原点标注位置的配置
     */
    protected int textAlignmentDirectionX = 0;
    /**
     * 0 right-aligns the Y labels and places them left of the Y axis. 1 left-aligns them to its
     * right and moves the Y title left of the axis. computeXY resets this to 0 on every draw.
     */
    protected int textAlignmentDirectionY = 0;
    /**
     * 1 moves the X axis title below the axis instead of above it. Only the top modes set it.
     */
    protected int locationGravity = 0;
    /**
     * -1 labels only the Y ticks whose whole value is maxAxisUnitY / 2 (integer division). A value
     * n > 1 labels every n-th tick. Any other value labels all ticks.
     */
    protected int isYHalf = 0;
    protected int isXHalf = 0;
    /**
     * Chooses where "O" is drawn. 1 centres it under or over the origin on the X label row, 2 puts
     * it in the Y label column level with the origin, and 0 puts it at the corner of the two label
     * rows.
     */
    protected int originXY = 0;
    /**
     * 同轴坐标指定参数（float类型）
     * -1：Y轴数值等于X轴数值，反之亦然
     * 负数：Y轴数值乘以（Math.abs(n)）等于X轴数值
     * 正数：X轴数值乘以（Math.abs(n)）等于Y轴数值
     */
    protected float sameAxisType = SAME_AXIS_NORMAL;
    /**
     * 坐标轴颜色（在xml中配置使用）
     */
    private int axisColor;
    /**
     * 坐标轴宽度（在xml中配置使用）
     */
    private float axisWidth;
    /**
     * X轴数字精度方式
     * 0：整数
     * 1：小数（保留一位小数，四舍五入）
     */
    private int axisTypeX;
    /**
     * Y轴数字精度方式
     * 0：整数
     * 1：小数（保留一位小数，四舍五入）
     */
    private int axisTypeY;
    /**
     * 坐标轴是否有边框（在xml中配置使用）
     */
    private boolean axisPadding;
    /**
     * 坐标轴刻度是否设置虚线（在xml中配置使用）
     */
    private boolean axisUnitDottedLine;
    /**
     * 坐标轴X刻度单位（在xml中配置使用）
     */
    private float axisUnitX = AXIS_DEFAULT_X;
    /**
     * 坐标轴X刻度最大单位数（在xml中配置使用）
     */
    private int maxAxisUnitX;
    /**
     * 坐标轴刻度Y单位（在xml中配置使用）
     */
    private float axisUnitY = AXIS_DEFAULT_Y;
    /**
     * 坐标轴Y刻度最大单位数（在xml中配置使用）
     */
    private int maxAxisUnitY;
    /**
     * (y轴)刻度尺默认的单位的缩放率
     * >1：(1-1.9999)
     */
    private float axisUnitScaleY;
    /**
     * (x轴)刻度尺默认的单位的缩放率
     * >1：(1-1.9999)
     */
    private float axisUnitScaleX;
    /**
     * 数值颜色（在xml中配置使用）
     */
    private int textColor;
    /**
     * 数值文字大小（在xml中配置使用）
     */
    private float textSize;
    /**
     * x轴上 x数据内容
     */
    private String textAxisX;
    /**
     * y轴上 y数据内容
     */
    private String textAxisY;
    /**
     * 手动设置坐标原点位置
     */
    private int gravity;
    /**
     * 刻度文字宽度
     */
    protected float textWidth;
    /**
     * 刻度文字高度
     */
    protected float textHeight;

    /**
     * Each attribute falls back to a default when the XML does not give it, so the view also works
     * when built from code with a null AttributeSet.
     */
    public CoordinateChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The defStyle passed by the three-argument constructor is used as the default style
        // attribute, and no default style resource is used.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CoordinateChartView,
                defStyle, 0);
        axisColor = ta.getColor(R.styleable.CoordinateChartView_axisColor,
                ContextCompat.getColor(context, R.color.colorPrimary));
        // The default axis stroke is 2 dip, converted to pixels for the current display.
        axisWidth = ta.getDimension(R.styleable.CoordinateChartView_axisWidth, getPixelForDip(AXIS_WIDTH));
        axisTypeX = ta.getInt(R.styleable.CoordinateChartView_axisTypeX, NUMBER);
        axisTypeY = ta.getInt(R.styleable.CoordinateChartView_axisTypeY, NUMBER);
        axisPadding = ta.getBoolean(R.styleable.CoordinateChartView_axisPadding, true);
        // The 16 dip margin is converted to pixels only when axisPadding is set; otherwise it is
        // 0. isPadding redoes this.
        padding = (axisPadding ? getPixelForDip(padding) : 0);
        axisUnitDottedLine = ta.getBoolean(R.styleable.CoordinateChartView_axisUnitDottedLine, true);
        // A tick size left out of the XML stays at the 0 default. That tells computeXY to divide
        // the free space evenly.
        axisUnitX = ta.getDimension(R.styleable.CoordinateChartView_axisUnitX, AXIS_DEFAULT_X);
        axisUnitY = ta.getDimension(R.styleable.CoordinateChartView_axisUnitY, AXIS_DEFAULT_Y);
        // With no attribute, each axis gets 5 ticks per side. This count is not checked here the
        // way setMaxAxisUnitX checks it.
        maxAxisUnitX = ta.getInteger(R.styleable.CoordinateChartView_maxAxisUnitX, AXIS_DEFAULT_X_MAX);
        maxAxisUnitY = ta.getInteger(R.styleable.CoordinateChartView_maxAxisUnitY, AXIS_DEFAULT_Y_MAX);
        textColor = ta.getColor(R.styleable.CoordinateChartView_textColor,
                ContextCompat.getColor(context, R.color.colorGray));
        // The 12 sp default is turned into pixels with the user's font scale applied, through
        // getPixelForSp.
        textSize = ta.getDimension(R.styleable.CoordinateChartView_textSize, getPixelForSp(TEXT_SIZE));
        textAxisX = ta.getString(R.styleable.CoordinateChartView_textAxisX);
        textAxisY = ta.getString(R.styleable.CoordinateChartView_textAxisY);
        // Missing or empty titles become "", so drawText in onDraw always receives a non-null
        // string.
        textAxisX = (TextUtils.isEmpty(textAxisX) ? "" : textAxisX);
        textAxisY = (TextUtils.isEmpty(textAxisY) ? "" : textAxisY);
        // The origin defaults to the centre of the view, with ticks on all four half-axes.
        gravity = ta.getInt(R.styleable.CoordinateChartView_coordinatesOriginGravity, CENTER);
        axisUnitScaleX = ta.getFloat(R.styleable.CoordinateChartView_axisUnitScaleX, AXIS_SCALE_X);
        axisUnitScaleY = ta.getFloat(R.styleable.CoordinateChartView_axisUnitScaleY, AXIS_SCALE_Y);
        // The TypedArray must be recycled after the last read. Reading from it afterwards is not
        // allowed.
        ta.recycle();
    }

    public CoordinateChartView(Context context) {
        // Chains to the two-argument constructor with no attributes, so every setting takes its
        // default.
        this(context, null);
    }

    public CoordinateChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 重置画笔，并设置成抗锯齿
     */
    protected void resetPaintWithAntiAlias(Paint paint, boolean antiAlias) {
        // mPaint is shared by every drawing step. reset clears the colour, stroke, text size,
        // alignment and path effect left by the previous step before anti-aliasing is set.
        paint.reset();
        paint.setAntiAlias(antiAlias);
    }

    /**
     * 将dip单位数值转化成像素数值
     */
    protected float getPixelForDip(float dip) {
        // Example: 16 dip on a display with density 2.0 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    /**
     * 将文字单位数值转化成像素数值
     */
    protected float getPixelForSp(float sp) {
        // A throwaway TextView turns sp into pixels, including the font scale. Example: 12 sp with
        // a scaled density of 2.0 gives 24 px.
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return textView.getTextSize();
    }

    /**
     * 小数类型：保留一位小数，四舍五入
     */
    @SuppressLint("DefaultLocale")
    protected String getFormatNumberAxisUnit(float value, int type) {
        // Integer types cast toward zero, so 2.9 gives "2" and -2.9 gives "-2". DECIMAL and
        // DISTANCE round to one place, so 2.46 gives "2.5". String.format uses the default locale,
        // so the decimal mark may be a comma. Unknown types fall through to plain concatenation,
        // so 2.5 gives "2.5".
        switch (type) {
            case NUMBER:
                return String.format("%d", (int) value);
            case DECIMAL:
                return String.format("%.1f", value);
            case TIME:
                return String.format("%d'", (int) value);
            case DATE:
                return String.format("%d天", (int) value);
            case DISTANCE:
                return String.format("%.1fm", value);
            case WEIGHT:
                return String.format("%dg", (int) value);
            case TEMP:
                return String.format("%d°C", (int) value);
            case ANGLE:
                return String.format("%d°", (int) value);
            case FREQUENCY:
                return String.format("%dHz", (int) value);
            default:
                return value + "";
        }
    }

    /**
     * 获取格式化的x轴刻度
     */
    protected String getFormatAxisUnitX(float num) {
        // The tick index is multiplied by axisUnitScaleX before formatting. Example: tick 3 with
        // scale 1.5 becomes 4.5, shown as "4" for NUMBER. With isXHalf of -1 and 5 ticks, only
        // ticks 2 and -2 are labelled. With isXHalf of 2, only even ticks are labelled and the
        // rest get "".
        if (isXHalf == -1) {
            return Math.abs((int) num) == maxAxisUnitX / 2 ? getFormatNumberAxisUnit(num * getAxisUnitScaleX(), axisTypeX) : "";
        } else if (isXHalf > 1) {
            return num % isXHalf == 0 ? getFormatNumberAxisUnit(num * getAxisUnitScaleX(), axisTypeX) : "";
        } else {
            return getFormatNumberAxisUnit(num * getAxisUnitScaleX(), axisTypeX);
        }
    }

    /**
     * 获取格式化的y轴刻度
     */
    protected String getFormatAxisUnitY(float num) {
        // Same rules as the X version, using isYHalf, maxAxisUnitY, axisUnitScaleY and axisTypeY.
        // The empty strings still take part in drawText, so hidden labels take no space.
        if (isYHalf == -1) {
            return Math.abs((int) num) == maxAxisUnitY / 2 ? getFormatNumberAxisUnit(num * getAxisUnitScaleY(), axisTypeY) : "";
        } else if (isYHalf > 1) {
            return (num % isYHalf == 0) ? getFormatNumberAxisUnit(num * getAxisUnitScaleY(), axisTypeY) : "";
        } else {
            return getFormatNumberAxisUnit(num * getAxisUnitScaleY(), axisTypeY);
        }
    }

    /**
     * 画坐标轴相关
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // initVariables runs before computeXY on every draw, so anything a subclass sets there,
        // such as gravity or sameAxisType, shapes this frame's layout.
        super.onDraw(canvas);
        initVariables();
        canvas.drawColor(Color.TRANSPARENT);
        /** 计算各个参数值 */
        computeXY();
        /** 画X,Y轴 */
        resetPaintWithAntiAlias(mPaint, true);
        {
            // All four segments start at the origin. In modes where a half-axis is absent,
            // computeXY sets its end to the origin, so that segment has zero length.
            mPaint.setColor(axisColor);
            mPaint.setStrokeWidth(axisWidth);
            /** x轴正值部分 */
            canvas.drawLine(originX, originY, axisEndX, originY, mPaint);
            /** y轴正值部分 */
            canvas.drawLine(originX, originY, originX, axisEndY, mPaint);
            /** x轴负值部分 */
            canvas.drawLine(originX, originY, axisStartX1, originY, mPaint);
            /** y轴负值部分 */
            canvas.drawLine(originX, originY, originX, axisStartY1, mPaint);
        }
        /** 画Y轴单位直线 */
        for (int i = maxAxisUnitY; i > 0; i--) {
            // Walks from the outermost tick down to 1. Tick 0 is the X axis itself and gets no
            // grid line. The maximum is handled first, so the Y title is drawn in the first pass.
            resetPaintWithAntiAlias(mPaint, true);
            {
                if (axisUnitDottedLine) {
                    // The view is moved to a software layer before the dash effect is set. The
                    // call repeats on every pass but affects the whole view.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        this.setLayerType(LAYER_TYPE_SOFTWARE, mPaint);
                    mPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
                }
                // 0 marks a side that the current gravity does not draw. The checks below skip any
                // line or label whose coordinate stayed 0.
                float startY = 0;
                float endY = 0;
                // Bottom modes have only the upper half of the Y axis, which is smaller screen y
                // and positive values. The non-short-circuit | still evaluates all three
                // comparisons.
                if (gravity == BOTTOM | gravity == (BOTTOM | LEFT) | gravity == (BOTTOM | RIGHT)) {
                    startY = originY - axisUnitY * i;
                }
                // Top modes have only the lower half of the Y axis, which is larger screen y and
                // negative values.
                if (gravity == TOP | gravity == (TOP | LEFT) | gravity == (TOP | RIGHT)) {
                    endY = originY + axisUnitY * i;
                }
                // Centre, left and right modes draw both halves. Example: originY 500, axisUnitY
                // 80 and i = 2 give startY 340 for tick +2 and endY 660 for tick -2.
                if (gravity == CENTER | gravity == LEFT | gravity == RIGHT) {
                    startY = originY - axisUnitY * i;
                    endY = originY + axisUnitY * i;
                }
                if (startY != 0) {
                    // Each horizontal grid line spans the full X extent, from the negative end to
                    // the positive end.
                    canvas.drawLine(axisStartX1, startY, axisEndX, startY, mPaint);
                }
                if (endY != 0) {
                    canvas.drawLine(axisStartX1, endY, axisEndX, endY, mPaint);
                }
                /** Y轴数值 */
                resetPaintWithAntiAlias(mPaint, true);
                {
                    mPaint.setColor(axisColor);
                    mPaint.setTextSize(textSize);
                    mPaint.setTextAlign(textAlignmentDirectionY == 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
                    // Ascent is negative, so this sum is usually negative. Example: ascent -22 and
                    // descent 6 give -16, and subtracting half of it moves the baseline 8 px down,
                    // centring the label on the grid line. This overwrites the textHeight set in
                    // computeXY, and the origin mark later reuses the overwritten value.
                    textHeight = fontMetrics.ascent + fontMetrics.descent;
                    if (startY != 0) {
                        // The upper tick is labelled +i and the lower tick -i, both in the label
                        // column at axisUnitValueX.
                        canvas.drawText(getFormatAxisUnitY(i), axisUnitValueX, startY - textHeight / 2, mPaint);
                    }
                    if (endY != 0) {
                        canvas.drawText(getFormatAxisUnitY(-i), axisUnitValueX, endY - textHeight / 2, mPaint);
                    }
                    // The Y title sits level with the outermost tick. It is shifted padding / 2
                    // right of the axis and left-aligned by default, or shifted left and
                    // right-aligned when the labels are on the right.
                    if (i == this.maxAxisUnitY) {
                        resetPaintWithAntiAlias(mPaint, true);
                        {
                            mPaint.setTextSize(textSize);
                            mPaint.setColor(textColor);
                            float x = originX + padding / 2;
                            if (textAlignmentDirectionY == 1) {
                                x = originX - padding / 2;
                                mPaint.setTextAlign(Paint.Align.RIGHT);
                            }
                            // The upper tick is used first. In top modes startY stays 0, so the
                            // lower tick is used.
                            if (startY != 0) {
                                canvas.drawText(textAxisY, x, startY, mPaint);
                            } else if (endY != 0) {
                                canvas.drawText(textAxisY, x, endY, mPaint);
                            }
                        }
                    }
                }
            }
        }
        /** X,Y轴原点数值 */
        resetPaintWithAntiAlias(mPaint, true);
        {
            mPaint.setColor(axisColor);
            mPaint.setTextSize(textSize);
            // The alignment follows the Y label column, so "O" lines up with the Y labels unless
            // the centred case below overrides it.
            mPaint.setTextAlign(textAlignmentDirectionY == 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
            if (originXY == 1) {
                // Top and bottom modes put "O" centred on the Y axis in the X label row.
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("O", originX, axisUnitValueY, mPaint);
            } else if (originXY == 2) {
                // Centre, left and right modes put "O" in the Y label column. It is centred on the
                // X axis with the same half-height shift used for the Y labels.
                canvas.drawText("O", axisUnitValueX, originY - textHeight / 2, mPaint);
            } else {
                canvas.drawText("O", axisUnitValueX, axisUnitValueY, mPaint);
            }
        }
        /** X轴单位直线 */
        for (int i = maxAxisUnitX; i > 0; i--) {
            // Mirrors the Y pass: outermost tick first, dashed vertical grid lines, labels, then
            // the X title at the outermost tick.
            resetPaintWithAntiAlias(mPaint, true);
            {
                if (axisUnitDottedLine) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        this.setLayerType(LAYER_TYPE_SOFTWARE, mPaint);
                    // The X grid uses a shorter dash pattern (5 on, 3 off) than the Y grid (10 on,
                    // 5 off).
                    mPaint.setPathEffect(new DashPathEffect(new float[]{5, 3}, 0));
                }
                // 0 again means "side not drawn". endX is right of the origin (positive) and
                // startX is left of it (negative).
                float endX = 0;
                float startX = 0;
                // Left modes have only the right half of the X axis.
                if (gravity == LEFT | gravity == (BOTTOM | LEFT) | gravity == (TOP | LEFT)) {
                    endX = originX + axisUnitX * i;
                }
                // Right modes have only the left half of the X axis.
                if (gravity == RIGHT | gravity == (BOTTOM | RIGHT) | gravity == (TOP | RIGHT)) {
                    startX = originX - axisUnitX * i;
                }
                // Centre, top and bottom modes draw both halves. Example: originX 500, axisUnitX
                // 89.6 and i = 1 give endX 589.6 and startX 410.4.
                if (gravity == CENTER | gravity == BOTTOM | gravity == TOP) {
                    startX = originX - axisUnitX * i;
                    endX = originX + axisUnitX * i;
                }
                if (endX != 0) {
                    // Each vertical grid line spans the full Y extent, from axisStartY1 to
                    // axisEndY.
                    canvas.drawLine(endX, axisStartY1, endX, axisEndY, mPaint);
                }
                if (startX != 0) {
                    canvas.drawLine(startX, axisStartY1, startX, axisEndY, mPaint);
                }
                /** X轴数值 */
                resetPaintWithAntiAlias(mPaint, true);
                {
                    mPaint.setColor(axisColor);
                    mPaint.setTextSize(textSize);
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    if (endX != 0) {
                        // X labels are centred on their tick in the row at axisUnitValueY, with +i
                        // on the right and -i on the left.
                        canvas.drawText(getFormatAxisUnitX(i), endX, axisUnitValueY, mPaint);
                    }
                    if (startX != 0) {
                        canvas.drawText(getFormatAxisUnitX(-i), startX, axisUnitValueY, mPaint);
                    }
                    if (i == this.maxAxisUnitX) {
                        resetPaintWithAntiAlias(mPaint, true);
                        {
                            mPaint.setTextSize(textSize);
                            mPaint.setColor(textColor);
                            float y;
                            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
                            // lineHeight is the full line box (bottom minus top), unlike the
                            // ascent + descent used for the Y labels.
                            float lineHeight = fontMetrics.bottom - fontMetrics.top;
                            // Example: originY 500, lineHeight 28 and padding 32 give a baseline
                            // of 488, just above the axis. In top modes locationGravity is 1 and
                            // the baseline becomes 544, below the axis.
                            y = originY - lineHeight + padding / 2;
                            if (locationGravity == 1) {
                                y = originY + lineHeight + padding / 2;
                            }
                            // When labels sit on the left, the title is right-aligned so it ends
                            // at the outermost tick. Otherwise the default left alignment after
                            // reset makes it start there.
                            if (textAlignmentDirectionX == 0) {
                                mPaint.setTextAlign(Paint.Align.RIGHT);
                            }
                            // The right-hand tick is used first. In right modes endX stays 0, so
                            // the left-hand tick is used.
                            if (endX != 0) {
                                canvas.drawText(textAxisX, endX, y, mPaint);
                            } else if (startX != 0) {
                                canvas.drawText(textAxisX, startX, y, mPaint);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 计算各个参数值
     */
    private void computeXY() {
        resetPaintWithAntiAlias(mPaint, true);
        mPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // textHeight here is the full line height. The space reserved for labels is based on it,
        // while the Y pass in onDraw later replaces it.
        textHeight = fontMetrics.bottom - fontMetrics.top;
        // The label column is sized from the formatted largest Y tick. If isYHalf hides that
        // label, the string is "" and the width is 0.
        textWidth = mPaint.measureText(getFormatAxisUnitY(maxAxisUnitY));
        // The label space and padding are reserved on both sides. Example: width 1000, padding 32
        // and textWidth 20 give useX = 1000 - 104 = 896.
        useX = getWidth() - ((padding + textWidth) * 2);
        useY = getHeight() - ((padding + textHeight) * 2);
        // Only some modes set these flags, so each draw starts them from 0.
        textAlignmentDirectionX = textAlignmentDirectionY = locationGravity = originXY = 0;
        // There is no default branch. Any gravity value other than the nine listed keeps the
        // coordinates from the previous draw, or the 0 defaults.
        switch (gravity) {
            case CENTER://中央模式
                // Both axes extend both ways from the origin, so each half gets half the free
                // space. Example: useX 896 with 5 ticks gives 896 / 10 = 89.6 px per tick.
                initAxisUnitX(2);
                initAxisUnitY(2);
                // getWidth() / 2 is integer division, so a width of 1001 puts the origin at 500.
                originX = getWidth() / 2;
                originY = getHeight() / 2;
                axisEndX = originX + axisUnitX * maxAxisUnitX;
                axisEndY = originY - axisUnitY * maxAxisUnitY;
                axisStartX1 = originX - axisUnitX * maxAxisUnitX;
                axisStartY1 = originY + axisUnitY * maxAxisUnitY;
                // Y labels end padding / 2 left of the Y axis. The X label baseline sits one text
                // height plus padding / 2 below the X axis.
                axisUnitValueX = originX - padding / 2;
                axisUnitValueY = originY + (textHeight + padding / 2);
                originXY = 2;
                break;
            case LEFT://左模式
                // Only the right half of the X axis exists, so X uses the whole free width. Y
                // still has two halves.
                initAxisUnitX(1);
                initAxisUnitY(2);

                // The origin is moved right by the padding plus the widest Y label, leaving room
                // for the label column.
                originX = padding + textWidth;
                originY = getHeight() / 2;
                axisEndX = originX + axisUnitX * maxAxisUnitX;
                axisEndY = originY - axisUnitY * maxAxisUnitY;
                // Setting the negative X end equal to the origin removes the left half-axis.
                axisStartX1 = originX;
                axisStartY1 = originY + axisUnitY * maxAxisUnitY;
                axisUnitValueX = originX - padding / 2;
                axisUnitValueY = originY + (textHeight + padding / 2);

                originXY = 2;
                break;
            case RIGHT://右模式
                initAxisUnitX(1);
                initAxisUnitY(2);

                // The origin is moved in from the right edge by the same reserved amount that left
                // mode uses on the left.
                originX = getWidth() - (padding + textWidth);
                originY = getHeight() / 2;
                axisEndX = originX;
                axisEndY = originY - axisUnitY * maxAxisUnitY;
                axisStartX1 = originX - axisUnitX * maxAxisUnitX;
                axisStartY1 = originY + axisUnitY * maxAxisUnitY;
                // The label column moves padding / 2 to the right of the Y axis, so the Y labels
                // are drawn left-aligned after the flag set below.
                axisUnitValueX = originX + padding / 2;
                axisUnitValueY = originY + (textHeight + padding / 2);

                // Y labels and the origin mark become left-aligned on the right of the axis.
                textAlignmentDirectionY = 1;

                originXY = 2;
                //x,Y轴（左，右，上，下）数值在使用的数值单位个值下的配置
                textAlignmentDirectionX = 1;
                break;
            case TOP://上模式
                // Only the lower half of the Y axis exists, so Y uses the whole free height.
                initAxisUnitX(2);
                initAxisUnitY(1);

                originX = getWidth() / 2;
                // The origin is moved down by padding plus one text height, leaving room for the X
                // labels above the axis.
                originY = padding + textHeight;
                axisEndX = originX + axisUnitX * maxAxisUnitX;
                axisEndY = originY;
                axisStartX1 = originX - axisUnitX * maxAxisUnitX;
                axisStartY1 = originY + axisUnitY * maxAxisUnitY;
                axisUnitValueX = originX - padding / 2;
                // The X labels are drawn above the axis, and locationGravity 1 moves the X title
                // below it.
                axisUnitValueY = originY - padding / 2;

                originXY = 1;
                locationGravity = 1;
                break;
            case BOTTOM://下模式
                initAxisUnitX(2);
                initAxisUnitY(1);

                originX = getWidth() / 2;
                // The origin is raised from the bottom edge by the reserved label height. The X
                // labels hang below it.
                originY = getHeight() - (padding + textHeight);
                axisEndX = originX + axisUnitX * maxAxisUnitX;
                axisEndY = originY - axisUnitY * maxAxisUnitY;
                axisStartX1 = originX - axisUnitX * maxAxisUnitX;
                axisStartY1 = originY;
                axisUnitValueX = originX - padding / 2;
                axisUnitValueY = originY + (textHeight + padding / 2);

                originXY = 1;
                break;
            case TOP | LEFT: //左上模式
                // Corner modes have one half of each axis, so both tick sizes come from the whole
                // free space. originXY stays 0, which puts "O" at the corner of the label rows.
                initAxisUnitForXY();

                originX = padding + textWidth;
                originY = padding + textHeight;
                axisEndX = originX + axisUnitX * maxAxisUnitX;
                axisEndY = originY;
                axisStartX1 = originX;
                axisStartY1 = originY + axisUnitY * maxAxisUnitY;
                axisUnitValueX = originX - padding / 2;
                axisUnitValueY = originY - padding / 2;

                locationGravity = 1;
                break;
            case BOTTOM | LEFT: //左下模式
                initAxisUnitForXY();

                originX = padding + textWidth;
                originY = getHeight() - (padding + textHeight);
                axisEndX = originX + axisUnitX * maxAxisUnitX;
                axisEndY = originY - axisUnitY * maxAxisUnitY;
                axisStartX1 = originX;
                axisStartY1 = originY;
                axisUnitValueX = originX - padding / 2;
                axisUnitValueY = originY + (textHeight + padding / 2);
                break;
            case BOTTOM | RIGHT://右下模式
                initAxisUnitForXY();

                originX = getWidth() - (padding + textWidth);
                originY = getHeight() - (padding + textHeight);
                axisEndX = originX;
                axisEndY = originY - axisUnitY * maxAxisUnitY;
                axisStartX1 = originX - axisUnitX * maxAxisUnitX;
                axisStartY1 = originY;
                axisUnitValueX = originX + padding / 2;
                axisUnitValueY = originY + (textHeight + padding / 2);

                textAlignmentDirectionY = 1;
                //x,Y轴（左，右，上，下）数值在使用的数值单位个值下的配置
                textAlignmentDirectionX = 1;
                break;
            case TOP | RIGHT://右上模式
                initAxisUnitForXY();

                // This is the same reserved offset as padding + textWidth in the other right-side
                // modes, written as two subtractions.
                originX = getWidth() - padding - textWidth;
                originY = padding + textHeight;
                axisEndX = originX;
                axisEndY = originY;
                axisStartX1 = originX - axisUnitX * maxAxisUnitX;
                axisStartY1 = originY + axisUnitY * maxAxisUnitY;
                axisUnitValueX = originX + padding / 2;
                axisUnitValueY = originY - padding / 2;

                textAlignmentDirectionY = 1;
                //x,Y轴（左，右，上，下）数值在使用的数值单位个值下的配置
                textAlignmentDirectionX = 1;
                locationGravity = 1;
                break;
        }
    }

    /**
     * Example: useX 896 with 5 ticks gives 179.2 px per tick. isSameAxisType then applies to both
     * signs here, while initAxisUnitX and initAxisUnitY apply only one sign each.
     */
    protected void initAxisUnitForXY() {
        // 将x,y刻度设置为最大单位份数
        axisUnitX = (axisUnitX == AXIS_DEFAULT_X ? Math.abs(useX / maxAxisUnitX) : axisUnitX);
        axisUnitY = (axisUnitY == AXIS_DEFAULT_Y ? Math.abs(useY / maxAxisUnitY) : axisUnitY);
        isSameAxisType();
    }

    /**
     * 同轴配置
     */
    private void isSameAxisType() {
        //值>0，按比例由X轴刻度计算Y轴刻度
        if (sameAxisType > 0) {
            // Example: sameAxisType 2 and axisUnitX 40 px give axisUnitY 80 px, replacing any
            // value derived or set before.
            axisUnitY = axisUnitX * sameAxisType;
        }
        //值<0，按比例由Y轴刻度计算X轴刻度
        else if (sameAxisType < 0) {
            // Example: sameAxisType -5 and axisUnitY 20 px give axisUnitX 100 px.
            axisUnitX = axisUnitY * Math.abs(sameAxisType);
        }
    }

    /**
     * sides is 2 when the X axis extends both ways from the origin and 1 when it extends one way.
     * A derived size is written back into axisUnitX, so later draws keep it instead of dividing
     * the free space again.
     */
    protected void initAxisUnitX(int sides) {
        // 未设置刻度时，按可用宽度等分x刻度
        axisUnitX = (axisUnitX == AXIS_DEFAULT_X ? Math.abs(useX / (sides * maxAxisUnitX)) : axisUnitX);
        // Only a positive ratio is applied here. computeXY sets X before Y, so a Y derived from X
        // is then kept by initAxisUnitY because it is no longer 0.
        if (sameAxisType > 0) {
            isSameAxisType();
        }
    }

    protected void initAxisUnitY(int sides) {
        // 未设置刻度时，按可用高度等分y刻度
        axisUnitY = (axisUnitY == AXIS_DEFAULT_Y ? Math.abs(useY / (sides * maxAxisUnitY)) : axisUnitY);
        // A negative ratio is applied only after Y is known. It overwrites the X size that
        // initAxisUnitX just produced.
        if (sameAxisType < 0) {
            isSameAxisType();
        }
    }

    public int getGravity() {
        return gravity;
    }

    /**
     * 手动配置坐标原位置
     * CENTER|LEFT|RIGHT|TOP|BOTTOM
     */
    public CoordinateChartView setGravity(int gravity) {
        // The value is read by computeXY on the next draw. Nothing here requests that draw.
        this.gravity = gravity;
        return this;
    }

    public float getSameAxisType() {
        // The int passed to setSameAxis is returned as a float.
        return sameAxisType;
    }

    /**
     * 设置同轴（SAME_AXIS_NORMAL/SAME_AXIS_X_TO_Y_2/SAME_AXIS_X_TO_Y_1/SAME_AXIS_X_TO_Y_5）
     */
    public CoordinateChartView setSameAxis(int sameAxis) {
        // The sign chooses the direction: positive derives the Y tick size from X, negative
        // derives X from Y, and 0 leaves both independent.
        this.sameAxisType = sameAxis;
        return this;
    }

    public int getAxisTypeX() {
        return axisTypeX;
    }

    /**
     * 设置坐标轴X数字格式化方式
     */
    public CoordinateChartView setAxisTypeX(int axisTypeX) {
        // Any int is accepted. Values without a case in getFormatNumberAxisUnit are shown by plain
        // float concatenation.
        this.axisTypeX = axisTypeX;
        return this;
    }

    public int getAxisTypeY() {
        return axisTypeY;
    }

    /**
     * 设置坐标轴Y数字格式化方式
     */
    public CoordinateChartView setAxisTypeY(int axisTypeY) {
        this.axisTypeY = axisTypeY;
        return this;
    }

    public int getAxisColor() {
        return axisColor;
    }

    /**
     * 坐标轴颜色
     */
    public CoordinateChartView setAxisColor(int axisColor) {
        this.axisColor = axisColor;
        return this;
    }

    public float getAxisWidth() {
        return axisWidth;
    }

    /**
     * 坐标轴宽度（px）
     */
    public CoordinateChartView setAxisWidth(float axisWidth) {
        // The value is in pixels and is applied as the stroke width of the four axis lines on the
        // next draw.
        this.axisWidth = axisWidth;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * 文字颜色
     */
    public CoordinateChartView setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * 文字像素（px）
     */
    public CoordinateChartView setTextSize(float textSize) {
        // The value is in pixels. It also changes textWidth and textHeight on the next computeXY,
        // and with them the space reserved around the axes.
        this.textSize = textSize;
        return this;
    }

    /**
     * 坐标轴四周是否留出边框（在xml中配置使用）
     */
    public CoordinateChartView isPadding(boolean axisPadding) {
        this.axisPadding = axisPadding;
        // This recomputes 16 dip, replacing any raw value given to setPadding earlier.
        this.padding = (axisPadding ? getPixelForDip(16) : 0);
        return this;
    }

    /**
     * 坐标轴刻度是否设置虚线（在xml中配置使用）
     */
    public CoordinateChartView isAxisUnitDottedLine(boolean axisUnitDottedLine) {
        this.axisUnitDottedLine = axisUnitDottedLine;
        return this;
    }

    public int getMaxAxisUnitX() {
        return maxAxisUnitX;
    }

    /**
     * 设置坐标轴X刻度最大单位数（在xml中配置使用）
     */
    public CoordinateChartView setMaxAxisUnitX(int maxAxisUnitX) {
        // Zero and negatives are rejected. The count bounds the tick loops in onDraw and divides
        // the free space in initAxisUnitX. Once a tick size has been derived it is no longer 0, so
        // a new count changes the axis length, not the spacing.
        if (maxAxisUnitX <= 0)
            throw new IllegalArgumentException("maxAxisUnitX can not is 0 or less than 0");
        this.maxAxisUnitX = maxAxisUnitX;
        return this;
    }

    public int getMaxAxisUnitY() {
        return maxAxisUnitY;
    }

    /**
     * 设置坐标轴Y刻度最大单位数（在xml中配置使用）
     */
    public CoordinateChartView setMaxAxisUnitY(int maxAxisUnitY) {
        if (maxAxisUnitY <= 0)
            throw new IllegalArgumentException("maxAxisUnitY can not is 0 or less than 0");
        this.maxAxisUnitY = maxAxisUnitY;
        return this;
    }

    public float getAxisUnitScaleX() {
        return axisUnitScaleX;
    }

    /**
     * 设置x刻度的缩放率
     * ">1:(1~1.9999)"
     */
    public CoordinateChartView setAxisUnitScaleX(float axisUnitScaleX) {
        // Zero and negatives are replaced by 1, so -2 becomes 1. The scale multiplies each tick
        // index before formatting.
        this.axisUnitScaleX = (axisUnitScaleX <= 0 ? 1 : axisUnitScaleX);
        return this;
    }

    public float getAxisUnitScaleY() {
        return axisUnitScaleY;
    }

    /**
     * 设置y刻度的缩放率
     * ">1:(1~1.9999)"
     */
    public CoordinateChartView setAxisUnitScaleY(float axisUnitScaleY) {
        this.axisUnitScaleY = (axisUnitScaleY <= 0 ? 1 : axisUnitScaleY);
        return this;
    }

    public float getAxisUnitX() {
        return axisUnitX;
    }

    /**
     * 坐标轴刻度X单位像素（自动在这里进行dip->px转化）
     * 参数为dip值，取绝对值
     */
    public CoordinateChartView setAxisUnitX(float axisUnitX) {
        // 0 is rejected because it is the "not set" marker that makes computeXY derive the size.
        // The dip value is made positive and converted, so -20 dip at density 2.0 gives 40 px.
        if (axisUnitX == 0) {
            throw new IllegalArgumentException("axisUnitX value can not is 0");
        }
        this.axisUnitX = getPixelForDip(Math.abs(axisUnitX));
        return this;
    }

    public float getAxisUnitY() {
        return axisUnitY;
    }

    /**
     * 坐标轴刻度Y单位像素（自动在这里进行dip->px转化）
     * 参数为dip值，取绝对值
     */
    public CoordinateChartView setAxisUnitY(float axisUnitY) {
        if (axisUnitY == 0) {
            throw new IllegalArgumentException("axisUnitY value can not is 0");
        }
        this.axisUnitY = getPixelForDip(Math.abs(axisUnitY));
        return this;
    }

    public String getTextAxisX() {
        return textAxisX;
    }

    /**
     * 设置x轴要显示的内容
     */
    public CoordinateChartView setTextAxisX(String textAxisX) {
        // null is rejected because drawText in onDraw needs a string. "" simply shows no title.
        if (textAxisX == null)
            throw new IllegalArgumentException("textAxisX can not is null");
        this.textAxisX = textAxisX;
        return this;
    }

    public String getTextAxisY() {
        return textAxisY;
    }

    /**
     * 设置y轴要显示的内容
     */
    public CoordinateChartView setTextAxisY(String textAxisY) {
        if (textAxisY == null) {
            throw new IllegalArgumentException("textAxisY is null");
        }
        this.textAxisY = textAxisY;
        return this;
    }

    /**
     * 获取坐标原点X
     */
    public float getOriginX() {
        // This and the following coordinate getters return what the last computeXY produced.
        // Before the first draw they hold the 0 defaults.
        return originX;
    }

    /**
     * 获取坐标原点Y
     */
    public float getOriginY() {
        return originY;
    }

    /**
     * 获取X轴正值部分X坐标
     */
    public float getAxisEndX() {
        return axisEndX;
    }

    /**
     * 获取Y轴正值部分Y坐标
     */
    public float getAxisEndY() {
        return axisEndY;
    }

    /**
     * 获取X轴负值部分X坐标
     */
    public float getAxisStartX1() {
        return axisStartX1;
    }

    /**
     * 获取Y轴负值部分Y坐标
     */
    public float getAxisStartY1() {
        return axisStartY1;
    }

    /**
     * 获取y轴数值坐标
     */
    public float getAxisUnitValueX() {
        // This is the x position of the Y label column, which moves left or right of the axis
        // depending on the gravity mode.
        return axisUnitValueX;
    }

    /**
     * 获取x轴数值坐标
     */
    public float getAxisUnitValueY() {
        // This is the baseline y of the X label row, above the axis in top modes and below it
        // otherwise.
        return axisUnitValueY;
    }

    public CoordinateChartView setIsYHalf(int num) {
        // -1 shows only the middle tick label and a value n > 1 shows every n-th label. Other
        // values show all labels.
        this.isYHalf = num;
        return this;
    }

    public CoordinateChartView setIsXHalf(int num) {
        this.isXHalf = num;
        return this;
    }

    public CoordinateChartView setPadding(float padding) {
        // The value is taken as raw pixels with no dip conversion. A later isPadding call replaces
        // it with 16 dip or 0.
        this.padding = padding;
        return this;
    }

    /**
     * Called at the start of every onDraw, before the layout is computed. This is where subclasses
     * set gravity, ratios and label options for the frame.
     */
    protected abstract void initVariables();

}

/*
 * Draws a line chart with index labels along the bottom, a gradient fill under the line and, after
 * a touch, a highlighted point with a marker and text lines. onDraw reads chartWidth and
 * chartHeight from the measured size, then draws the labels, the segments, the fill and the
 * selection, so the fill lands over the segments. x is scaled by chartWidth / (points.size() - 1),
 * and y is taken modulo verticalDivisions before scaling. A touch rounds to the nearest step and
 * stores it in selectedIndex. The data comes from initData.
 */
package com.taltalio.healthlinyi.weight.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.utils.LogUtils;
import com.taltalio.healthlinyi.weight.charts.model.ChartPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 线性折线图
 */
public class LineChartView extends View {

    Context context;
    private String labelColor = "#271638";
    private String lineColor = "#271638";
    /**
     * Given in dp; initData replaces it with DensityUtils.dp2px of itself, so after construction
     * it holds the converted size.
     */
    private int labelTextSize = 10;
    private List<ChartPoint> points;
    private List<List<String>> tooltipLines;
    /**
     * Number of vertical units; a point's height is (y modulo this count) times chartHeight /
     * verticalDivisions.
     */
    private int verticalDivisions = 10;
    private int chartHeight;//高度
    private int chartWidth;//宽度
    /**
     * -1 means nothing is selected; onTouchEvent sets it to the nearest step, which can lie past
     * the last point.
     */
    private int selectedIndex = -1;

    public LineChartView(Context context) {
        super(context);
        this.context = context;
        initData();
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initData();
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initData();
    }

    private void drawArea(Canvas canvas) {
        Paint paint = new Paint();
        paint.setTextSize(DensityUtils.dp2px(context, 2));
        paint.setColor(Color.parseColor(lineColor));
        paint.setStrokeWidth(DensityUtils.dp2px(context, 1));
        // One step per gap between points, so at least two points are needed; integer division
        // drops the remainder, e.g. width 1050 over 8 gaps gives 131.
        int xUnitLength = chartWidth / (points.size() - 1);
        int yUnitLength = chartHeight / verticalDivisions;
        Path path = new Path();
        float currentX = 0;
        float firstY = 0;
        for (int i = 0; i < points.size(); i++) {
            ChartPoint point = points.get(i);
            currentX = point.x * xUnitLength;
            // y wraps modulo verticalDivisions, so with 10 divisions y=4 and y=14 both sit 4 units
            // up; at height 500 the unit is 50, and y=4 gives currentY = 500 - 200 = 300.
            int temp = point.y % verticalDivisions;
            float currentY = chartHeight - temp * yUnitLength;
            if (i == 0) {
                path.moveTo(currentX, currentY);
                firstY = currentY;
            } else {
                path.lineTo(currentX, currentY);
            }
        }
        // 从最后一个点向下闭合成填充区域
        path.lineTo(currentX, chartHeight - DensityUtils.dp2px(context, 20));
        path.lineTo(0, chartHeight - DensityUtils.dp2px(context, 20));
        path.lineTo(0, firstY);
        path.close();
        // Vertical gradient from #beb8cc at the top of the view to white at the bottom; CLAMP
        // holds the end colors outside that range.
        Shader shader = new LinearGradient(0, 0, 0, chartHeight,
                new int[]{Color.parseColor("#beb8cc"),
                        Color.WHITE},
                null, Shader.TileMode.CLAMP);

        paint.setShader(shader);
        canvas.drawPath(path, paint);
    }

    private void drawLines(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor(lineColor));
        paint.setStrokeWidth(DensityUtils.dp2px(context, 1));
        int xUnitLength = chartWidth / (points.size() - 1);
        int yUnitLength = chartHeight / verticalDivisions;
        // One segment per adjacent pair, so n points give n-1 segments; y uses the same modulo
        // mapping as drawArea, so the segments follow the top edge of the fill.
        for (int i = 0; i < points.size() - 1; i++) {
            float startX = points.get(i).x * xUnitLength;
            float startY = chartHeight - (points.get(i).y % verticalDivisions) * yUnitLength;
            float endX = points.get(i + 1).x * xUnitLength;
            float endY = chartHeight - (points.get(i + 1).y % verticalDivisions) * yUnitLength;
            LogUtils.logVerbose("uilog", "startX:" + startX + " startY:" + startY + " endX:" + endX + " endY:" + endY);
            canvas.drawLine(startX, startY, endX, endY, paint);
        }

    }

    private void drawSelectedPoint(Canvas canvas) {
        // Returns early when nothing is selected or the index is past the last point, as after a
        // touch right of the last step.
        if (selectedIndex < 0 || selectedIndex >= points.size()) return;
        ChartPoint point = points.get(selectedIndex);
        int xUnitLength = chartWidth / (points.size() - 1);
        int yUnitLength = chartHeight / verticalDivisions;
        // x comes from selectedIndex rather than point.x; the two agree while each point's x
        // equals its list position, as in the data from initData.
        float curX = selectedIndex * xUnitLength;
        float curY = chartHeight - (point.y % verticalDivisions) * yUnitLength;
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#beb8cc"));
        paint.setStrokeWidth(DensityUtils.dp2px(context, 1));
        paint.setTextSize(DensityUtils.dp2px(context, 2));
        // The marker runs from the top to 30 dp above the bottom; since a new Paint fills by
        // default, a 3 dp circle covered by a 2 dp white one leaves a ring, and a 2 dp dot marks
        // the marker's foot.
        canvas.drawLine(curX, 0, curX, chartHeight - DensityUtils.dp2px(context, 30), paint);
        canvas.drawCircle(curX, curY, DensityUtils.dp2px(context, 3), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(curX, curY, DensityUtils.dp2px(context, 2), paint);
        paint.setColor(Color.parseColor("#beb8cc"));
        canvas.drawCircle(curX, chartHeight - DensityUtils.dp2px(context, 30), DensityUtils.dp2px(context, 2), paint);
        // Text is optional: nothing more is drawn if there is no list, no entry for this index or
        // an empty entry.
        if (null == tooltipLines) return;
        int lsize = tooltipLines.size();
        if (lsize <= selectedIndex) return;
        List<String> lines = tooltipLines.get(selectedIndex);
        if (null == lines || lines.size() <= 0) return;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (!TextUtils.isEmpty(line)) {
                // Text starts 10 px right of the marker and reserves 70 dp of width; line i sits
                // 11·(i+1) dp from the top, and a skipped empty string still keeps its slot.
                float lineCurX = curX + 10;
                float lineCurY = DensityUtils.dp2px(context, 11) * (1 + i);
                if (lineCurX + DensityUtils.dp2px(context, 70) > chartWidth) {//超过宽度时，文本移到选中线左侧
                    lineCurX = lineCurX - DensityUtils.dp2px(context, 70);
                }
                paint.setColor(Color.BLACK);
                paint.setTextSize(DensityUtils.dp2px(context, 9));
                canvas.drawText(line, lineCurX, lineCurY, paint);
            }
        }

    }

    private void initData() {
        // Converted in place, so this must run once per instance; each constructor calls it
        // exactly once.
        labelTextSize = DensityUtils.dp2px(context, labelTextSize);
        // Fixed sample data: nine points with x from 0 to 8 and y below 10, plus one tooltip list
        // per point at the same index.
        points = new ArrayList<>();
        ChartPoint point1 = new ChartPoint(0, 4);
        points.add(point1);
        ChartPoint point2 = new ChartPoint(1, 3);
        points.add(point2);
        ChartPoint point3 = new ChartPoint(2, 6);
        points.add(point3);
        ChartPoint point4 = new ChartPoint(3, 5);
        points.add(point4);
        ChartPoint point5 = new ChartPoint(4, 9);
        points.add(point5);
        ChartPoint point6 = new ChartPoint(5, 5);
        points.add(point6);
        ChartPoint point7 = new ChartPoint(6, 6);
        points.add(point7);
        ChartPoint point8 = new ChartPoint(7, 3);
        points.add(point8);
        ChartPoint point9 = new ChartPoint(8, 6);
        points.add(point9);

        tooltipLines = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        lines.add("2016-11-10");
        lines.add("交易金额：888");
        lines.add("交易笔数：8笔");
        lines.add("差 异 账：1笔");
        tooltipLines.add(lines);
        List<String> lines2 = new ArrayList<>();
        lines2.add("2016-11-10");
        lines2.add("交易金额：888");
        lines2.add("交易笔数：8笔");
        lines2.add("差 异 账：1笔");
        tooltipLines.add(lines2);
        List<String> lines3 = new ArrayList<>();
        lines3.add("2016-11-10");
        lines3.add("交易金额：888");
        lines3.add("交易笔数：8笔");
        lines3.add("差 异 账：1笔");
        tooltipLines.add(lines3);
        List<String> lines4 = new ArrayList<>();
        lines4.add("2016-11-10");
        lines4.add("交易金额：888");
        lines4.add("交易笔数：8笔");
        lines4.add("差 异 账：1笔");
        tooltipLines.add(lines4);
        List<String> lines5 = new ArrayList<>();
        lines5.add("2016-11-10");
        lines5.add("交易金额：888");
        lines5.add("交易笔数：8笔");
        lines5.add("差 异 账：1笔");
        tooltipLines.add(lines5);
        List<String> lines6 = new ArrayList<>();
        lines6.add("2016-11-10");
        lines6.add("交易金额：888");
        lines6.add("交易笔数：8笔");
        lines6.add("差 异 账：1笔");
        tooltipLines.add(lines6);
        List<String> lines7 = new ArrayList<>();
        lines7.add("2016-11-10");
        lines7.add("交易金额：888");
        lines7.add("交易笔数：8笔");
        lines7.add("差 异 账：1笔");
        tooltipLines.add(lines7);
        List<String> lines8 = new ArrayList<>();
        lines8.add("2016-11-10");
        lines8.add("交易金额：888");
        lines8.add("交易笔数：8笔");
        lines8.add("差 异 账：1笔");
        tooltipLines.add(lines8);
        List<String> lines9 = new ArrayList<>();
        lines9.add("2016-11-10");
        lines9.add("交易金额：888");
        lines9.add("交易笔数：8笔");
        lines9.add("差 异 账：1笔");
        tooltipLines.add(lines9);

    }

    /**
     * Labels are the step indices drawn at each step's x with their baseline on the bottom edge;
     * one Paint is reused, so both branches set color, width, boldness and size, with the selected
     * index bold, black and 12 dp.
     */
    public void drawAxisLabels(Canvas canvas) {
        Paint paint = new Paint();

        int xLength = chartWidth / (points.size() - 1);

        for (int i = 0; i < points.size(); i++) {
            if (selectedIndex == i) {
                paint.setColor(Color.BLACK);
                paint.setStrokeWidth(DensityUtils.dp2px(context, 2));
                paint.setTextSize(DensityUtils.dp2px(context, 12));
                paint.setFakeBoldText(true);
            } else {
                paint.setColor(Color.parseColor(labelColor));
                paint.setStrokeWidth(DensityUtils.dp2px(context, 2));
                paint.setFakeBoldText(false);
                paint.setTextSize(labelTextSize);
            }
            canvas.drawText(i + "", i * xLength, chartHeight, paint);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Leaves a 10 dp margin on the right for the last point and its label; the size is read
        // again on every draw rather than kept from onSizeChanged.
        chartWidth = getMeasuredWidth() - DensityUtils.dp2px(context, 10);
        chartHeight = getMeasuredHeight();
        drawAxisLabels(canvas);
        drawLines(canvas);
        drawArea(canvas);
        drawSelectedPoint(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float clickX = event.getX();
        int xUnitLength = chartWidth / (points.size() - 1);
        // Rounds to the nearest step by adding 0.5 before truncating; with step 131, x=200 gives
        // 1.53 + 0.5 = 2.03, so index 2, and x=190 gives 1.95, so index 1.
        int index = (int) (clickX / xUnitLength + 0.5);
        if (selectedIndex != index) {
            selectedIndex = index;
            // Redraws only when the selection changes; returning true keeps the rest of the
            // gesture coming, so dragging moves the selection.
            postInvalidate();
        }
        return true;
    }
}

package com.taltalio.healthlinyi.weight.charts.model;

/** One data point of LineChartView: x is the index along the axis, y the value. */
public class ChartPoint {
    public int x;
    public int y;

    public ChartPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}

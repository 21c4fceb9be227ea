/*
 * A custom view that draws a percentage line chart over a grid. It draws nine horizontal lines and
 * seven vertical lines, and the vertical lines are shifted by gridOffset quarter-columns. values
 * are plotted one point per 1/24 of the width as a filled, stroked path, aligned to the right in
 * left-to-right layouts and mirrored in right-to-left ones, with an optional border. Colors and
 * stroke widths come from XML attributes and fall back to the app's default color and dimension
 * resources. values survive state saving through a Bundle.
 */
package com.pridalio.sta.utils.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;


import com.pridalio.sta.R;

import java.util.ArrayList;

import common.AppGlobals;

public class Graph extends View {
    /**
     * Each unit moves the vertical grid lines by a quarter of a column; the default shift is one
     * quarter.
     */
    public int gridOffset;
    /**
     * Read as percentages: 100 plots at the top edge and 0 at the bottom.
     */
    public ArrayList<Integer> values;

    public final Paint gridPaint;
    public final Paint edgePaint;

    public final Paint fillPaint;
    public final Paint graphPaint;
    public final Path graphPath;
    public final boolean edgeVisible;

    public Graph(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.gridOffset = 1;
        this.values = new ArrayList<>();
        this.gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.graphPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.graphPath = new Path();

        edgePaint.setStyle(Paint.Style.STROKE);

        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.Graph, 0, 0);
        int defaultColor = AppGlobals.Companion.getInstance().defaultColor;
        gridPaint.setColor(attributes.getColor(R.styleable.Graph_gridColor, defaultColor));
        edgePaint.setColor(attributes.getColor(R.styleable.Graph_edgeColor, defaultColor));
        edgePaint.setStrokeWidth(attributes.getDimension(R.styleable.Graph_edgeStrokeWidth, getResources().getDimension(R.dimen.graph_edge_stroke_width)));
        int color = attributes.getColor(R.styleable.Graph_graphColor, defaultColor);
        graphPaint.setColor(color);
        graphPaint.setStyle(Paint.Style.STROKE);
        graphPaint.setStrokeWidth(attributes.getDimension(R.styleable.Graph_graphStrokeWidth, getResources().getDimension(R.dimen.graph_graph_stroke_width)));
        // The fill uses the graph color's RGB at alpha 120 of 255, so the area is half-transparent
        // under the line.
        fillPaint.setColor(Color.argb(120, Color.red(color), Color.green(color), Color.blue(color)));
        fillPaint.setStyle(Paint.Style.FILL);
        graphPath.setFillType(Path.FillType.EVEN_ODD);

        edgeVisible = attributes.getBoolean(R.styleable.Graph_edgeVisible, true);
        // Recycled only after every attribute has been read.
        attributes.recycle();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        boolean rtl = getResources().getBoolean(R.bool.is_rtl);

        // HORIZONTAL LINES BELOW
        int i = 1;
        while (i < 10) {
            // With a height of 500 the lines fall at 50, 100 and so on up to 450; the top and
            // bottom edges are not drawn.
            float y = measuredHeight / 10.0f * i;
            canvas.drawLine(0.0f, y, measuredWidth, y, this.gridPaint);
            i++;
        }

        // VERTICAL LINES BELOW
        for (int j = 0; j < 7; j++) {
            // With a width of 600 the step is 100 and gridOffset 1 shifts by 25, so left-to-right
            // lines fall at -25, 75 and so on up to 575.
            float step = measuredWidth / 6.0f;
            float lineX = j * step;
            float shift = step / 4.0f * this.gridOffset;
            float x = rtl ? lineX + shift : lineX - shift;
            canvas.drawLine(x, 0.0f, x, measuredHeight, this.gridPaint);
        }


        Path path = this.graphPath;
        path.reset();
        float width = measuredWidth;
        float startX;

        // One value per 1/24 of the width, anchored at the side given by the layout direction
        if (rtl) {
            // With a width of 240 and 5 values, the step is 10 and the right-to-left start is 40,
            // so the points run from 40 down to 0.
            startX = width / 24.0f * (this.values.size() - 1);
        } else {
            // With the same numbers, the left-to-right start is 240 - 40 = 200, so the last point
            // lands on the right edge at 240.
            startX = width - width / 24.0f * (this.values.size() - 1);
        }
        float height = measuredHeight;
        path.moveTo(startX, height);

        // With no values the loop is skipped and x stays 0, so the path is only a line along the
        // bottom edge.
        float x = 0.0f;
        for (int index = 0; index < this.values.size(); index++) {
            float offset = measuredWidth / 24.0f * index;
            if (rtl) {
                x = startX - offset;
            } else {
                x = offset + startX;
            }
            // The y value is (100 - v) / 100 * height, so v = 75 with a height of 400 plots at y =
            // 100.
            path.lineTo(x, (100 - this.values.get(index).intValue()) / 100.0f * height);
        }
        // Drops to the bottom and closes back to the start, so the area under the line can be
        // filled.
        path.lineTo(x, height);
        path.close();
        // The fill is drawn before the stroke so the line stays on top of the shaded area.
        canvas.drawPath(path, this.fillPaint);
        canvas.drawPath(path, this.graphPaint);

        if (edgeVisible) {
            canvas.drawRect(0.0f, 0.0f, measuredWidth, height, this.edgePaint);
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        if (parcelable instanceof Bundle) {
            // Only a Bundle from onSaveInstanceState carries values; any other state goes straight
            // to the superclass.
            this.values = ((Bundle) parcelable).getIntegerArrayList("arrayList");
            parcelable = ((Bundle) parcelable).getParcelable("superState");
        }
        super.onRestoreInstanceState(parcelable);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // These keys must match the ones read in onRestoreInstanceState.
        bundle.putIntegerArrayList("arrayList", this.values);
        // The view's own state travels inside the bundle, so the values are kept too.
        bundle.putParcelable("superState", super.onSaveInstanceState());
        return bundle;
    }
}

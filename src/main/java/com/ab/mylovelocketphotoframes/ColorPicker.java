/*
 * Draws a fixed palette as a grid of square cells and, one cell-row below it, a bar filled with
 * the current colour. A touch on a palette cell stores that colour through setColor, which
 * redraws, and getColor reads it back. The cell size always comes from the current width, so
 * drawing and hit-testing agree at any size.
 */
package com.ab.mylovelocketphotoframes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The view of ColorPickerDialog: a grid of colours to choose from above a bar showing the chosen
 * one. Touching a colour chooses it.
 */
public class ColorPicker extends View {

    static final int COLUMNS = 4;
    static final int[] COLORS = {
            Color.RED, Color.parseColor("#FF9800"), Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.parseColor("#9C27B0"), Color.MAGENTA,
            Color.WHITE, Color.LTGRAY, Color.DKGRAY, Color.BLACK};

    private final Paint paint = new Paint();
    private int color;

    public ColorPicker(Context context) {
        super(context);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    /**
     * Cells are square, so a view 400 px wide gives 100 px cells.
     */
    private float cellSize() {
        return getWidth() / (float) COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A zero width spec, as when the parent gives no size, falls back to 240 dp.
        if (width == 0) {
            width = (int) (240 * getResources().getDisplayMetrics().density);
        }
        // With 12 colours in 4 columns there are 3 rows, so the height is width * 4 / 4 and the
        // view is square.
        int rows = COLORS.length / COLUMNS;
        // The bar of the chosen colour is one row high, under the grid.
        setMeasuredDimension(width, width * (rows + 1) / COLUMNS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellSize();
        for (int i = 0; i < COLORS.length; i++) {
            float left = (i % COLUMNS) * cell, top = (i / COLUMNS) * cell;
            paint.setColor(COLORS[i]);
            canvas.drawRect(left, top, left + cell, top + cell, paint);
        }
        paint.setColor(color);
        float top = (COLORS.length / COLUMNS) * cell;
        canvas.drawRect(0, top, getWidth(), top + cell, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cell = cellSize();
        // With 100 px cells, a touch at (150, 150) gives column 1, row 1 and index 5, which is
        // Color.BLUE. A touch in the bar gives row 3 and an index of 12 or more, which the check
        // below ignores.
        int column = (int) (event.getX() / cell), row = (int) (event.getY() / cell);
        int index = row * COLUMNS + column;
        if (column >= 0 && column < COLUMNS && row >= 0 && index < COLORS.length) {
            setColor(COLORS[index]);
        }
        // Returning true keeps the rest of the gesture coming here, so each move picks the colour
        // under the finger again.
        return true;
    }
}

package junk.cleaner.junthree.applock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 3x3 grid of dots that records the cells a finger passes over. The listener hears when a
 * drawing starts and gets the cells in order when the finger lifts.
 */
public class PatternView extends View {
    private static final int SIZE = 3;

    public enum DisplayMode {
        Correct, Wrong
    }

    public static class Cell {
        public final int row;
        public final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternDetected(List<Cell> pattern);
    }

    private final List<Cell> pattern = new ArrayList<>();
    private final boolean[][] used = new boolean[SIZE][SIZE];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private float touchX, touchY;
    private boolean drawing;

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : used) {
            Arrays.fill(row, false);
        }
        displayMode = DisplayMode.Correct;
        drawing = false;
        invalidate();
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /**
     * Adds the cell under the point, if the point is near its centre and the cell is not used.
     */
    private void hit(float x, float y) {
        float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                if (!used[row][column] && Math.abs(x - centerX(column)) <= radius
                        && Math.abs(y - centerY(row)) <= radius) {
                    if (pattern.isEmpty() && listener != null) {
                        listener.onPatternStart();
                    }
                    used[row][column] = true;
                    pattern.add(new Cell(row, column));
                    return;
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                drawing = true;
                hit(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    hit(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                hit(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                hit(touchX, touchY);
                drawing = false;
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = displayMode == DisplayMode.Wrong ? Color.rgb(0xE5, 0x39, 0x35) : Color.rgb(0x43, 0xA0, 0x47);
        float radius = Math.min(cellWidth(), cellHeight()) * 0.12f;
        pathPaint.setColor(color);
        pathPaint.setStrokeWidth(radius / 2);
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), pathPaint);
        }
        if (drawing && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, pathPaint);
        }
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                dotPaint.setColor(used[row][column] ? color : Color.LTGRAY);
                canvas.drawCircle(centerX(column), centerY(row), used[row][column] ? radius * 1.5f : radius, dotPaint);
            }
        }
    }
}

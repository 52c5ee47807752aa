/*
 * Overlay that stores a selection of cell indexes together with the grid's width and cell size.
 * onDraw then joins consecutive cells with round-capped lines. Each index becomes a column (index
 * mod gridSize) and a row (index divided by gridSize). A cell's centre lies half a cell in from
 * its edge.
 */
package com.solrivo.android.main.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bddroid.android.hausa.R;

/**
 * Draws the path of the letter cells selected in CellGridLayout: a line through the centres of
 * the cells up to the first -1.
 */
public class CanvasView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private byte[] cells;
    private int gridSize;
    private int cellSize;

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.gestureColor));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setSelection(byte[] cells, int gridSize, int cellSize) {
        this.cells = cells;
        this.gridSize = gridSize;
        this.cellSize = cellSize;
        // The stroke is a fifth of a cell. For example, 100 px cells give a 20 px line.
        paint.setStrokeWidth(cellSize / 5f);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Returning here when gridSize is 0 avoids the division and modulo by zero below.
        if (cells == null || gridSize == 0) {
            return;
        }
        // Drawing stops at the first negative entry. A single selected cell draws nothing, because
        // a line needs two cells.
        for (int i = 1; i < cells.length && cells[i] >= 0 && cells[i - 1] >= 0; i++) {
            // Example with gridSize 4 and cellSize 100: cell 6 is column 2, row 1, with its centre
            // at (250, 150).
            canvas.drawLine(centre(cells[i - 1] % gridSize), centre(cells[i - 1] / gridSize),
                    centre(cells[i] % gridSize), centre(cells[i] / gridSize), paint);
        }
    }

    private float centre(int cell) {
        return (cell + 0.5f) * cellSize;
    }
}

/*
 * Lays out a square grid of letter tiles, 3x3 or 4x4 by a stored preference, and turns touch drags
 * into a path of adjacent tiles. onLayout sizes the grid, places each TextView child in row-major
 * order, refills the letters and passes the selection array, grid size and cell size to the
 * attached CanvasView. onTouchEvent grows the selection, getSelectedWord reads it back, and
 * showResult colours it and schedules a ResetTilesTask. setCanvas and a first layout must come
 * before touches or clearSelection, since they use the canvas and the selection array.
 */
package com.solrivo.android.main.game;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bddroid.android.hausa.R;

import wordgame.EnvironmentSetup;
import wordgame.GridSize;
import prefs.PrefsHelper;

public class CellGridLayout extends RelativeLayout {
	/**
	 * cellSize stays 0 until the first onLayout; fillLetters checks it to know whether the
	 * children can be filled yet. gridSize is the side length in tiles.
	 */
	private int cellSize = 0, gridSize;
	private final int foundColor, alreadyColor, defaultColor;
	/**
	 * Own touch switch, set true by fillLetters; onTouchEvent ignores every event while it is
	 * false.
	 */
	private boolean enabled;
	public CellGridLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// Creates the shared EnvironmentSetup instance only when none exists yet.
		if(EnvironmentSetup.instance == null) EnvironmentSetup.instance = new EnvironmentSetup();
		final Resources resources = getResources();
		foundColor = resources.getColor(R.color.gestureColor);
		alreadyColor = resources.getColor(R.color.alreadyColor);
		defaultColor = resources.getColor(R.color._english);
	}

	/**
	 * Indices of selected children in drag order, followed by a -1 marker; sized
	 * gridSize*gridSize+1 so the marker still fits when every tile is selected, e.g. 17 slots for
	 * 4x4.
	 */
	private byte[] selectedCells;
	private byte selectedCount;
	private GridSize letterGrid;
	private CanvasView canvas;

	/**
	 * Restyles only the first selectedCount entries of selectedCells.
	 */
	private void styleSelectedTiles(int background, int textColor) {
		for (int index = 0; index < selectedCount; index++) {
			final TextView child = (TextView) getChildAt(selectedCells[index]);
			child.setBackgroundResource(background);
			child.setTextColor(textColor);
		}
	}

	/**
	 * Needs onLayout and setCanvas to have run, since it writes selectedCells and invalidates the
	 * canvas; tile backgrounds are left unchanged.
	 */
	public final void clearSelection() {
		selectedCount = 0;
		selectedCells[0] = -1;
		canvas.invalidate();
	}

	/**
	 * Before the first layout gridSize is 0, so this restyles nothing.
	 */
	public final void resetTiles() {
		for (int i = 0, size = gridSize * gridSize; i < size; i++) {
			final TextView child = (TextView) getChildAt(i);
			child.setBackgroundResource(R.drawable.dog_word_tile_bg);
			child.setTextColor(defaultColor);
		}
	}

	/**
	 * Joins the tile texts in drag order; returns an empty string when nothing is selected.
	 */
	public final String getSelectedWord() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < selectedCount; i++) {
			final TextView child = (TextView) getChildAt(selectedCells[i]);
			text.append(child.getText());
		}
		return text.toString();
	}

	/**
	 * 1 marks the word as found and 2 as already found; any other value only restores the default
	 * colour and schedules nothing. For 1 and 2 a ResetTilesTask runs on the main thread 200 ms
	 * later.
	 */
	public final void showResult(int result) {
		switch (result) {
			case 1:
				styleSelectedTiles(R.drawable.dogword_found_tile_bg, foundColor);
				break;
			case 2:
				styleSelectedTiles(R.drawable.dog_word_tile_bg, alreadyColor);
				break;
			default:
				styleSelectedTiles(R.drawable.dog_word_tile_bg, defaultColor);
				return;
		}
		new Handler(Looper.getMainLooper()).postDelayed(new ResetTilesTask(this), 200);
	}

	public final void fillLetters(GridSize grid) {
		letterGrid = grid;
		enabled = true;
		// Before the first layout the children have no size, so only the grid is stored and
		// onLayout fills it later.
		if(cellSize == 0) return;
		for (int Y = 0; Y < grid.getRowCount(); Y++) for (int X = 0; X < grid.getColumnCount(); X++) {
			// Children are addressed row-major, so row 2, column 1 of a 4-column grid is child 9.
			final TextView label = (TextView) getChildAt((Y * grid.getColumnCount()) + X);
			// Setting the same letter again would ask for another layout, and onLayout calls this.
			final String letter = String.valueOf(grid.getLetter(Y, X));
			if (!letter.contentEquals(label.getText())) label.setText(letter);
			label.setTextScaleX(1.0f);
		}
	}

	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The smaller side keeps the grid square inside the given bounds.
		final int size = Math.min(right - left, bottom - top);
		// A stored value of 1 selects the 4x4 grid, anything else the 3x3 grid
		final boolean largeGrid = PrefsHelper.getInt(getContext(), 0, "k64") == 1;
		// The square root of the cell count gives the side length, 4 or 3.
		gridSize = (int) Math.sqrt(largeGrid ? 16 : 9);
		selectedCells = new byte[gridSize * gridSize + 1];
		// Every layout pass discards the current selection and allocates a fresh array.
		for (int i = 0; i < selectedCells.length; i++) selectedCells[i] = -1;
		selectedCount = 0;
		// E.g. 300 px and 4 tiles give cellSize 75, margin 12 and a 51 px tile; child 9 (row 2,
		// column 1) lands at 87,162 to 138,213.
		cellSize = size / gridSize;
		for (int i = (gridSize * gridSize) - 1; i >= 0; i--) {
			final TextView letter = (TextView) getChildAt(i);
			final int row = i / gridSize;
			final int col = i % gridSize;
			final int margin = cellSize / 6;
			// Measured at the tile size, so the letter is centred in the tile.
			final int side = MeasureSpec.makeMeasureSpec(cellSize - 2 * margin, MeasureSpec.EXACTLY);
			letter.measure(side, side);
			letter.layout(col * cellSize + margin, row * cellSize + margin, (col + 1) * cellSize - margin, (row + 1) * cellSize - margin);
		}
		if (letterGrid != null) fillLetters(letterGrid);
		if (canvas != null) {
			// The canvas covers the whole layout and receives the freshly allocated selection
			// array with the grid and cell sizes.
			canvas.layout(left, top, right, bottom);
			canvas.setSelection(selectedCells, gridSize, cellSize);
		}
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses the larger of the two raw spec values for both dimensions.
		final int max = Math.max(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(max, max);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Returning false while disabled or on ACTION_UP leaves the event unhandled; the selection
		// is kept for getSelectedWord.
		if (!enabled) return false;
		final int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP) return false;
		final int row = (int) event.getY() / cellSize;
		final int col = (int) event.getX() / cellSize;
		final double dy = event.getY() - (row + .5) * cellSize;
		final double dx = event.getX() - (col + .5) * cellSize;
		// Only touches near a tile centre count: with cellSize 75 the limit is 5625/6 = 937, so
		// (100,40) is 162.5 from the centre of tile 1 and hits it, while (80,10) gives 1812.5 and
		// is ignored.
		final int index = dy * dy + dx * dx > cellSize * cellSize / 6 ? -1 : row * gridSize + col;
		// Touches outside the grid or between tile centres are consumed but change nothing.
		if (index < 0 || index >= gridSize * gridSize) return true;
		boolean found = false;
		switch (action) {
			// DOWN starts a new one-tile selection and falls through into MOVE, whose duplicate
			// check then finds that tile and returns.
			case MotionEvent.ACTION_DOWN:
				selectedCells[0] = (byte) index;
				selectedCells[1] = -1;
				selectedCount = 1;
				final View child = getChildAt(index);
				if (child != null) child.setBackgroundResource(R.drawable.dogword_selected_tile_bg);
			case MotionEvent.ACTION_MOVE:
				// A tile already in the path is never added again, so moving back over the path
				// does nothing.
				for (int i = selectedCount - 1; i >= 0; i--) if (selectedCells[i] == index) return true;
				if (selectedCount > 0) {
					final int prevRow = selectedCells[selectedCount - 1] / gridSize;
					final int prevCol = selectedCells[selectedCount - 1] % gridSize;
					final int newRow = index / gridSize;
					final int newCol = index % gridSize;
					// Accepts only the 8 neighbours of the last tile: in 4x4, from 5 (row 1, col
					// 1) to 10 (row 2, col 2) passes, to 7 (row 1, col 3) does not.
					if (Math.max(Math.abs(prevCol - newCol), Math.abs(prevRow - newRow)) == 1) {
						found = true;
						final int startY, startX, endY, endX;
						if (prevCol <= newCol) {
							startX = prevCol;
							endX = newCol;
						} else {
							startX = newCol;
							endX = prevCol;
						}
						if (prevRow <= newRow) {
							startY = prevRow;
							endY = newRow;
						} else {
							startY = newRow;
							endY = prevRow;
						}
						// Redraws only the box spanning both tiles, e.g. 5 to 10 with cellSize 75
						// gives 75,75 to 225,225.
						canvas.invalidate(startX * cellSize, startY * cellSize, (endX + 1) * cellSize, (endY + 1) * cellSize);
					}
					if (!found) return true;
				}
				// Appends the tile and moves the -1 marker one slot on; the duplicate and
				// adjacency checks keep the count within gridSize*gridSize.
				selectedCells[selectedCount] = (byte) index;
				selectedCells[++selectedCount] = -1;
				final View child2 = getChildAt(index);
				if (child2 != null) child2.setBackgroundResource(R.drawable.dogword_selected_tile_bg);
		}
		return true;
	}

	public final GridSize getLetterGrid() {
		return letterGrid;
	}

	public final void setCanvas(CanvasView canvas) {
		this.canvas = canvas;
	}

	/**
	 * Both methods read and write only the touch flag; View's own enabled state is not changed.
	 */
	@Override
	public final boolean isEnabled() {
		return enabled;
	}

	@Override
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}

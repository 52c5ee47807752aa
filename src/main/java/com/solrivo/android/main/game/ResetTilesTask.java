/*
 * Runnable that only calls resetTiles on its grid, so that the call can be posted to run later.
 */
package com.solrivo.android.main.game;

final class ResetTilesTask implements Runnable {

    final CellGridLayout grid;

    ResetTilesTask(CellGridLayout grid) {
        this.grid = grid;
    }

    @Override
    public void run() {
        grid.resetTiles();
    }
}

/*
 * Callback that receives the Tile whose view was clicked or long-clicked.
 */
package com.bravovex.win10controller.TileRelated;

public interface OnTileClickListener
{
    void OnClick(Tile tile);
}

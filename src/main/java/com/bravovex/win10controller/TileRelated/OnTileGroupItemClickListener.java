package com.bravovex.win10controller.TileRelated;

/**
 * Receives the clicked TileGroup. The parameter is a group even though it is named tile.
 */
public interface OnTileGroupItemClickListener
{
    void OnClick(TileGroup tile);
}

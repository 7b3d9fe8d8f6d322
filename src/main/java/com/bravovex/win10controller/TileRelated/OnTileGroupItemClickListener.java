package com.bravovex.win10controller.TileRelated;

/**
 * Receives the clicked TileGroup.
 */
public interface OnTileGroupItemClickListener
{
    void OnClick(TileGroup tgroup);
}

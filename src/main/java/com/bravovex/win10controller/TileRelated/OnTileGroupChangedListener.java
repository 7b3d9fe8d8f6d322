/*
 * Single-method callback that is handed the TileGroup it concerns.
 */
package com.bravovex.win10controller.TileRelated;

public interface OnTileGroupChangedListener
{
    void OnChanged(TileGroup tgroup);
}

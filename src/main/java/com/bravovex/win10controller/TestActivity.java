/*
 * Shows the test screen's tile control, fills it with built-in and then custom tiles, and sends
 * each tile click to TileClicked.
 */
package com.bravovex.win10controller;

import android.app.Activity;
import android.os.Bundle;

import com.bravovex.win10controller.TileRelated.OnTileClickListener;
import com.bravovex.win10controller.TileRelated.Tile;
import com.bravovex.win10controller.TileRelated.TilesControl;

public class TestActivity extends Activity {
	
	void TileClicked()
	{
		
	}
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testscreen);
        
        final TilesControl tiles = (TilesControl) findViewById(R.id.tilesControl_Test); 
        
        // The listener ignores which tile was clicked; every click ends up in the same TileClicked
        // call.
        tiles.SetOnTileClickListener(new OnTileClickListener() {
			
			@Override
			public void OnClick(Tile tile) {
				TileClicked();
				
			}
		});
        
        tiles.GenerateTiles("builtin");
        tiles.GenerateTiles("custom");
    }
	
	public void colorChanged(String key, int color)
	{
		
	}

}

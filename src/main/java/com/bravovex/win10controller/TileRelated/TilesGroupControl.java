/*
 * Displays one tile group as a header (its title plus edit and delete buttons) above a section of
 * tile buttons laid out in columns. Either constructor inflates the layout and reads the screen
 * density and height; SetTileGroup then fills the header and calls GenerateTiles to place the
 * tiles. Button and tile clicks go through small handler methods to listeners supplied by the
 * setters. The handlers read those fields only when a click happens, so the setters can be called
 * before or after SetTileGroup.
 */
package com.bravovex.win10controller.TileRelated;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravovex.win10controller.Globals;
import com.bravovex.win10controller.Misc;
import com.bravovex.win10controller.R;

public class TilesGroupControl extends RelativeLayout {

    /**
     * Kept so the edit and delete handlers can pass the displayed group to their listeners.
     */
    TileGroup tileGroup;
    boolean isBuiltin;
    int densityType;
    /**
     * Used to estimate the column height when the layout has not yet been measured.
     */
    int screenHeight;
    OnTileGroupItemClickListener buttonEditClickListener;
    OnTileGroupItemClickListener buttonDeleteClickListener;
    OnTileClickListener onTileClickListener;
    OnTileClickListener onTileLongClickListener;

    //region  Constructors
    //
    // ** Constructors
    //
    public TilesGroupControl(Context context){
        super(context);
        // Inflating into this view lets the later findViewById calls locate the title, the buttons
        // and the tiles section.
        inflate(context,R.layout.tilesgroup,this);
        densityType = Misc.GetScreenDensityType(context);
        screenHeight = Misc.GetScrenHeight(context);
    }

    public TilesGroupControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context,R.layout.tilesgroup,this);
        densityType = Misc.GetScreenDensityType(context);
        screenHeight = Misc.GetScrenHeight(context);
    }
    //endregion

    //region  Public Methods
    //
    // ** Public Methods
    //
    public void SetTileGroup(TileGroup tileGroup,boolean builtin){

        // A null group is ignored, so the previous title and tiles stay on screen.
        if(tileGroup == null) return;

        this.tileGroup = tileGroup;
        this.isBuiltin = builtin;

        TextView txtGroupTitle = findViewById(R.id.textView_TilesGroup_GroupTitle);
        txtGroupTitle.setText(tileGroup.Title);

        // Only custom groups can be edited or deleted.
        View buttonEdit = findViewById(R.id.button_TilesGroup_Edit);
        View buttonDelete = findViewById(R.id.button_TilesGroup_Delete);
        buttonEdit.setVisibility(isBuiltin ? GONE : VISIBLE);
        buttonDelete.setVisibility(isBuiltin ? GONE : VISIBLE);
        buttonEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditButtonClicked();
            }
        });
        buttonDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteButtonClicked();
            }
        });

        // Called last, after the header is set up, so the title and button visibility are in place
        // before the tiles are built.
        GenerateTiles(tileGroup);
    }
    //endregion

    //region  Generate Methods
    //
    // ** Generate Methods
    //
    public void GenerateTiles(TileGroup tileGroup){

        RelativeLayout layout = findViewById(R.id.linearLayout_TilesGroup_TilesSection);
        int layoutHeight = layout.getHeight();
        if( layoutHeight == 0) layoutHeight = getHeight();
        // Clearing first means that calling this again replaces the tiles instead of adding a
        // second copy.
        layout.removeAllViews();


        int buttonHeightValue = 60;
        int buttonWidthValue = 80;
        int buttonMargin = 5;
        int emptyFreeSpace = 200; // 200 px
        // Sizes are in pixels and chosen by density type; the default case keeps height 60 and
        // margin 5 but narrows the width to 40.
        switch(densityType){
            case Globals.MDPI:
                buttonHeightValue = 100;
                buttonMargin = 5;
                emptyFreeSpace = 80; // 80 px
                break;
            case Globals.HDPI:
                buttonHeightValue = 150;
                buttonWidthValue = 130;
                buttonMargin = 11;
                emptyFreeSpace = 150; // 150 px
                break;
            case Globals.XHDPI:
                buttonHeightValue = 220;
                buttonWidthValue = 200;
                buttonMargin = 15;
                emptyFreeSpace = 200; // 200 px
                break;
            default:
                buttonWidthValue = 40;
                emptyFreeSpace = 40; // 40 px
                break;
        }

        int numberOfButtonsInAColumn = 0;
        // The screen height less a reserved strip, e.g. 1920 - 150 = 1770 for HDPI.
        if(layoutHeight == 0)
            layoutHeight = screenHeight - emptyFreeSpace;
        // Rows per column: for HDPI, 1770 / (150 + 11) = 10.99, which floors to 10 rows.
        numberOfButtonsInAColumn = (int) Math.floor( (double)layoutHeight / (buttonHeightValue + buttonMargin ) );

        //region Creating Buttons defined in tileGroup.Tiles
        int marginLeft = 0;
        int marginTop = 0;
        int order = 0;

        for(int i = 0; i < tileGroup.Tiles.size(); i++){

            Tile tile = tileGroup.Tiles.get(i);

            NewTileButton newTileButton = new NewTileButton(getContext());
            // The view is added first so getLayoutParams returns the RelativeLayout.LayoutParams
            // that addView assigned.
            layout.addView(newTileButton);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) newTileButton.getLayoutParams();

            // Add new column
            if( marginTop  >=  numberOfButtonsInAColumn  ){
                // A column is two small tiles wide plus a 10 px gap: for HDPI, (130 + 11) * 2 + 10
                // = 292.
                marginLeft +=   (buttonWidthValue + buttonMargin) * 2 + 10;
                marginTop = 0;
                order = 0;
            }

            // Width 1 tiles fill half a row; the second one of a pair advances the row.
            if( tile.Width == 1 ){

                // in y
                if(order == 0){
                    lp.width = buttonWidthValue;
                    lp.height = buttonHeightValue;
                    // Top offset is row * (height + margin): for HDPI, row 3 gives 3 * 161 = 483.
                    lp.setMargins( marginLeft , (marginTop * (buttonHeightValue + buttonMargin)), 0, 0);

                    order = 1;
                }else{
                    lp.width = buttonWidthValue;
                    lp.height = buttonHeightValue;
                    // The right half starts one small tile plus a margin to the right: for HDPI,
                    // marginLeft + 141.
                    lp.setMargins( marginLeft + buttonWidthValue + buttonMargin, (marginTop * (buttonHeightValue + buttonMargin)), 0, 0);

                    order = 0;
                    marginTop++;
                }
            }else{

                // in y
                if( order != 0 ){
                    marginTop++;
                    // Wide tile no longer fits in this column
                    if( marginTop >= numberOfButtonsInAColumn ){
                        // This column step is two small tiles and their margins with no 10 px gap:
                        // for HDPI, 282.
                        marginLeft += (buttonWidthValue + buttonMargin) * 2;
                        marginTop = 0;
                    }
                    order = 0;
                }

                // A wide tile spans two small tiles and the gap between them: for HDPI, 2 * 130 +
                // 11 = 271.
                lp.width = (buttonWidthValue * 2) + buttonMargin  ;
                lp.height = buttonHeightValue;
                lp.setMargins( marginLeft , (marginTop * (buttonHeightValue + buttonMargin)), 0, 0);

                marginTop++;
            }

            newTileButton.setLayoutParams(lp);

            newTileButton.CreateItems();
            newTileButton.SetTile(tile);
            // Tile clicks are routed through onTileClicked, so the listener that is current at
            // click time receives them.
            newTileButton.SetOnTileClickListener(new OnTileClickListener() {
                @Override
                public void OnClick(Tile tile) {
                  onTileClicked(tile);
                }
            });

            newTileButton.SetOnTileLongClickListener(new OnTileClickListener() {
                @Override
                public void OnClick(Tile tile) {
                    onTileLongClicked(tile);
                }
            });

        }
        //endregion

    }
    //endregion

    public void SetOnButtonEditClickListener(OnTileGroupItemClickListener listener){
        buttonEditClickListener = listener;
    }

    public void SetOnButtonDeleteClickListener(OnTileGroupItemClickListener listener){
        buttonDeleteClickListener = listener;
    }

    public void SetOnTileClickListener(OnTileClickListener listener){
        onTileClickListener = listener;
    }

    public void SetOnTileLongClickListener(OnTileClickListener listener){
        onTileLongClickListener = listener;
    }

    void onEditButtonClicked(){
    // A click with no listener set is dropped.
    if( buttonEditClickListener != null) buttonEditClickListener.OnClick(tileGroup);
}

    void onDeleteButtonClicked(){
        if( buttonDeleteClickListener != null) buttonDeleteClickListener.OnClick(tileGroup);
    }

    void onTileClicked(Tile tile){
        if( onTileClickListener != null) onTileClickListener.OnClick(tile);
    }

    void onTileLongClicked(Tile tile){
        // Long clicks follow the same rule: they are ignored until SetOnTileLongClickListener
        // supplies a listener.
        if( onTileLongClickListener != null) onTileLongClickListener.OnClick(tile);
    }
}

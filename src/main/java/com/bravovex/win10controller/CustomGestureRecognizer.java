/*
 * Matches a drawn gesture against the saved custom gesture library and sends the match to the PC
 * over UDP. onCreate loads the library from Globals.CustomGesturesFile and opens ManageGestures if
 * loading fails. onResume reloads it so that gestures edited there take effect. The overlay
 * listener reads mGestureLibrary at the moment each gesture is performed, so it uses whichever
 * library was loaded last.
 */
package com.bravovex.win10controller;

import android.app.Activity;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

public class CustomGestureRecognizer extends Activity {

    GestureLibrary mGestureLibrary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customgestureoverlay);
        GestureOverlayView gestureOverlay = (GestureOverlayView)findViewById(R.id.customGestureOverlay_GestureOverlayView);
        gestureOverlay.addOnGesturePerformedListener(new GestureOverlayView.OnGesturePerformedListener() {
            public void onGesturePerformed(GestureOverlayView view, Gesture gesture) {
                ArrayList<Prediction> predictions = mGestureLibrary.recognize(gesture);

                // Only the first prediction is checked, because GestureLibrary returns predictions
                // with the best score first, and that score must be above 2.0 to count as
                // recognized.
                if (predictions.size() > 0) {
                    Prediction prediction = predictions.get(0);
                    if (prediction.score > 2.0) {
                        Toast.makeText(CustomGestureRecognizer.this, prediction.name, Toast.LENGTH_SHORT).show();
                        // Gesture names must be decimal integers. A name such as "7" becomes the
                        // four bytes from Int32ToByteArray(7), which are sent with byte 60 as the
                        // first argument; a non-numeric name throws NumberFormatException, and
                        // nothing here catches it.
                        byte[] data = Misc.Int32ToByteArray(Integer.parseInt(prediction.name));
                        try {
                            // A failed send is only logged, and the window still closes below if
                            // the setting asks for it.
                            Globals.MainCommunication.SendDataViaUDP((byte) 60, data);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (Settings.HideCustomGestureWindowsAfterGestureRecognized) {
                            finish();
                        }
                    } else {
                        Toast.makeText(CustomGestureRecognizer.this, "Gesture not recognized", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CustomGestureRecognizer.this, "Gesture not recognized", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mGestureLibrary = GestureLibraries.fromFile(Globals.CustomGesturesFile);
        if (!mGestureLibrary.load()) {
            Intent i = new Intent(CustomGestureRecognizer.this, ManageGestures.class);
            startActivity(i);
        }
    }

    @Override
    protected void onResume() {
        mGestureLibrary = GestureLibraries.fromFile(Globals.CustomGesturesFile);
        mGestureLibrary.load();

        super.onResume();
    }

    public void OnManageGesturesClicked(View v) {
        Intent i = new Intent(CustomGestureRecognizer.this, ManageGestures.class);
        startActivity(i);
    }

    public void OnCancelClicked(View v) {
        finish();
    }

}

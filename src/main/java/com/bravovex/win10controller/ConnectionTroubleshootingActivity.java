/*
 * Shows the connection troubleshooting screen from its layout, with no other logic or state.
 */
package com.bravovex.win10controller;

import android.app.Activity;
import android.os.Bundle;

public class ConnectionTroubleshootingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connectiontroubleshootingscreen);
    }

}

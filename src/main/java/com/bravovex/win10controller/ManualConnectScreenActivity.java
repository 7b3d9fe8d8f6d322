package com.bravovex.win10controller;

import android.app.Activity;

public class ManualConnectScreenActivity extends Activity
{
}

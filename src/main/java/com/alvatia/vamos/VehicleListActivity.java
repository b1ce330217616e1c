package com.alvatia.vamos;

import android.app.Activity;

/** The vehicle list screen of the larger app. */
public class VehicleListActivity extends Activity {
}

/*
 * Shows the safety parking alert for one vehicle, with a single OK button that closes the screen.
 * PushTest starts it from the alarm that a safety parking push schedules.
 */
package com.alvatia.vamos;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The safety parking alarm for the vehicle named by the "vehicle" extra.
 */
public class ShowDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_dialog);
        // String.valueOf turns a missing extra into the text "null", so trim cannot throw.
        String vehicle = String.valueOf(getIntent().getStringExtra("vehicle")).trim();
        ((TextView) findViewById(R.id.show_dialog_msg_txt))
                .setText(getString(R.string.safety_parking_alert, vehicle));
        findViewById(R.id.show_dialog_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

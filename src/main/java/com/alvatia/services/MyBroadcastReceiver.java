/*
 * Handles the delayed safety parking broadcast set up by MessageReceiveService: it plays the
 * bundled warning sound, opens ShowDialog with the vehicle name and shows a toast.
 */
package com.alvatia.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.alvatia.vamos.R;
import com.alvatia.vamos.ShowDialog;

public class MyBroadcastReceiver extends BroadcastReceiver {
    String vehiclename;
    MediaPlayer mediaPlayer;

    @Override
    public void onReceive(Context context, Intent intent) {
        mediaPlayer = MediaPlayer.create(context, R.raw.warning);
        // The player is released once playback completes, freeing it after the sound ends.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mediaPlayer.start();
        vehiclename = intent.getStringExtra("vehiclename");
        Intent i = new Intent(context.getApplicationContext(), ShowDialog.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The name arrives under "vehiclename" and is passed on under the key "vehicle"; NEW_TASK
        // is needed to start an activity from a receiver's context.
        i.putExtra("vehicle", vehiclename);
        context.startActivity(i);
        Toast.makeText(context, "Safe Alarm on....", Toast.LENGTH_LONG).show();

    }
}

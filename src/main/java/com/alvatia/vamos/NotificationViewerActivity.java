/*
 * Shows one push message full screen in a plain TextView built in code, using the shared app font.
 * The text comes from the static mMsgContent, so the caller must set that field before starting
 * this activity, and the value stays for later opens.
 */
package com.alvatia.vamos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alvatia.utils.TypefaceUtil;

public class NotificationViewerActivity extends Activity {

    public static String mMsgContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView mTxtContent = new TextView(this);
        mTxtContent.setPadding(32, 32, 32, 32);
        mTxtContent.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        mTxtContent.setText(mMsgContent);
        setContentView(mTxtContent);
    }

    @Override
    public void onBackPressed() {
        // Opened from the list, which finished itself: back starts the list again.
        if ("manual".equals(getIntent().getStringExtra("type"))) {
            startActivity(new Intent(this, NotificationListActivity.class));
        }
        finish();
    }
}

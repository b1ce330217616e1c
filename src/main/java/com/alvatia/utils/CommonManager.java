package com.alvatia.utils;

import android.content.Context;

public class CommonManager {

    private final Context mContext;

    public CommonManager(Context context) {
        mContext = context;
    }
}

/*
 * Reads and writes push messages in the location table of DBHelper's database. Each call opens the
 * database, readable or writable as chosen at construction, and does one operation. It then closes
 * the helper in a finally block, so no connection stays open between calls. Messages get their
 * time from the device clock when inserted and come back newest first by id.
 */
package com.alvatia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvatia.model.PushNotificationDto;
import com.alvatia.vamos.DBHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The push messages in the location table.
 */
public class DaoHandler {

    private final DBHelper dbHelper;
    private final boolean writable;

    public DaoHandler(Context context, boolean writable) {
        this.dbHelper = new DBHelper(context);
        this.writable = writable;
    }

    private SQLiteDatabase open() {
        return writable ? dbHelper.getWritableDatabase() : dbHelper.getReadableDatabase();
    }

    public void insertPushMsg(String message) {
        ContentValues values = new ContentValues();
        values.put("message", message);
        // The time is stored as text in the default time zone, to the second, and getPushList
        // returns the same string.
        values.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        try {
            open().insert("location", null, values);
        } finally {
            dbHelper.close();
        }
    }

    /** The stored messages, newest first. */
    public List<PushNotificationDto> getPushList() {
        List<PushNotificationDto> list = new ArrayList<>();
        Cursor cursor = open().query("location", new String[]{"id", "message", "time"},
                null, null, null, null, "id DESC");
        try {
            while (cursor.moveToNext()) {
                PushNotificationDto dto = new PushNotificationDto();
                dto.setId(cursor.getInt(0));
                dto.setMsgContent(cursor.getString(1));
                dto.setTimeStamp(cursor.getString(2));
                list.add(dto);
            }
        } finally {
            cursor.close();
            dbHelper.close();
        }
        return list;
    }

    public void deleteSelectedNotificationFromDB(String sql) {
        try {
            // Runs the statement exactly as the caller built it, with the same open-then-close
            // pattern as the other methods.
            open().execSQL(sql);
        } finally {
            dbHelper.close();
        }
    }
}

package com.smart.pressure;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Hands the SDK the application context: Android creates this provider (declared in the manifest)
 * before the Application's onCreate, so get() is ready for the first PressureSDK.getInstance().
 */
public class ContextProvider extends ContentProvider {

    private static ContextProvider sInstance;

    public static ContextProvider get() {
        return sInstance;
    }

    @Override
    public boolean onCreate() {
        sInstance = this;
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

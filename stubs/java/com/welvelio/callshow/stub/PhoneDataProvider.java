/*
 * Keeps contact, phone-data and call-log rows in an in-memory SQLite database, picking a table or
 * view from the URI path and passing the caller's arguments straight to it.
 */
package com.welvelio.callshow.stub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the phone's contacts and call-log providers (a device's data, not rebuildable
 * here). The tests and the start register it in the Robolectric host for the
 * "com.android.contacts" and "call_log" authorities and fill it through ContentResolver.insert.
 * Rows live in an in-memory SQLite database; queries run against it with the caller's
 * projection, selection, arguments and order, under the platform's column names.
 */
public class PhoneDataProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT,"
                + " has_phone_number INTEGER, photo_uri TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, data1 TEXT,"
                + " data2 TEXT)");
        db.execSQL("CREATE VIEW phones AS SELECT d._id, d.contact_id, c.display_name,"
                + " c.has_phone_number, c.photo_uri, d.data1, d.data2 FROM data d"
                + " JOIN contacts c ON c._id = d.contact_id");
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, name TEXT,"
                + " date INTEGER, type INTEGER, photo_uri TEXT)");
        return true;
    }

    /**
     * content://com.android.contacts/contacts[/ID], .../data/phones and content://call_log/calls.
     * A contact's photo is never stored, so its photo query finds no row.
     */
    private String table(Uri uri) {
        String path = uri.getPath();
        if (path.startsWith("/contacts")) {
            return path.endsWith("/photo") ? null : "contacts";
        }
        if (path.startsWith("/data/phones")) {
            return "phones";
        }
        if (path.startsWith("/data")) {
            return "data";
        }
        return path.startsWith("/calls") ? "calls" : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String table = table(uri);
        if (table == null) {
            return null;
        }
        if (table.equals("contacts") && uri.getPathSegments().size() > 1) {
            selection = "_id = ?";
            selectionArgs = new String[] {uri.getLastPathSegment()};
        }
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, whereas the platform's contacts provider reports a MIME type for its
        // URIs.
        return null;
    }
}

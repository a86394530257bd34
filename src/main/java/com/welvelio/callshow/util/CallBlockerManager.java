/*
 * Wraps three ContentResolver reads in Observables that build plain value lists. Phone rows become
 * Contact objects carrying a contact URI for the photo, and call log rows become CallLogEntry
 * objects with an optional photo URI. Either kind of URI can later be passed to loadContactPhoto
 * to get a Drawable. Nothing is cached between calls, so each subscription runs its query again. A
 * null cursor yields an empty list, while an exception from a query, such as a SecurityException
 * for a missing permission, reaches the subscriber through onError.
 */
package com.welvelio.callshow.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.callshow.core.CallLogEntry;
import app.callshow.core.Contact;
import rx.Observable;

/**
 * Reads the phone's contacts, call log and contact photos through the ContentResolver. Each call
 * returns a cold Observable that queries on the scheduler it is subscribed on.
 */
public class CallBlockerManager {

    /**
     * Used only to reach the ContentResolver and Resources when a subscription runs.
     */
    private final Context mContext;

    public CallBlockerManager(Context context) {
        this.mContext = context;
    }

    /**
     * One Contact per phone row, so a contact with two numbers appears twice.
     */
    public Observable<List<Contact>> getContacts() {
        return Observable.fromCallable(new Callable<List<Contact>>() {
            @Override
            public List<Contact> call() {
                List<Contact> contacts = new ArrayList<>();
                // No selection and no sort order, so rows come back in the provider's default
                // order. The column indexes 0–2 read below follow this projection.
                Cursor cursor = mContext.getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[]{
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                ContactsContract.CommonDataKinds.Phone.NUMBER},
                        null, null, null);
                // A null cursor gives an empty list rather than an error.
                if (cursor == null) {
                    return contacts;
                }
                try {
                    while (cursor.moveToNext()) {
                        long contactId = cursor.getLong(0);
                        Uri avatarUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                        contacts.add(new Contact(contactId, cursor.getString(1), cursor.getString(2), avatarUri));
                    }
                } finally {
                    cursor.close();
                }
                return contacts;
            }
        });
    }

    /**
     * All call log entries, newest first. An entry's photo URI is the cached photo URI of the
     * caller's contact, or null when there is none.
     */
    public Observable<List<CallLogEntry>> getCallLogs() {
        return Observable.fromCallable(new Callable<List<CallLogEntry>>() {
            @Override
            public List<CallLogEntry> call() {
                List<CallLogEntry> entries = new ArrayList<>();
                // The projection order fixes the indexes read below: 0 number, 1 cached name, 2
                // date, 3 type, 4 cached photo URI.
                Cursor cursor = mContext.getContentResolver().query(
                        CallLog.Calls.CONTENT_URI,
                        new String[]{
                                CallLog.Calls.NUMBER,
                                CallLog.Calls.CACHED_NAME,
                                CallLog.Calls.DATE,
                                CallLog.Calls.TYPE,
                                CallLog.Calls.CACHED_PHOTO_URI},
                        null, null, CallLog.Calls.DATE + " DESC");
                if (cursor == null) {
                    return entries;
                }
                try {
                    while (cursor.moveToNext()) {
                        // Both null and empty text become a null URI, so Uri.parse only ever sees
                        // non-empty text.
                        String photoUri = cursor.getString(4);
                        entries.add(new CallLogEntry(
                                cursor.getString(0),
                                cursor.getString(1),
                                cursor.getLong(2),
                                cursor.getInt(3),
                                photoUri == null || photoUri.isEmpty() ? null : Uri.parse(photoUri)));
                    }
                } finally {
                    cursor.close();
                }
                return entries;
            }
        });
    }

    /**
     * Emits the photo, or null when the contact has none or it can't be decoded. The URI is either
     * a contact's URI (contacts and the block list) or a photo's own URI (call log entries).
     */
    public Observable<Drawable> loadContactPhoto(final Uri uri) {
        return Observable.fromCallable(new Callable<Drawable>() {
            @Override
            public Drawable call() throws Exception {
                ContentResolver resolver = mContext.getContentResolver();
                // Chosen by prefix: URIs under the Contacts content URI go through
                // openContactPhotoInputStream, which looks up that contact's photo; any other URI,
                // such as a call log photo URI, is opened directly as a stream.
                InputStream in = uri.toString().startsWith(ContactsContract.Contacts.CONTENT_URI.toString())
                        ? ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri)
                        : resolver.openInputStream(uri);
                // A contact without a photo gives a null stream, which is emitted as a null
                // Drawable rather than as an error.
                if (in == null) {
                    return null;
                }
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data it can't decode, and that case is also
                    // emitted as null.
                    return bitmap == null ? null : new BitmapDrawable(mContext.getResources(), bitmap);
                } finally {
                    in.close();
                }
            }
        });
    }
}

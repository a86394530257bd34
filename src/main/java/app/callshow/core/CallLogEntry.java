/*
 * An immutable value for one call-log row. Every field is final and set only by the constructor,
 * so an entry never changes once built.
 */
package app.callshow.core;

import android.net.Uri;

/**
 * One call from the phone's call log: number, cached contact name, time (epoch millis), call type
 * (CallLog.Calls.*_TYPE) and the URI to load the caller's photo from (null when unknown).
 */
public class CallLogEntry {

    private final String number;
    private final String name;
    /**
     * Milliseconds since the epoch, the unit that DateUtils.formatDate, formatTime and
     * formatShortDate take.
     */
    private final long date;
    private final int type;
    /**
     * May be null, so code that loads a photo from it must handle that case.
     */
    private final Uri photoUri;

    public CallLogEntry(String number, String name, long date, int type, Uri photoUri) {
        this.number = number;
        this.name = name;
        this.date = date;
        this.type = type;
        this.photoUri = photoUri;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public long getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }
}

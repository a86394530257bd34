/*
 * An immutable holder for one contact phone number. A contact with several numbers is represented
 * by several objects that share its contactId.
 */
package app.callshow.core;

import android.net.Uri;

/**
 * One phone number of a phone contact, as CallBlockerManager.getContacts() reads it. The avatar
 * URI is the contact's own URI, from which its photo is loaded.
 */
public class Contact {

    /**
     * Boxed Long, so it can be null.
     */
    private final Long contactId;
    private final String name;
    private final String phone;
    private final Uri avatarUri;

    public Contact(Long contactId, String name, String phone, Uri avatarUri) {
        this.contactId = contactId;
        this.name = name;
        this.phone = phone;
        this.avatarUri = avatarUri;
    }

    public Long getContactId() {
        return contactId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public Uri getAvatarUri() {
        return avatarUri;
    }
}

/*
 * Plain entity whose stored fields map to the table's columns through BlackInfoBeanDao. When
 * reading, that DAO builds beans with the six-argument constructor, and after an insert it writes
 * the row id back. The no-argument constructor lets callers fill a bean field by field before
 * saving it.
 */
package com.welvelio.callshow.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;

/**
 * One blocked number, stored in the BLACK_INFO_BEAN table by BlackInfoBeanDao. It is also passed
 * between screens as a Serializable intent extra. The show flag only remembers whether the row's
 * action bar is open in the list and is never stored.
 */
@Entity
public class BlackInfoBean implements Serializable {

    /**
     * Fixed, so a serialized bean still reads back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A null id means the bean is not stored yet; inserting it assigns the next row id.
     */
    @Id(autoincrement = true)
    private Long id;
    private String phoneNumber;
    /**
     * Long rather than long, so a number without a contact can be stored as NULL.
     */
    private Long contactsId;
    private String avrtarUri;
    private String name;
    private String type;

    @Transient
    private boolean show;

    public BlackInfoBean(Long id, String phoneNumber, Long contactsId, String avrtarUri,
                         String name, String type) {
        this.id = id;
        this.phoneNumber = phoneNumber;
        this.contactsId = contactsId;
        this.avrtarUri = avrtarUri;
        this.name = name;
        this.type = type;
    }

    public BlackInfoBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Long getContactsId() {
        return contactsId;
    }

    public void setContactsId(Long contactsId) {
        this.contactsId = contactsId;
    }

    public String getAvrtarUri() {
        return avrtarUri;
    }

    public void setAvrtarUri(String avrtarUri) {
        this.avrtarUri = avrtarUri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}

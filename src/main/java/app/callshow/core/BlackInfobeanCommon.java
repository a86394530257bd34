/*
 * A data holder with a nullable id and a phone number. The no-arg constructor leaves both null
 * until the setters fill them.
 */
package app.callshow.core;

/**
 * Entity of the BLACK_INFOBEAN_COMMON table (BlackInfobean_commonDao): an id and a phone number.
 */
public class BlackInfobeanCommon {
    /**
     * Boxed, so it can be null, as it is after the no-arg constructor.
     */
    private Long id;
    private String phoneNumber;

    public BlackInfobeanCommon(Long id, String phoneNumber) {
        this.id = id;
        this.phoneNumber = phoneNumber;
    }

    public BlackInfobeanCommon() {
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
}

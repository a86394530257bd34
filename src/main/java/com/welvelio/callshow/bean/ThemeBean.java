/*
 * Mutable data holder with no logic: each field has a plain getter and setter. Gson fills the
 * fields by reflection, so a missing JSON key leaves an int at 0 and a string null.
 */
package com.welvelio.callshow.bean;

/**
 * One call-show theme as the theme server lists it and as SharedPrefs stores the current theme
 * (Gson, JSON names = field names).
 */
public class ThemeBean {

    /**
     * Both ids are primitive ints, so a theme sent without one reads as 0, never null.
     */
    private int id;
    private int themeId;
    private String userName;
    private String title;
    /**
     * URLs are kept as plain strings; nothing here checks their format.
     */
    private String videoUrl;
    private String backgroundUrl;
    private String acceptPhoneImg;
    /**
     * The field name is also the JSON key, so renaming rejeptPhoneImg would stop stored and served
     * values from loading.
     */
    private String rejeptPhoneImg;
    private String avatarUrl;
    /**
     * An int flag, not a boolean; its value is kept exactly as the JSON gives it.
     */
    private int completeFlag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getAcceptPhoneImg() {
        return acceptPhoneImg;
    }

    public void setAcceptPhoneImg(String acceptPhoneImg) {
        this.acceptPhoneImg = acceptPhoneImg;
    }

    public String getRejeptPhoneImg() {
        return rejeptPhoneImg;
    }

    public void setRejeptPhoneImg(String rejeptPhoneImg) {
        this.rejeptPhoneImg = rejeptPhoneImg;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getCompleteFlag() {
        return completeFlag;
    }

    public void setCompleteFlag(int completeFlag) {
        this.completeFlag = completeFlag;
    }
}

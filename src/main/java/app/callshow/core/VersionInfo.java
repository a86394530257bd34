/*
 * Gson fills the three fields by reflection; there are no setters, and missing keys leave
 * versionCode at 0 and the strings null.
 */
package app.callshow.core;

/**
 * Gson bean of the server's version answer: the latest version and where to get it.
 */
public class VersionInfo {

    private int versionCode;
    private String versionName;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * Three string builders for the parts of a theme's local path; only the base path touches app
 * state, the other two are pure string work.
 */
package app.callshow.core;

import com.welvelio.callshow.CallShowApplication;

import okhttp3.OkHttpClient;

/**
 * Builds the local paths of theme files: base path (the app's files dir) + theme folder + the
 * video's file name, e.g. ".../files/theme_3/bg.mp4".
 */
public class PathUtils {

    /**
     * ApiModule hands in its client; paths are only built here, nothing is downloaded, so the
     * client is not kept.
     */
    public PathUtils(OkHttpClient client) {
    }

    /**
     * The app's files directory, without a trailing slash.
     */
    public static String getBasePath() {
        return CallShowApplication.getInstance().getFilesDir().getAbsolutePath();
    }

    /**
     * The theme's folder relative to the base path, with a leading slash: "/theme_" + id.
     */
    public String getThemePath(int themeId) {
        return "/theme_" + themeId;
    }

    /**
     * The file name of the video URL (the part after the last "/"), or "" for a null or empty URL.
     */
    public String getVideoPath(String videoUrl) {
        if (videoUrl == null || videoUrl.isEmpty()) {
            return "";
        }
        return videoUrl.substring(videoUrl.lastIndexOf('/') + 1);
    }
}

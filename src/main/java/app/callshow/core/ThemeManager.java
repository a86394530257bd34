/*
 * Holds theme state for the app. It keeps an in-memory list seeded with one built-in asset theme,
 * a replaceable custom list, and a lazily loaded current theme persisted as an object in
 * SharedPrefs. It also keeps a lazily created list of selected ids. getCurrentTheme falls back to
 * the built-in theme at index 0, so that entry must stay first. buildVideoPath combines PathUtils
 * with the application component's URL helper into a file path.
 */
package app.callshow.core;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.welvelio.callshow.CallShowApplication;
import com.welvelio.callshow.R;
import com.welvelio.callshow.bean.ThemeBean;

import java.util.ArrayList;

public class ThemeManager {

    /**
     * Index 0 always holds the built-in theme, which getCurrentTheme relies on.
     */
    private ArrayList<ThemeBean> themes = null;

    private ArrayList<ThemeBean> customThemes = null;

    /**
     * Cache of the current theme. null means it has not been read from storage yet.
     */
    private ThemeBean currentTheme;

    /**
     * Created on first use by any of the three selected-id methods.
     */
    private ArrayList<Integer> selectedIds;

    public ThemeManager() {
        themes = new ArrayList<ThemeBean>();
        initDefaultThemes();
        customThemes = new ArrayList<ThemeBean>();
    }

    private void initDefaultThemes() {
        ThemeBean theme = new ThemeBean();
        theme.setId(0);
        theme.setThemeId(0);
        theme.setUserName("Luma");
        theme.setTitle("Dazzling Light");
        theme.setVideoUrl("file:///android_asset/theme_0/theme_bg.gif");
        theme.setBackgroundUrl("file:///android_asset/theme_0/theme_preview.png");
        theme.setAcceptPhoneImg("file:///android_asset/theme_0/theme_accept.png");
        theme.setRejeptPhoneImg("file:///android_asset/theme_0/theme_reject.png");
        theme.setAvatarUrl("file:///android_asset/theme_0/theme_avatar.png");
        theme.setCompleteFlag(1);
        themes.add(theme);
    }

    /**
     * @return the themes
     */
    public ArrayList<ThemeBean> getThemes() {
        // Returns the live list, so changes a caller makes here change the manager's list.
        return themes;
    }

    public ArrayList<ThemeBean> getCustomThemes() {
        return customThemes;
    }

    public void setCustomThemes(ArrayList<ThemeBean> customThemes) {
        this.customThemes = customThemes;
    }

    public int getCurrentThemeId() {
        if (currentTheme == null) {
            // Fills the cache first, so the id comes from the stored theme or the built-in one.
            // With the built-in theme, the result is 0.
            currentTheme = getCurrentTheme();
        }
        return currentTheme.getThemeId();
    }

    public ThemeBean getCurrentTheme() {
        if (currentTheme != null) {
            return currentTheme;
        }
        // Read only when the cache is empty, so after the first call the stored value is not read
        // again until the cache is set to null.
        SharedPrefs prefs = SharedPrefs.get(CallShowApplication.getInstance(),
                "current_theme", Context.MODE_PRIVATE);
        currentTheme = prefs.getObject("current_theme", ThemeBean.class);
        if (currentTheme == null) {
            // Nothing applied yet: the built-in theme is the current one.
            currentTheme = themes.get(0);
        }
        return currentTheme;
    }

    public void setCurrentTheme(ThemeBean currentTheme) {
        if (currentTheme != null) {
            // A null theme is not written, so the stored value stays as it was. It only clears the
            // cache, and the next getCurrentTheme reloads the stored theme.
            SharedPrefs prefs = SharedPrefs.get(CallShowApplication.getInstance(),
                    "current_theme", Context.MODE_PRIVATE);
            prefs.putObject("current_theme", currentTheme);
        }
        this.currentTheme = currentTheme;
    }

    public void playAcceptAnimation(ImageView mImageView) {
        // Loads the animation resource again on every call.
        Animation anim = AnimationUtils.loadAnimation(CallShowApplication.getInstance(), R.anim.accepticon_anima);
        mImageView.startAnimation(anim);
    }

    public ArrayList<Integer> getSelectedIds() {
        if (selectedIds == null)
            selectedIds = new ArrayList<Integer>();
        return selectedIds;
    }

    public void addSelectedId(Integer id) {
        if (selectedIds == null)
            selectedIds = new ArrayList<Integer>();
        // Duplicates are allowed, so the same id can appear more than once.
        selectedIds.add(id);
    }

    public void removeSelectedId(Integer id) {
        if (selectedIds == null)
            selectedIds = new ArrayList<Integer>();
        // Because the argument is an Integer, this calls remove(Object): it removes the first
        // equal value, not the item at that index.
        selectedIds.remove(id);
    }

    /**
     * 获取视频的完整路径
     */
    public String buildVideoPath( ThemeBean theme){
        // The result is the base path, the theme path, "/", then the video path. A null theme uses
        // the fixed fallbacks 1001 and "test/demo" instead of its fields.
        return PathUtils.getBasePath() + CallShowApplication.getApplicationComponent().getUrlHelper().getThemePath(theme != null ? theme.getThemeId(): 1001) + "/" + CallShowApplication.getApplicationComponent().getUrlHelper().getVideoPath(theme!= null ? theme.getVideoUrl() : "test/demo");
    }
}

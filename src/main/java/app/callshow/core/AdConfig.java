/*
 * A Gson bean for the three ad-place switches. A key absent from the JSON leaves its field null,
 * and the getters return that null as is.
 */
package app.callshow.core;

/**
 * Gson bean of the server's ad config: "1" turns an ad place on, anything else leaves it off.
 */
public class AdConfig {

    private String home_enter_ad;
    private String home_exit_ad;
    private String hook_phone_ad;

    public String getHome_enter_ad() {
        return home_enter_ad;
    }

    public String getHome_exit_ad() {
        return home_exit_ad;
    }

    public String getHook_phone_ad() {
        return hook_phone_ad;
    }
}

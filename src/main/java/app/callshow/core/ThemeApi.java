/*
 * Retrofit service with one call: fetchThemes GETs a JSON file and converts it into a ThemeBean
 * list. Because the path starts with "/", Retrofit resolves it against the host of the base URL
 * and drops the base URL's own path.
 */
package app.callshow.core;

import com.welvelio.callshow.bean.ThemeBean;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface ThemeApi {

   @GET("/callflash5.json")
   Observable<List<ThemeBean>> fetchThemes();

}

/*
 * Runs MainActivity against a local HTTP server that serves a two-theme JSON list at
 * /callflash5.json; the app is pointed at it through the callshow.baseUrl system property. The
 * handler counts requests in hits and, while hold is set, blocks on the release latch so one fetch
 * can be kept in flight. The tests cover fetched themes filling the list, a tap opening
 * ThemeActivity with the row's position, fallback to ThemeManager's built-in themes when the
 * server is unreachable, a refresh during a running fetch starting no second request, and several
 * ThemeManager helpers.
 */
package app.callshow.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welvelio.callshow.CallShowApplication;
import com.welvelio.callshow.R;
import com.welvelio.callshow.TestSupport;
import com.welvelio.callshow.bean.ThemeBean;
import com.welvelio.callshow.ui.activity.MainActivity;
import com.welvelio.callshow.ui.activity.ThemeActivity;
import com.welvelio.callshow.ui.fragment.MainShowFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ThemePresenterTest {

    /**
     * Two themes, ids 11 and 12, titled Alpha and Beta, with empty video and background URLs.
     */
    private static final String JSON = "[{\"id\":11,\"themeId\":11,\"title\":\"Alpha\",\"videoUrl\":\"\",\"backgroundUrl\":\"\"},"
            + "{\"id\":12,\"themeId\":12,\"title\":\"Beta\",\"videoUrl\":\"\",\"backgroundUrl\":\"\"}]";

    private HttpServer server;
    private ExecutorService pool;
    /**
     * Incremented on server threads and read on the test thread, hence atomic.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Volatile because the test thread sets it and a server pool thread reads it.
     */
    private volatile boolean hold;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        TestSupport.phoneData();
        pool = Executors.newCachedThreadPool();
        // Port 0 takes any free port; the real one is read back when the base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(pool);
        server.createContext("/callflash5.json", ex -> {
            hits.incrementAndGet();
            try {
                // Waits at most 10 s, so a handler that is never released still answers
                // eventually.
                if (hold) release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            byte[] body = JSON.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json");
            // A Vary value of * means no cached copy may be reused, so every fetch has to reach
            // this handler and be counted.
            ex.getResponseHeaders().add("Vary", "*");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Set before MainActivity starts; a test that needs another address overwrites it before
        // starting the Activity.
        System.setProperty("callshow.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        // Opens the latch before stopping the server, so no handler thread stays blocked.
        release.countDown();
        System.clearProperty("callshow.baseUrl");
        // Delay 0 stops the server without waiting for open exchanges.
        server.stop(0);
        pool.shutdownNow();
    }

    private static Activity startMain() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    private static RecyclerView themesList(Activity main) {
        RecyclerView rv = main.findViewById(R.id.rv_themes);
        assertNotNull(rv);
        return rv;
    }

    private static void layout(View v) {
        // A fixed 720×1280 px layout makes the RecyclerView bind holders for the first rows;
        // without it findViewHolderForAdapterPosition returns null.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }

    private static String title(RecyclerView rv, int position) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void serverThemesAreListedAndTapOpensThemeDetail() {
        Activity main = startMain();
        RecyclerView rv = themesList(main);
        // Waits until the adapter holds both server themes before laying out.
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        layout(rv);
        assertEquals("Alpha", title(rv, 0));
        assertEquals("Beta", title(rv, 1));

        // Taps the second row; the started Intent must carry position 1, not theme id 12.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ThemeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra(ThemeActivity.BUNDLE_KEY, -1));
        ThemeManager tm = CallShowApplication.getApplicationComponent().themeManager();
        // ThemeManager must keep the server list in the order it was served.
        assertEquals(2, tm.getCustomThemes().size());
        assertEquals(12, tm.getCustomThemes().get(1).getThemeId());
        assertEquals("Alpha", tm.getCustomThemes().get(0).getTitle());
    }

    @Test
    public void unreachableServerShowsBuiltInThemes() throws Exception {
        int closedPort;
        // Binds a free port and closes it right away, so connections to that port are refused.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = s.getLocalPort();
        }
        System.setProperty("callshow.baseUrl", "http://127.0.0.1:" + closedPort + "/");
        Activity main = startMain();
        RecyclerView rv = themesList(main);
        ThemeManager tm = CallShowApplication.getApplicationComponent().themeManager();
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        // Idles 3.6 s more of looper time, so any late result would already have replaced the list
        // before the counts are compared.
        TestSupport.idleFor(3600);
        assertEquals(tm.getThemes().size(), rv.getAdapter().getItemCount());
        layout(rv);
        assertEquals(tm.getThemes().get(0).getTitle(), title(rv, 0));
        // hits stays 0 because this test points the app at the closed port, not at the local
        // server.
        assertEquals(0, hits.get());
    }

    @Test
    public void refreshDuringLoadStartsNoSecondFetch() {
        // Keeps the first fetch open, so refreshThemes runs while it is still loading.
        hold = true;
        Activity main = startMain();
        RecyclerView rv = themesList(main);
        MainShowFragment fragment = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MainShowFragment) fragment = (MainShowFragment) f;
        }
        assertNotNull(fragment);
        // Waits until the request has reached the server, so the fetch is known to be in flight.
        TestSupport.idleUntil(() -> hits.get() == 1);
        fragment.mPresenter.refreshThemes();
        // Leaves time for a second request to arrive if one had been started.
        TestSupport.sleep(300);
        assertEquals(1, hits.get());

        release.countDown();
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        // With the first load finished, a refresh must fetch again, and hits reaching 2 shows it
        // did.
        fragment.mPresenter.refreshThemes();
        TestSupport.idleUntil(() -> hits.get() == 2);
    }

    @Test
    public void themeManagerCalls() {
        ThemeManager tm = CallShowApplication.getApplicationComponent().themeManager();
        // Adding 5, 3 and 5 and then removing 5 once must give [3, 5]: duplicates are kept as
        // separate entries and only the first 5 is removed.
        tm.addSelectedId(5);
        tm.addSelectedId(3);
        tm.addSelectedId(5);
        tm.removeSelectedId(5);
        assertEquals(Arrays.asList(3, 5), tm.getSelectedIds());

        String base = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
        ThemeBean theme = new ThemeBean();
        theme.setThemeId(4);
        theme.setVideoUrl("http://host/videos/bg.mp4");
        // The expected path is filesDir/theme_<themeId>/ plus the last segment of the video URL,
        // so theme 4 with .../videos/bg.mp4 gives theme_4/bg.mp4.
        assertEquals(base + "/theme_4/bg.mp4", tm.buildVideoPath(theme));
        theme.setVideoUrl(null);
        // With no video URL, only the directory with its trailing slash remains.
        assertEquals(base + "/theme_4/", tm.buildVideoPath(theme));
        // A null theme is expected to map to theme_1001/demo.
        assertEquals(base + "/theme_1001/demo", tm.buildVideoPath(null));

        ImageView icon = new ImageView(RuntimeEnvironment.getApplication());
        // The check is only that some animation was set on the view.
        tm.playAcceptAnimation(icon);
        assertNotNull(icon.getAnimation());
    }
}

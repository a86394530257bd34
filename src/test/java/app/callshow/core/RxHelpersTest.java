/*
 * Covers three helpers: RxSchedulers' parse transformers, which turn a Retrofit Response holding
 * Base64 text into VersionInfo or AdConfig; RxBus delivery by event type; and
 * BasePresenter.minimumDelay. Schedulers are replaced through RxJavaHooks, so io work runs at once
 * and computation timers follow a TestScheduler. Main-thread delivery is observed by idling
 * Robolectric's main looper through TestSupport.idleFor.
 */
package app.callshow.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.JsonSyntaxException;
import com.welvelio.callshow.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;
import okio.Timeout;
import retrofit2.HttpException;
import retrofit2.Response;
import rx.Observable;
import rx.Subscription;
import rx.observers.TestSubscriber;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class RxHelpersTest {

    @After
    public void tearDown() {
        // Without this reset, the immediate and test schedulers installed below would stay in
        // place for every later test in the same JVM.
        RxJavaHooks.reset();
    }

    /**
     * Encodes the JSON as a server body is expected to arrive: Base64 of its UTF-8 bytes, sent as
     * text/plain with status 200.
     */
    private static Response<ResponseBody> ok(String json) {
        String body = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
        return Response.success(ResponseBody.create(MediaType.parse("text/plain"), body));
    }

    /**
     * Runs one response through a transformer and returns the error it produced, failing if any
     * value came out; get(0) throws when no error was reported.
     */
    private static <T> Throwable error(Response<ResponseBody> response,
                                       Observable.Transformer<Response<ResponseBody>, T> parse) {
        TestSubscriber<T> s = new TestSubscriber<>();
        Observable.just(response).compose(parse).subscribe(s);
        s.assertNoValues();
        return s.getOnErrorEvents().get(0);
    }

    @Test
    public void parseDecodesOkBodiesAndReportsErrors() {
        VersionInfo version = Observable.just(ok("{\"versionCode\":7,\"versionName\":\"1.7\",\"url\":\"u\"}"))
                .compose(RxSchedulers.parseVersion()).toBlocking().single();
        assertEquals(7, version.getVersionCode());
        assertEquals("1.7", version.getVersionName());
        AdConfig config = Observable.just(ok("{\"home_enter_ad\":\"1\",\"hook_phone_ad\":\"0\"}"))
                .compose(RxSchedulers.parseAdConfig()).toBlocking().single();
        assertEquals("1", config.getHome_enter_ad());
        assertEquals("0", config.getHook_phone_ad());

        // A non-2xx response surfaces as an HttpException carrying the status, 404 here.
        Throwable notFound = error(Response.<ResponseBody>error(404,
                ResponseBody.create(MediaType.parse("text/plain"), "")), RxSchedulers.parseVersion());
        assertEquals(404, ((HttpException) notFound).code());
        // A body whose read throws an IOException is also expected to be reported as an
        // HttpException rather than the raw IOException.
        assertTrue(error(Response.success(unreadableBody()), RxSchedulers.parseAdConfig())
                instanceof HttpException);
        assertTrue(error(Response.success(unreadableBody()), RxSchedulers.parseVersion())
                instanceof HttpException);
        // Malformed JSON, and JSON of the wrong shape (an array where an object is expected),
        // reach the subscriber as Gson's JsonSyntaxException.
        assertTrue(error(ok("{versionCode:"), RxSchedulers.parseVersion()) instanceof JsonSyntaxException);
        assertTrue(error(ok("[1,2]"), RxSchedulers.parseAdConfig()) instanceof JsonSyntaxException);
    }

    /**
     * A body with unknown type and length whose first read fails, as a dropped connection would.
     */
    private static ResponseBody unreadableBody() {
        return new ResponseBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public long contentLength() {
                return -1;
            }

            @Override
            public BufferedSource source() {
                return Okio.buffer(new Source() {
                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        throw new IOException("connection reset");
                    }

                    @Override
                    public Timeout timeout() {
                        return Timeout.NONE;
                    }

                    @Override
                    public void close() {
                    }
                });
            }
        };
    }

    @Test
    public void busDeliversByTypeAndMinimumDelayWaitsOutTheRest() {
        // With io replaced by immediate, the observe subscriber runs on the posting thread, so the
        // list can be checked right after post.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        RxBus bus = RxBus.getInstance();
        List<Object> observed = new ArrayList<>();
        List<IntHolder> onMain = new ArrayList<>();
        // observe delivers on the posting thread, while subscribe moves delivery to the main
        // looper; that is why onMain stays empty until the looper is idled.
        Subscription a = bus.observe(IntHolder.class).subscribe(observed::add);
        Subscription b = bus.subscribe(IntHolder.class, e -> {
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            onMain.add(e);
        });
        // An event of another type reaches neither subscriber.
        bus.post("not an IntHolder");
        IntHolder event = new IntHolder(8);
        bus.post(event);
        assertEquals(1, observed.size());
        assertEquals(event, observed.get(0));
        assertTrue(onMain.isEmpty());
        TestSupport.idleFor(0);
        assertEquals(event, onMain.get(0));
        a.unsubscribe();
        b.unsubscribe();
        // After unsubscribing, a post changes neither list.
        bus.post(new IntHolder(9));
        TestSupport.idleFor(0);
        assertEquals(1, observed.size());
        assertEquals(1, onMain.size());

        TestScheduler clock = new TestScheduler();
        // Computation timers now run only when clock is advanced or triggered.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        BasePresenter<BaseView> presenter = new BasePresenter<>();
        List<Object> fired = new ArrayList<>();
        // The presenter is made to look as if it started 1000 ms ago; the assertions below require
        // the emission after more than 2300 and at most 2600 ms of clock time.
        presenter.mStartTime = System.currentTimeMillis() - 1000;
        presenter.minimumDelay().subscribe(fired::add);
        clock.advanceTimeBy(2300, TimeUnit.MILLISECONDS);
        TestSupport.idleFor(0);
        assertTrue(fired.isEmpty());
        clock.advanceTimeBy(300, TimeUnit.MILLISECONDS);
        TestSupport.idleFor(0);
        assertEquals(1, fired.size());

        // Now 5000 ms have passed since the start; triggerActions runs only actions already due
        // without moving the clock, and the subscriber still receives a value, 0L.
        presenter.mStartTime = System.currentTimeMillis() - 5000;
        presenter.minimumDelay().subscribe(fired::add);
        clock.triggerActions();
        TestSupport.idleFor(0);
        assertEquals(2, fired.size());
        assertEquals(0L, fired.get(1));
    }
}

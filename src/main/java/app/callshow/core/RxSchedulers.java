/*
 * Shared RxJava helpers. Two transformers set where work runs and where results arrive. Two more
 * turn a Retrofit raw response into a parsed object. The parse path keeps only HTTP 200 and passes
 * the body text through StringUtils.decode before Gson reads it. Any other outcome becomes an
 * error emission instead of a thrown exception. justVersion and justAdConfig wrap the parsed value
 * as a one-item Observable that the flatMap can return.
 */
package app.callshow.core;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

import rx.schedulers.Schedulers;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class RxSchedulers {

    /**
     * Subscribes upstream on the io scheduler and delivers results on the main thread scheduler
     * from AndroidSchedulers.
     */
    public static <T> Observable.Transformer<T, T> ioToMainThread() {
        // Used by presenters and RxBus, so callbacks that touch views run on the main thread.
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Keeps both the work and the delivery off the main thread, for callers that do not touch
     * views.
     */
    public static <T> Observable.Transformer<T, T> ioToIo() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io());
            }
        };
    }

    /**
     * String -> T
     */
    public static Observable.Transformer<Response<ResponseBody>, VersionInfo> parseVersion() {
        // Outcomes per response: 200 with a readable, parseable body emits one VersionInfo and
        // completes. Any other code emits HttpException. A failed body read also emits
        // HttpException. Bad JSON emits JsonSyntaxException.
        return new Observable.Transformer<Response<ResponseBody>, VersionInfo>() {
            @Override
            public Observable<VersionInfo> call(Observable<Response<ResponseBody>> responseObservable) {
                return responseObservable.flatMap(new Func1<Response<ResponseBody>, Observable<VersionInfo>>() {
                    @Override
                    public Observable<VersionInfo> call(Response<ResponseBody> responseBodyResponse) {
                        // Only exactly 200 passes. Another 2xx code such as 204 also ends as an
                        // HttpException.
                        if (responseBodyResponse.code() == 200) {
                            try {
                                // string() reads the whole body into memory. The text is decoded
                                // before parsing, so the payload is expected to be encoded.
                                String data = StringUtils.decode(responseBodyResponse.body().string());
                                Gson gson = new Gson();
                                // The anonymous TypeToken subclass keeps the full type for Gson to
                                // read.
                                TypeToken<VersionInfo> type = new TypeToken<VersionInfo>(){};
                                try {
                                    return RxSchedulers.justVersion(gson.fromJson(data, type.getType()));
                                } catch (JsonSyntaxException e) {
                                    // The original parse error is wrapped as the cause of a new
                                    // JsonSyntaxException.
                                    return Observable.error(new JsonSyntaxException(e));
                                }
                            } catch (IOException e) {
                                // The IOException itself is not kept. The subscriber sees an
                                // HttpException built from the response, whose code is 200.
                                return Observable.error(new HttpException(responseBodyResponse));
                            }
                        } else {
                            return Observable.error(new HttpException(responseBodyResponse));
                        }
                    }
                });
            }
        };

    }

    /**
     * String -> T
     */
    public static Observable.Transformer<Response<ResponseBody>, AdConfig> parseAdConfig() {
        // Same flow as parseVersion, ending in an AdConfig: only 200 is parsed, decode then Gson,
        // and failures become error emissions.
        return new Observable.Transformer<Response<ResponseBody>, AdConfig>() {
            @Override
            public Observable<AdConfig> call(Observable<Response<ResponseBody>> responseObservable) {
                return responseObservable.flatMap(new Func1<Response<ResponseBody>, Observable<AdConfig>>() {
                    @Override
                    public Observable<AdConfig> call(Response<ResponseBody> responseBodyResponse) {
                        if (responseBodyResponse.code() == 200) {
                            try {
                                String data = StringUtils.decode(responseBodyResponse.body().string());
                                Gson gson = new Gson();
                                TypeToken<AdConfig> type = new TypeToken<AdConfig>(){};
                                try {
                                    // A successful parse goes through justAdConfig, giving flatMap
                                    // an Observable with a single item.
                                    return RxSchedulers.justAdConfig(gson.fromJson(data, type.getType()));
                                } catch (JsonSyntaxException e) {
                                    return Observable.error(new JsonSyntaxException(e));
                                }
                            } catch (IOException e) {
                                // As in parseVersion, a body read failure is reported as an
                                // HttpException carrying the 200 response.
                                return Observable.error(new HttpException(responseBodyResponse));
                            }
                        } else {
                            return Observable.error(new HttpException(responseBodyResponse));
                        }
                    }
                });
            }
        };

    }

    /**
     * VersionInfo -> Observable<VersionInfo>
     */
    public static Observable<VersionInfo> justVersion(final VersionInfo versionInfo) {
        // Each subscriber gets the captured value once and then completion. The value is emitted
        // as given, without any null check.
        return Observable.create(new Observable.OnSubscribe<VersionInfo>() {
            @Override
            public void call(Subscriber<? super VersionInfo> subscriber) {
                subscriber.onNext(versionInfo);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * AdConfig -> Observable<AdConfig>
     */
    public static Observable<AdConfig> justAdConfig(final AdConfig config) {
        // Same one-shot pattern as justVersion: one onNext with the captured config, then
        // onCompleted.
        return Observable.create(new Observable.OnSubscribe<AdConfig>() {
            @Override
            public void call(Subscriber<? super AdConfig> subscriber) {
                subscriber.onNext(config);
                subscriber.onCompleted();
            }
        });
    }
}

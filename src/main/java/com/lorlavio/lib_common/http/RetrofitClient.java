/*
 * Lazily builds one shared CommonApiService on Retrofit with an OkHttp client. The client uses
 * 10-second timeouts and has interceptors that rewrite Cache-Control by connectivity, attach two
 * JSON headers describing the user and device, and log full bodies. Responses go through the
 * scalars converter first and then Gson, and calls are adapted to RxJava2. getApiService and
 * clearApiService share the static instance under the class monitor, so clearing makes the next
 * get build a new client. A Gson adapter that reads JSON null as an empty string and a builder for
 * a TLS socket factory from the default trust store complete the class.
 */
package com.lorlavio.lib_common.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lorlavio.lib_common.api.CommonApiService;
import com.lorlavio.lib_common.bean.DeviceInfoBean;
import com.lorlavio.lib_common.bean.HttpHeadBean;
import com.lorlavio.lib_common.utils.ComUtil;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * <pre>
 *     desc   : 访问网络拿到返回的数据，并解析的工具类
 * </pre>
 */
public class RetrofitClient {
    /**
     * Applied separately to connect, read and write, so each phase may take up to 10 seconds.
     */
    private static final int TIMEOUT_SECONDS = 10;
    /**
     * volatile lets the unsynchronized first check in getApiService see a fully built instance,
     * which double-checked locking relies on.
     */
    private static volatile CommonApiService apiService;

    //两天缓存
    private static final long CACHE_STALE_SECONDS = 60 * 60 * 24 * 2;
    /**
     * 负责缓存的拦截器
     */
    private static Interceptor offlineCacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // If there is no Internet, force the cache
            if (!ComUtil.isNetworkConnected()) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response response = chain.proceed(request);
            // Connectivity is checked again after proceed, so a connection lost mid-call gives the
            // response the offline headers.
            if (ComUtil.isNetworkConnected()) {
                response = response.newBuilder().header("Cache-Control", "public, max-age=" + 0)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // 7 * 24 * 60 * 60 = 604800 seconds, so this offline max-stale allows seven days,
                // against 172800 in onlineCacheInterceptor.
                response = response.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + 7 * 24 * 60 * 60)
                        .removeHeader("Pragma")
                        .build();
            }
            return response;
        }
    };
    /**
     * 拦截器，拦截每一次请求，判断是否有网络
     */
    private static final Interceptor onlineCacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // Read before the request may be rewritten. Online, this string becomes the response's
            // Cache-Control; offline, an empty value selects CacheControl.FORCE_NETWORK instead of
            // CacheControl.FORCE_CACHE.
            String cacheControl = request.cacheControl().toString();
            if (!ComUtil.isNetworkConnected()) {
                //网络不好的时候，设置有网的情况下不拦截，没网的情况下才拦截
                request = request.newBuilder()
                        .cacheControl(TextUtils.isEmpty(cacheControl) ? CacheControl.FORCE_NETWORK : CacheControl.FORCE_CACHE)
                        .build();
            }

            Response response = chain.proceed(request);
            if (ComUtil.isNetworkConnected()) {
                return response.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                //缓存两天
                return response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + CACHE_STALE_SECONDS)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };

    /**
     * 得到接口实例
     */
    public static CommonApiService getApiService() {
        // The base URL comes from the system property vallazo.api.base, else the built-in default;
        // Retrofit rejects a base URL that does not end in "/". Any exception is printed and null
        // is returned, and the field stays null so a later call tries again.
        try {
            if (apiService == null) {
                synchronized (RetrofitClient.class) {
                    if (apiService == null) {
                        apiService = createService(CommonApiService.class, System.getProperty("vallazo.api.base", "https://api.app.example/index.php/"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiService;
    }

    /**
     * 回收接口实例
     */
    public static synchronized void clearApiService() {
        // Synchronized on the same class monitor as the creation block, so clearing cannot
        // interleave with building a new instance.
        if (apiService != null) {
            apiService = null;
        }
    }

    /**
     * 根据class和baseurl创建接口实例
     */
    private static <S> S createService(Class<S> serviceClass, String server) throws Exception {
        // 日志显示级别
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        // 新建log拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(level);
        // Both headers are rebuilt on every request, so login state and device data are read fresh
        // each time; the token is always empty and the uuid is empty while logged out.
        Interceptor addQueryParameterInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                HttpHeadBean httpHeadBean = new HttpHeadBean();
                httpHeadBean.setVersion("1.0");
                httpHeadBean.setSource("1");
                httpHeadBean.setToken("");
                httpHeadBean.setProduct("demoapp");
                if (ComUtil.getLogin()) {
                    httpHeadBean.setUuid(ComUtil.getUserid());
                } else {
                    httpHeadBean.setUuid("");
                }
                Gson gsonHead = new Gson();
                String headBeanStr = gsonHead.toJson(httpHeadBean);


                DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
                deviceInfoBean.setPmodel(ComUtil.getSystemModel());
                deviceInfoBean.setChannel(ComUtil.getChannelName());
                deviceInfoBean.setPbrand(ComUtil.getPhoneBrand());
                deviceInfoBean.setDevice_token(ComUtil.getDevice_token());
                deviceInfoBean.setThird_token(ComUtil.getThird_token());
                deviceInfoBean.setPtype("Android");
                deviceInfoBean.setVersion(ComUtil.getVersionName(null));
                deviceInfoBean.setPuuid(ComUtil.getPhoneIMEI(null));
                Gson gsonDevice = new Gson();
                String deviceStr = gsonDevice.toJson(deviceInfoBean);

                // addHeader appends rather than replaces, so a Content-Type already on the request
                // is kept alongside this one.
                Request request = chain.request()
                        .newBuilder()
                        .addHeader("Content-Type", "application/json; charset=UTF-8")
                        .addHeader("G-Access-Token", headBeanStr)
                        .addHeader("G-User-Info", deviceStr)
                        .build();
                return chain.proceed(request);
            }
        };
        // Application interceptors run in the order added: online cache, identity headers, offline
        // cache, then logging, so the log shows the added headers and any forced cache directive.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                //缓存拦截器
                .addInterceptor(onlineCacheInterceptor)
                .addNetworkInterceptor(onlineCacheInterceptor)
                .addInterceptor(addQueryParameterInterceptor)
                .addInterceptor(offlineCacheInterceptor)
                //日志拦截器
                .addInterceptor(loggingInterceptor);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(server)
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }

    /**
     * 为String类型提供StringTypeAdapter
     */
    private static class StringTypeAdapterFactory<T> implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (type.getRawType() == String.class) {
                return (TypeAdapter<T>) new StringTypeAdapter();
            }
            return null;
        }
    }

    /**
     * 将null解析为空字符串
     */
    private static class StringTypeAdapter extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            writeString(out, value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            return readString(in);
        }

        public void writeString(JsonWriter writer, String value) throws IOException {
            // Writing keeps null as JSON null; only reading turns null into "".
            if (value == null) {
                writer.nullValue();
            } else {
                writer.value(value);
            }
        }

        /**
         * JSON null becomes "", and nextString also takes a number and returns its text, e.g. 42
         * reads as "42", while a boolean or an object makes it throw IllegalStateException.
         */
        public String readString(JsonReader reader) throws IOException {
            JsonToken peek = reader.peek();
            String result;
            if (peek == JsonToken.NULL) {
                reader.nextNull();
                result = "";
            } else {
                result = reader.nextString();
            }
            return result;
        }
    }

    /**
     * htttps设置
     */
    private static SSLSocketFactory createSslSocketFactory() {
        // init with a null KeyStore loads the platform's default trust anchors; on any failure the
        // stack trace is printed and null is returned.
        SSLSocketFactory socketFactory = null;
        try {
            // 使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            socketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return socketFactory;
    }

}

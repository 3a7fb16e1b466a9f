/*
 * Logs each HTTP request's URL, connection and headers, then the response URL with elapsed time.
 */
package com.lorlavio.lib_common.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <pre>
 *     desc   : okhttp的日志拦截器
 * </pre>
 */
public class LogInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        //这个chain里面包含了request和response，所以你要什么都可以从这里拿
        Request request = chain.request();
        long t1 = System.nanoTime();//请求发起的时间
        // chain.connection() is null when this runs as an application interceptor, so "null" then
        // appears in the log.
        Log.e("okhttp", String.format("发送请求 %s on %s%n%s",
                request.url(), chain.connection(), request.headers()));
        Response response = chain.proceed(request);
        long t2 = System.nanoTime();//收到响应的时间
        //以下就是响应的日志
        response.peekBody(1024 * 1024);
        // Nanoseconds divided by 1e6 give milliseconds, e.g. 12,345,678 ns prints as 12.3ms.
        Log.e("okhttp", String.format("接收响应: [%s]  %.1fms%n", response.request().url(), (t2 - t1) / 1e6d));
        return response;
    }
}

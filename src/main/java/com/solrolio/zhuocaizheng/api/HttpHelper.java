/*
 * Issues HTTP GET requests with OkHttp through one shared instance and reports every outcome by
 * posting the caller's BaseMessageEvent on the default EventBus. getInstance hands out the
 * instance, and requestAsync enqueues the call so that the OkHttp callback thread does the
 * posting.
 */
package com.solrolio.zhuocaizheng.api;

import com.solrolio.zhuocaizheng.eventbus.BaseMessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHelper {

    /**
     * The holder class creates INSTANCE the first time getInstance is called.
     */
    public static HttpHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private HttpHelper() {
    }

    /**
     * The builder gets no entries, so requests carry an empty header set.
     */
    private Headers createHeaders() {
        Headers.Builder headerBuilder = new Headers.Builder();
        return headerBuilder.build();
    }

    private OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, read and write timeouts are each 40 seconds. Exceeding one of them reaches
        // onFailure.
        builder.connectTimeout(40L, TimeUnit.SECONDS);
        builder.readTimeout(40L, TimeUnit.SECONDS);
        builder.writeTimeout(40L, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * Asynchronous. The same messageEvent is handed to EventBus.getDefault().post on every outcome, and each
     * call builds its own OkHttpClient.
     */
    public void requestAsync(String url, BaseMessageEvent messageEvent) {
        OkHttpClient client = createClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.headers(createHeaders());
        client.newCall(requestBuilder.build())
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // A non-2xx response is still posted, but result and success keep the
                            // values the caller set.
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                messageEvent.result = result;
                                messageEvent.success = true;
                            }
                            EventBus.getDefault().post(messageEvent);
                        } catch (Exception e) {
                            postEvent();
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        postEvent();
                    }

                    private void postEvent() {
                        EventBus.getDefault().post(messageEvent);
                    }
                });
    }


    private static class SingletonHolder {
        private static HttpHelper INSTANCE = new HttpHelper();
    }


}

package com.solrolio.net.net;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solrolio.net.net.util.PublicUtil;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {
    private static final HttpUtils INSTANCE = new HttpUtils();
    private final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(40, TimeUnit.SECONDS)
            .readTimeout(40, TimeUnit.SECONDS).build();
    private final Gson gson = new Gson();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Each call of a service method blocks: it posts the arguments as a JSON array to the SERVER_URL setting +
     * "api/" + the method's name, with the login token, and reads the answer as the method's return type. A
     * failed request gives an unsuccessful answer. Call it off the main thread.
     */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, (proxy, method, args) -> {
            Request.Builder request = new Request.Builder()
                    .url(PublicUtil.metadata(NetApplication.getContext(), "SERVER_URL") + "api/" + method.getName())
                    .post(RequestBody.create(MediaType.parse("application/json"), gson.toJson(args == null ? new Object[0] : args)));
            String token = CacheUtils.getLoginData().getToken();
            if (token != null) {
                request.header("token", token);
            }
            try (Response response = client.newCall(request.build()).execute()) {
                return gson.fromJson(response.body().string(), method.getGenericReturnType());
            } catch (IOException | JsonParseException e) {
                return gson.fromJson("{\"message\":\"网络连接失败\"}", method.getGenericReturnType());
            }
        });
    }
}

/*
 * Checks that the RetrofitManager server setting, a system property, overrides the base URL given
 * to getInstance, and that headers passed to getRetrofit reach the server. A local HttpServer
 * records each request's path and systemType header. The test points the property at that server,
 * creates the manager with a host that never resolves, asks for a Retrofit without a URL and sends
 * one request through its client.
 */
package com.ralrolin.frame;

import com.ralrolin.frame.okhttp.RetrofitManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Request;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RetrofitManagerTest {

    @After
    public void clearSetting() {
        // The property is process-wide, so it is cleared after the test to keep it from reaching
        // other tests in the same JVM.
        System.clearProperty(RetrofitManager.SERVER_PROPERTY);
    }

    @Test
    public void settingPointsTheAppAtThisMachineAndHeadersGoAlong() throws Exception {
        final AtomicReference<String> seen = new AtomicReference<>();
        // Port 0 lets the system pick a free port, which is read back from getAddress when
        // building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", exchange -> {
            seen.set(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("systemType"));
            // A length of -1 sends no body, and close ends the exchange so execute can return.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String local = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
            System.setProperty(RetrofitManager.SERVER_PROPERTY, local);
            // The .invalid host never resolves, so a successful call can only have gone to the URL
            // from the property.
            RetrofitManager.getInstance(RuntimeEnvironment.getApplication(), "https://fixed-host.invalid/api/");
            HashMap<String, String> headers = new HashMap<>();
            headers.put("systemType", "11");
            // Fragments ask without a URL: the stored one, replaced by the setting, is used.
            Retrofit retrofit = RetrofitManager.getInstance(RuntimeEnvironment.getApplication()).getRetrofit(headers);
            assertEquals(local, retrofit.baseUrl().toString());

            Request request = new Request.Builder().url(retrofit.baseUrl().resolve("login")).build();
            ((okhttp3.OkHttpClient) retrofit.callFactory()).newCall(request).execute().close();
            // The path shows the login call was resolved against the local base path, and the
            // value shows the headers map reached the server.
            assertEquals("/api/login 11", seen.get());
        } finally {
            server.stop(0);
        }
    }
}

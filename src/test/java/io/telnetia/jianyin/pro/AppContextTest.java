/*
 * Checks how AppContext keeps the login in the "config_login_user" config entry. A stored login
 * counts only with a youzan part, clearConfig removes it, and setting the login to null logs out.
 * That null login also leaves later requests with an empty access_token header. The last test runs
 * an HTTP server on a free local port, records the header it receives, and routes the app's server
 * host to it through server.redirect.
 */
package io.telnetia.jianyin.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import io.ganguo.library.Config;
import io.ganguo.library.core.http.HttpFactory;
import io.ganguo.library.core.http.api.HttpResponseYZListener;
import io.ganguo.library.core.http.response.HttpResponse;
import io.ganguo.library.util.gson.GsonUtils;
import io.telnetia.jianyin.pro.entity.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {
    /**
     * A login with both parts, whose youzan access token is "tok".
     */
    private static final String LOGIN = "{\"youzan\":{\"access_token\":\"tok\"},\"hc_cloud\":{\"mobile\":\"138\"}}";

    @Test
    public void storedLoginCountsOnlyWithItsYouzanPart() {
        AppContext app = AppContext.me();
        app.clearConfig();
        // A login without a youzan part is treated as no login, and getLoginData returns null for
        // it.
        Config.putString("config_login_user", "{\"hc_cloud\":{\"mobile\":\"138\"}}");
        assertFalse(app.isLogined());
        assertNull(app.getLoginData());
        Config.putString("config_login_user", LOGIN);
        assertTrue(app.isLogined());
        assertEquals("tok", app.getLoginData().getYouzan().getAccess_token());
    }

    @Test
    public void clearConfigForgetsTheLogin() {
        AppContext app = AppContext.me();
        app.setLoginData(GsonUtils.fromJson(LOGIN, Login.class));
        assertNotNull(Config.getString("config_login_user"));
        app.clearConfig();
        assertNull(Config.getString("config_login_user"));
        assertFalse(app.isLogined());
    }

    @Test
    public void setLoginDataNullLogsOutAndBlanksTheAccessToken() throws Exception {
        AtomicReference<String> token = new AtomicReference<>();
        // Port 0 lets the system pick a free port. The handler answers 200 with no body (-1) and
        // keeps only the access_token header of the last request.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            token.set(ex.getRequestHeaders().getFirst("access_token"));
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        try {
            System.setProperty("server.redirect", "https://app-server.example=http://127.0.0.1:" + server.getAddress().getPort());
            AppContext app = AppContext.me();
            app.setLoginData(GsonUtils.fromJson(LOGIN, Login.class));
            // The header is set by hand so the test can see that logging out overwrites it.
            HttpFactory.getHttpService().addHeader("access_token", "tok");
            app.setLoginData(null);
            assertFalse(app.isLogined());
            assertNull(Config.getString("config_login_user"));

            AtomicBoolean done = new AtomicBoolean();
            HttpFactory.getHttpService().get("https://app-server.example/app/2_0/app/version", null, new HttpResponseYZListener() {
                @Override
                public void onSuccess(HttpResponse response) {
                }

                @Override
                public void onFinish() {
                    done.set(true);
                }
            });
            // Answers arrive on the main looper, so the looper is idled in a loop for up to ten
            // seconds until onFinish runs.
            long end = System.currentTimeMillis() + 10000;
            while (!done.get() && System.currentTimeMillis() < end) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(done.get());
            // This expects an empty string rather than null: the header is still sent, but with no
            // value.
            assertEquals("", token.get());
        } finally {
            server.stop(0);
        }
    }
}

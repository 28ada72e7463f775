/*
 * Runs AccountTextSettingPresenterImpl.updateNickName against a loopback HttpServer. startServer
 * points every AppConfig.ENVIRONMENT entry at the server's port and refreshes RetrofitWapper. Each
 * test sets answer before calling the presenter, and the handler records the request in lastBody.
 * waitFor pumps the main looper until FakeView records a success or an error. stopServer copies
 * the saved entries back and refreshes again.
 */
package com.dorbeno.stjia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorbeno.stjia.config.AppConfig;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.AccountTextSettingPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.AccountTextSettingView;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * A presenter's request through RetrofitWapper to a local server: code 1 reaches onResult under
 * the request's key, another code and a dropped connection reach the view's setError.
 */
@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {
    private HttpServer server;
    /**
     * JSON the server answers with; null drops the connection without an answer.
     */
    private volatile String answer;
    /**
     * Holds the method, path and UTF-8 form body of the latest request, e.g. "POST
     * /User/updateInfo nickname=Ann&...". It is volatile because the server thread writes it and
     * the test thread reads it.
     */
    private volatile String lastBody;
    /**
     * This copy is taken when the instance is built, before startServer overwrites the shared
     * static array, and stopServer restores the array from it.
     */
    private String[] environment = AppConfig.ENVIRONMENT.clone();
    private FakeView view = new FakeView();

    @Before
    public void startServer() throws Exception {
        // Port 0 makes the system pick a free port, which is read back through getAddress() below;
        // backlog 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastBody = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + read(exchange.getRequestBody());
            // Closing without sendResponseHeaders ends the connection with no answer. The second
            // test expects this to reach setError with BasePresenter.NET_ERROR.
            if (answer == null) {
                exchange.close();
                return;
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // A positive length sends a fixed Content-Length, which must equal the number of bytes
            // written below.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        for (int i = 0; i < AppConfig.ENVIRONMENT.length; i++) {
            AppConfig.ENVIRONMENT[i] = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        RetrofitWapper.getInstance().refreshEnvi();
        // The first test looks for this token in the form as "token=7&".
        UserPreference.setToken(RuntimeEnvironment.getApplication(), "7");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.arraycopy(environment, 0, AppConfig.ENVIRONMENT, 0, environment.length);
        RetrofitWapper.getInstance().refreshEnvi();
    }

    @Test
    public void successGoesToOnResultWithItsKey() {
        // With code 1, onSaveSuccess must fire once and setError never, so key stays null.
        answer = "{\"code\":1,\"msg\":\"ok\",\"data\":null}";
        new AccountTextSettingPresenterImpl(view).updateNickName("Ann");
        // The wait accepts either outcome, so a wrong branch fails on the asserts below instead of
        // timing out.
        waitFor(() -> view.saved > 0 || view.key != null);

        assertEquals(1, view.saved);
        assertEquals(null, view.key);
        // the form carries the field and the common parameters
        assertTrue(lastBody, lastBody.startsWith("POST /User/updateInfo nickname=Ann&"));
        assertTrue(lastBody, lastBody.contains("token=7&") && lastBody.contains("school_id=") && lastBody.contains("sign="));
    }

    @Test
    public void otherCodeAndDroppedConnectionGoToSetError() {
        answer = "{\"code\":0,\"msg\":\"too long\",\"data\":null}";
        new AccountTextSettingPresenterImpl(view).updateNickName("Ann");
        waitFor(() -> view.key != null);
        assertEquals(0, view.code);
        assertEquals("too long", view.msg);
        assertEquals("updateNickname", view.key);

        // Clearing key makes the next waitFor wait for the new setError rather than see the first
        // one.
        view.key = null;
        answer = null;
        new AccountTextSettingPresenterImpl(view).updateNickName("Ann");
        waitFor(() -> view.key != null);
        assertEquals(BasePresenter.NET_ERROR, view.code);
        assertEquals("updateNickname", view.key);
        assertEquals(0, view.saved);
    }

    /**
     * The request runs on Schedulers.io; its answer is posted to the main looper.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        // The loop runs at most 500 rounds of 20 ms, about 10 s. Each round first runs whatever
        // the IO thread has posted to the main looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("no answer reached the view", done.getAsBoolean());
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at end of stream, so the whole request body is read before any answer is
        // written.
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    /**
     * Records the last setError arguments and counts successes; one instance is shared across both
     * calls in a test.
     */
    private static class FakeView implements AccountTextSettingView {
        int saved;
        int code;
        String msg;
        String key;

        @Override
        public void onSaveSuccess() {
            saved++;
        }

        @Override
        public void setError(int errorCode, String error, String key) {
            this.code = errorCode;
            this.msg = error;
            this.key = key;
        }
    }
}

/*
 * Shared helpers for the Robolectric tests. login() starts TestServer and writes the preferences
 * that mark STUDENT as logged in; deadProxy() and answering() repoint the http.proxyPort system
 * property to make the server unreachable or answer every request with a fixed body, until
 * TestServer.start() restores it. waitFor() alternates main-looper idling with short sleeps so
 * worker-thread network callbacks can land, and start(), fromHome() and texts() build screens and
 * read their visible text.
 */
package com.brarelor.hebeupreject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.brarelor.hebeupreject.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * 测试公用：学校服务器替身、登录状态、等待网络回调、读出屏幕文字。
 */
public final class AppTest {
    /** 替身数据里的学生（stubs/server/school-data.json） */
    public static final String STUDENT = "2023010101";
    public static final String PASSWORD = "hebeu2023";

    private AppTest() {
    }

    /** 启动替身并以 STUDENT 登录（UrlManager、CashFileName 在首次加载时读学号）。 */
    public static Context login() {
        TestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // Both zjh and zjh2 get the same number; commit() writes synchronously, so activities
        // started next see the values.
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("zjh", STUDENT).putString("zjh2", STUDENT).commit();
        context.getSharedPreferences("isLogin", Context.MODE_PRIVATE).edit()
                .putBoolean("isLogin", true).commit();
        return context;
    }

    /** 把代理指向本机一个没人监听的端口（服务器连不上）；TestServer.start() 再指回替身 */
    public static void deadProxy() {
        // Port 0 asks the OS for a free port; closing the socket right away leaves it with no
        // listener, so connections through it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** 学校服务器出错时：把代理指向本机一个对每个请求都答 200 和 body 的服务器；TestServer.start() 再指回替身 */
    public static void answering(String body) {
        try {
            // Port 0 again picks a free port, which is read back below to set the proxy.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                // A length of -1 tells HttpServer there is no body, since 0 would mean a chunked
                // response.
                exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            server.start();
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** 让主线程处理消息，直到条件成立（网络请求在工作线程上）。 */
    public static void waitFor(Callable<Boolean> condition) {
        try {
            // Up to 400 rounds of 50 ms looper time plus 25 ms real sleep, so at least 10 seconds
            // of real waiting before timing out.
            for (int i = 0; i < 400; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // Checked after each idle, so even a condition already true costs one idle round.
                if (condition.call()) {
                    return;
                }
                Thread.sleep(25);
            }
        } catch (Exception e) {
            // Any exception from the condition or the sleep fails the test as an AssertionError.
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out waiting");
    }

    /** 启动一个界面 */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume; idling afterwards runs
        // anything posted during startup.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** 从主界面点第 position 个功能格，打开它启动的界面 */
    public static <T extends Activity> T fromHome(int position, Class<T> cls) {
        MainActivity home = start(MainActivity.class, null);
        ((GridView) home.findViewById(R.id.id_gridView)).performItemClick(null, position, position);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    /** 界面上所有可见文字，按顺序用“|”连接 */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing; Buttons and EditTexts are TextViews and so are included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    public static String texts(Activity activity) {
        // Result is the activity title, then " :: ", then each visible text of the decor view
        // followed by "|".
        return activity.getTitle() + " :: " + texts(activity.getWindow().getDecorView());
    }
}

/*
 * Drives the exam-result screen from the home grid, then checks the rendered rows and three
 * failure toasts. openCet is the shared entry point: it clicks the second grid cell, checks that
 * the resulting intent names CETActivity, and starts that activity. The failure cases change the
 * http.proxyPort system property, pointing it either at a temporary SchoolServer fed edited data
 * or at a closed port. toastVia calls TestServer.start() in a finally block, so later steps get
 * normal replies again. AppTest.login() must run before any screen is opened.
 */
package com.brarelor.hebeupreject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.brarelor.hebeupreject.activity.CETActivity;
import com.brarelor.hebeupreject.activity.MainActivity;
import com.brarelor.schoolserver.SchoolServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** 查询考试：主界面 → CETActivity。 */
@RunWith(RobolectricTestRunner.class)
public class CetTest {

    @Test
    public void showsResults() {
        AppTest.login();
        ListView list = openCet();
        AppTest.waitFor(() -> list.getAdapter() != null);
        // The pull-to-refresh list wraps its data adapter in a header adapter; unwrapping keeps
        // the header out of the count, so each index is one exam record.
        Adapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        String rows = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            rows += AppTest.texts(adapter.getView(i, null, list));
        }
        // Every text in a row is followed by '|', so two records of seven texts each produce this
        // string, in adapter order.
        assertEquals("大学英语四级|2024.12|听力分数：168|阅读分数：172|写作分数：141|综合测试：0|总分数：481|"
                + "大学英语六级|2025.06|听力分数：142|阅读分数：150|写作分数：126|综合测试：0|总分数：418|", rows);
    }

    /** 学号已定，换不了学生：空回复、坏数据由另起的替身用改过的数据给出；连不上用空端口。 */
    @Test
    public void errorToasts() throws Exception {
        AppTest.login();
        // Parses the default data file as JSON so single fields can be changed in memory without
        // touching the file on disk.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get(SchoolServer.DEFAULT_DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        // The copy is taken before the cet array is replaced below, so the malformed variant keeps
        // the original records apart from the first record's allScore.
        JsonArray bad = data.getAsJsonArray("cet").deepCopy();
        bad.get(0).getAsJsonObject().add("allScore", new JsonArray());

        // An empty cet array must give the no-results toast, while the array with a wrong allScore
        // must give the format-error toast.
        data.add("cet", new JsonArray());
        assertEquals("未查询到任何成绩", toastWith(data));
        data.add("cet", bad);
        assertEquals("数据格式错误", toastWith(data));
        // Binding to port 0 gets a free port, and closing it at once leaves nothing listening
        // there, so the request cannot connect and the query-failed toast appears.
        ServerSocket dead = new ServerSocket(0);
        dead.close();
        assertEquals("查询失败", toastVia(dead.getLocalPort()));
    }

    private static String toastWith(JsonObject data) throws Exception {
        File file = File.createTempFile("school-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick the port, and getPort reports it; the finally block stops
        // the server even when no toast shows up and the wait fails.
        SchoolServer server = SchoolServer.start(0, file.getPath());
        try {
            return toastVia(server.getPort());
        } finally {
            server.stop();
        }
    }

    /** 代理换成 port，打开查询考试，返回提示；之后换回 TestServer。 */
    private static String toastVia(int port) {
        System.setProperty("http.proxyPort", String.valueOf(port));
        try {
            // Reset so the wait below can only be satisfied by a toast raised by this opening, not
            // by one left from the previous case.
            ShadowToast.reset();
            openCet();
            AppTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            return ShadowToast.getTextOfLatestToast();
        } finally {
            TestServer.start();
        }
    }

    private static ListView openCet() {
        MainActivity home = AppTest.start(MainActivity.class, null);
        ((GridView) home.findViewById(R.id.id_gridView)).performItemClick(null, 1, 1);
        // The shadow only records the intent rather than launching it, so the activity is started
        // by hand with that same intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CETActivity.class.getName(), intent.getComponent().getClassName());
        CETActivity cet = AppTest.start(CETActivity.class, intent);
        return ((PullToRefreshListView) cet.findViewById(R.id.lv_cet)).getRefreshableView();
    }
}

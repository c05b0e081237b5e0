/*
 * 学校服务器的本地替身 (a local stand-in for the school's servers). The real ones (news site on
 * port 80, the academic system's .asp pages on :8030, teaching feedback on :9880) can't be had,
 * so this one small program answers in their place from school-data.json beside it. The app
 * reaches it as its HTTP proxy (http.proxyHost=127.0.0.1, http.proxyPort=<this port>): requests
 * arrive with their original absolute URL, the Host header tells the port. It forwards nothing.
 * Saves, selections and deletions are kept in memory for the server's life.
 *
 * Alone: java -cp gson.jar:<classes> com.brarelor.schoolserver.SchoolServer <port> [data file]
 * (data file default stubs/server/school-data.json, relative to the project root).
 */
package com.brarelor.schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class SchoolServer {
    private static final String T = "SchoolServer";
    public static final String DEFAULT_DATA = "stubs/server/school-data.json";

    private static final String HTML = "text/html; charset=utf-8";
    private static final String JSON = "application/json; charset=utf-8";

    /** JSON keys of the app's beans, in the order they are written. */
    private static final String[] LOGIN_INFO = {"XSH", "BJH", "XM", "ZJH", "YHLBDM"};
    private static final String[] STUDENT_INFO = {"XM", "YWXM", "XH", "XB", "CSRQ", "BJH", "SFZH",
            "GKKSH", "SFYXJ", "SFYGJXJ", "XSLBSM", "BM", "MZMC", "ZZMMMC", "XSM", "NJMC", "SFLBMC",
            "XQM", "ZYM", "YJBYRQ", "BYRQ"};
    private static final String[] SCORE = {"XNDM", "XQM", "KCH", "KCM", "XH", "XM", "XS", "BJH", "XF",
            "FAMC", "KCSXMC", "KSLXMC", "KCCJ", "DJM", "JDCJ", "WTGYYSM", "BKFSSM", "KSSJ", "TDKCH",
            "SKJS", "XDFSMC"};
    private static final String[] COURSE = {"KCH", "KXH", "XH", "XQM", "JXLM", "JASM", "ZCSM", "SKZC",
            "SKXQ", "SKJC", "CXJC", "KCSXMC", "FAJHH", "FAMC", "ZXJXJHH", "KCM", "SKJS"};
    private static final String[] TRAINING_PLAN = {"KCM", "KCH", "KCSXMC", "KSLXMC", "XF", "KZM",
            "FAMC", "XNMC", "XQM"};
    private static final String[] EVALUATION = {"WJMC", "KCM", "KCH", "WJBM", "SFPG", "BPR", "JSM", "XH"};
    private static final String[] XUANKE = {"XQ", "KCH", "KXH", "KCM", "XF", "XS", "KSLXMC", "KKXSJC",
            "SKJS", "BKSKYL", "XQM", "XQH", "KYL", "SKJC", "SKXQ"};
    private static final String[] XUANKE_ADDR = {"KKXQM", "SKXQ", "SKJC", "ZCSM", "JASH", "CXJC"};
    private static final String[] XUANKE_ALREADY = {"XQ", "XKZTSM", "KCH", "KCM", "KXH", "SKJS",
            "KSLXMC", "KCSXMC"};
    private static final String[] CLASS_BEAN = {"XQH", "XQM", "JXLH", "JXLM", "JASH", "JASM", "SKZC",
            "XQ", "KSJC"};
    private static final String[] CET = {"time", "cet", "listenScore", "readScore", "writeScore",
            "zongHeScore", "allScore"};
    private static final String[] ALL_CREDIT = {"XH", "XM", "BJH", "ZYMC", "XFGPA", "ZXF"};
    private static final String[] CREDIT_RANK = {"XH", "XM", "XFGPA", "ZYPM", "ZYRS"};
    private static final String[] INFORM = {"newsid", "topic", "ntime", "keys"};

    /** :8030 paths that answer "" for an unknown student (xh). */
    private static final List<String> STUDENT_PATHS = Arrays.asList("/jxpglist.asp",
            "/getstudentbyxh.asp", "/getscoreby.asp", "/getscore.asp", "/failinggrades.asp",
            "/performance.asp", "/trainingcomp.asp", "/getfajhkcb.asp", "/getweekcourse.asp",
            "/cetcj.asp", "/xfgpa.asp", "/xfgpapm.asp", "/maxfgpapm.asp", "/rxkxk.asp", "/fakxk.asp",
            "/rxksv.asp", "/faksv.asp", "/revamp.asp", "/xklist.asp", "/delxksv.asp");

    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject mData;
    private final File mDir;
    private HttpServer mServer;

    /** 内存中的状态 */
    private final List<JsonObject> mSavedEvaluations = new ArrayList<>();
    private final List<JsonObject> mChosen = new ArrayList<>();
    private final List<Map<String, String>> mFeedback = new ArrayList<>();

    public SchoolServer(String dataPath) throws IOException {
        File file = new File(dataPath);
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            mData = JsonParser.parseReader(reader).getAsJsonObject();
        }
        mDir = file.getAbsoluteFile().getParentFile();
        for (JsonElement e : mData.getAsJsonArray("savedEvaluations")) {
            mSavedEvaluations.add(e.getAsJsonObject());
        }
        for (JsonElement e : mData.getAsJsonArray("chosen")) {
            mChosen.add(e.getAsJsonObject());
        }
    }

    /** Starts a server on 127.0.0.1:port (0: a free port). */
    public static SchoolServer start(int port, String dataPath) throws IOException {
        SchoolServer server = new SchoolServer(dataPath);
        server.mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.mServer.createContext("/", server::handle);
        server.mServer.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, T);
            t.setDaemon(true);
            return t;
        }));
        server.mServer.start();
        System.out.println(T + ": listening on 127.0.0.1:" + server.getPort());
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : DEFAULT_DATA);
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Feedback received on :9880 (keys type, xh, inf, xm, kc / xsm). */
    public synchronized List<Map<String, String>> getFeedback() {
        return new ArrayList<>(mFeedback);
    }

    /** Saved evaluations (XH, KCH, JSH, WJBM, FS, ZGPJ). */
    public synchronized List<JsonObject> getSavedEvaluations() {
        return new ArrayList<>(mSavedEvaluations);
    }

    /** Courses chosen now (XH, KCH, KXH, XQ). */
    public synchronized List<JsonObject> getChosen() {
        return new ArrayList<>(mChosen);
    }

    private static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            int port = host != null && host.lastIndexOf(':') > 0
                    ? Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)) : 80;
            Map<String, String> params = params(ex);
            synchronized (this) {
                reply = answer(port, ex.getRequestURI().getPath(), params);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = text(500, e.toString());
        }
        System.out.println(T + ": " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(reply.body);
        }
        ex.close();
    }

    /** Query and form-body parameters, names lower-cased. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), map);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                bytes.write(buf, 0, len);
            }
            parseForm(new String(bytes.toByteArray(), StandardCharsets.UTF_8), map);
        }
        return map;
    }

    private static void parseForm(String form, Map<String, String> map) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, "UTF-8").toLowerCase(), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private Reply answer(int port, String path, Map<String, String> p) {
        if (path.startsWith("/update/")) {
            return update(path.substring("/update/".length()));
        }
        String page = page(port, path);
        if (page != null) {
            return text(200, page);
        }
        String lower = path.toLowerCase();
        if (port == 80) {
            switch (lower) {
                case "/":
                    return text(200, homePage());
                case "/info/newsmore.asp":
                    return json(newsList());
                case "/info/view.asp":
                    return newsPage(p.get("newsid"));
            }
        } else if (port == 8030) {
            JsonObject s = student(p.get("xh"));
            if (s == null && STUDENT_PATHS.contains(lower)) {
                return text(200, "");
            }
            switch (lower) {
                case "/signin.asp":
                    return signin(p.get("xh"), p.get("mm"));
                case "/jxpglist.asp":
                    return json(evaluations(s));
                case "/pgsave.asp":
                    return text(200, saveEvaluation(p));
                case "/pgview.asp":
                    return viewEvaluation(p);
                case "/rxksjdd.asp":
                    return offerTimes(p.get("kch"), p.get("kxh"));
                case "/zxlist.asp":
                    return retakeSearch(p.get("kcm"), p.get("jsm"));
                case "/classroomoccxqh.asp":
                    return json(classrooms(p.get("xqh")));
                case "/getstudentbyxh.asp":
                    return json(one(pick(s, STUDENT_INFO)));
                case "/getscoreby.asp":
                    return json(scores(s, true));
                case "/getscore.asp":
                    return json(scores(s, false));
                case "/failinggrades.asp":
                    return json(bestScores(s, true));
                case "/performance.asp":
                    return json(bestScores(s, false));
                case "/trainingcomp.asp":
                    return json(planProgress(s));
                case "/getfajhkcb.asp":
                    return json(trainingPlan(s));
                case "/getweekcourse.asp":
                    return json(timetable(s));
                case "/cetcj.asp":
                    return cet(s);
                case "/xfgpa.asp":
                    return json(credit(s));
                case "/xfgpapm.asp":
                    return json(rank(s, "rank"));
                case "/maxfgpapm.asp":
                    return json(rank(s, "bestRank"));
                case "/rxkxk.asp":
                    return json(offers(s, "electives"));
                case "/fakxk.asp":
                    return json(offers(s, "planOffers"));
                case "/rxksv.asp":
                    return text(200, select(s, "electives", p));
                case "/faksv.asp":
                    return text(200, select(s, "planOffers", p));
                case "/revamp.asp":
                    return text(200, select(s, "retakeOffers", p));
                case "/xklist.asp":
                    return json(chosenList(s));
                case "/delxksv.asp":
                    return text(200, deleteChosen(s, p));
            }
        } else if (port == 9880) {
            switch (lower) {
                case "/msave.asp":
                    return text(200, feedback("teacher", p, "xm", "kc"));
                case "/ssave.asp":
                    return text(200, feedback("college", p, "xsm"));
            }
        }
        return text(404, "Not Found");
    }

    // ---------------------------------------------------------------- port 80

    private String homePage() {
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>教务处</title>\n")
                .append("<script type=\"text/javascript\">\n")
                .append("var now = new Date();\n")
                .append("var urodz= new Date(\"").append(str(mData, "termStart")).append("\");\n")
                .append("var dni = Math.floor((now.getTime() - urodz.getTime()) / (24 * 60 * 60 * 1000)) + 1;\n")
                .append("var xl = Math.floor(dni / 7); if (dni % 7 > 0) xl++;\n")
                .append("</script></head><body>\n<h1>教务处</h1>\n")
                .append("<p>本学期开学时间：").append(str(mData, "termStart"))
                .append("　<script type=\"text/javascript\">if (dni >= 0) document.write(\"本学期第\" + xl + \"周\");</script></p>\n")
                .append("<h3>教务通知</h3><ul>\n");
        for (JsonElement e : newsList()) {
            JsonObject n = e.getAsJsonObject();
            sb.append("<li><a href=\"/info/view.asp?newsid=").append(str(n, "newsid")).append("\">")
                    .append(str(n, "topic")).append("</a> ").append(str(n, "ntime")).append("</li>\n");
        }
        return sb.append("</ul>\n</body></html>\n").toString();
    }

    /** 通知列表，最新的在前 */
    private JsonArray newsList() {
        List<JsonObject> list = list("news");
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return timeKey(str(b, "ntime")).compareTo(timeKey(str(a, "ntime")));
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject n : list) {
            out.add(pick(n, INFORM));
        }
        return out;
    }

    /** "2026-9-15 08:00:00" -> "2026-09-15 08:00:00", so that text order is time order. */
    private static String timeKey(String ntime) {
        StringBuilder sb = new StringBuilder();
        for (String part : ntime.split("(?<=[-: ])|(?=[-: ])")) {
            sb.append(part.matches("\\d") ? "0" + part : part);
        }
        return sb.toString();
    }

    private Reply newsPage(String newsid) {
        for (JsonObject n : list("news")) {
            if (str(n, "newsid").equals(newsid)) {
                return text(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(n, "topic")
                        + "</title></head><body><h2>" + str(n, "topic") + "</h2><p>发布时间：" + str(n, "ntime")
                        + "　关键字：" + str(n, "keys") + "</p>" + str(n, "body") + "</body></html>");
            }
        }
        return text(404, "Not Found");
    }

    /** 静态页面 */
    private String page(int port, String path) {
        JsonObject pages = mData.getAsJsonObject("pages").getAsJsonObject(String.valueOf(port));
        if (pages != null) {
            for (Map.Entry<String, JsonElement> e : pages.entrySet()) {
                if (e.getKey().equalsIgnoreCase(path)) {
                    return e.getValue().getAsString();
                }
            }
        }
        return null;
    }

    private Reply update(String name) {
        File file = new File(new File(mDir, "update"), name);
        if (name.contains("/") || !file.isFile()) {
            return text(404, "Not Found");
        }
        try {
            return new Reply(200, "application/octet-stream", Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return text(500, e.toString());
        }
    }

    // ---------------------------------------------------------------- :8030, student data

    private JsonObject student(String xh) {
        for (JsonObject s : list("students")) {
            if (str(s, "XH").equals(xh)) {
                return s;
            }
        }
        return null;
    }

    private Reply signin(String xh, String mm) {
        JsonObject s = student(xh);
        if (s == null || !str(s, "password").equals(mm)) {
            return text(200, "");
        }
        JsonObject info = pick(s, LOGIN_INFO);
        info.addProperty("ZJH", str(s, "XH"));
        return json(one(info));
    }

    /** Score rows of the student, with XM, BJH and FAMC of the student. */
    private List<JsonObject> scoreRows(JsonObject s) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : list("scores")) {
            if (str(row, "XH").equals(str(s, "XH"))) {
                JsonObject r = row.deepCopy();
                r.addProperty("XM", str(s, "XM"));
                r.addProperty("BJH", str(s, "BJH"));
                r.addProperty("FAMC", str(s, "FAMC"));
                rows.add(r);
            }
        }
        return rows;
    }

    private JsonArray scores(JsonObject s, boolean thisTermOnly) {
        JsonObject term = mData.getAsJsonObject("currentTerm");
        JsonArray out = new JsonArray();
        for (JsonObject r : scoreRows(s)) {
            if (!thisTermOnly || (str(r, "XNDM").equals(str(term, "XNDM")) && str(r, "XQM").equals(str(term, "XQM")))) {
                out.add(pick(r, SCORE));
            }
        }
        return out;
    }

    /** Highest score of each course taken (KCH -> row holding it), in the order first taken. */
    private Map<String, JsonObject> best(JsonObject s) {
        Map<String, JsonObject> best = new LinkedHashMap<>();
        for (JsonObject r : scoreRows(s)) {
            JsonObject old = best.get(str(r, "KCH"));
            if (old == null || Double.parseDouble(str(r, "KCCJ")) > Double.parseDouble(str(old, "KCCJ"))) {
                best.put(str(r, "KCH"), r);
            }
        }
        return best;
    }

    private List<JsonObject> planCourses(JsonObject s) {
        for (JsonObject plan : list("plans")) {
            if (str(plan, "FAJHH").equals(str(s, "FAJHH"))) {
                List<JsonObject> courses = new ArrayList<>();
                for (JsonElement e : plan.getAsJsonArray("courses")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.addProperty("FAMC", str(plan, "FAMC"));
                    courses.add(c);
                }
                return courses;
            }
        }
        return new ArrayList<>();
    }

    /**
     * failing: courses whose highest score is below 60 (failed and not passed later);
     * else: the highest score of each course of the student's plan that was taken.
     */
    private JsonArray bestScores(JsonObject s, boolean failing) {
        Map<String, JsonObject> best = best(s);
        List<String> inPlan = new ArrayList<>();
        for (JsonObject c : planCourses(s)) {
            inPlan.add(str(c, "KCH"));
        }
        JsonArray out = new JsonArray();
        for (JsonObject r : best.values()) {
            boolean below = Double.parseDouble(str(r, "KCCJ")) < 60;
            if (failing ? below : inPlan.contains(str(r, "KCH"))) {
                JsonObject o = pick(r, "KCH", "KCM", "XF");
                o.addProperty("ZGCJ", str(r, "KCCJ"));
                out.add(o);
            }
        }
        return out;
    }

    /** 方案完成情况: PASS / FAIL / NotRead of every plan course. */
    private JsonArray planProgress(JsonObject s) {
        Map<String, JsonObject> best = best(s);
        JsonArray out = new JsonArray();
        for (JsonObject c : planCourses(s)) {
            JsonObject r = best.get(str(c, "KCH"));
            JsonObject o = new JsonObject();
            o.addProperty("XH", str(s, "XH"));
            o.addProperty("FAJHH", str(s, "FAJHH"));
            o.addProperty("FAMC", str(c, "FAMC"));
            o.addProperty("KCM", str(c, "KCM"));
            o.addProperty("XF", str(c, "XF"));
            o.addProperty("STATUS", r == null ? "NotRead"
                    : Double.parseDouble(str(r, "KCCJ")) >= 60 ? "PASS" : "FAIL");
            out.add(o);
        }
        return out;
    }

    private JsonArray trainingPlan(JsonObject s) {
        JsonArray out = new JsonArray();
        for (JsonObject c : planCourses(s)) {
            out.add(pick(c, TRAINING_PLAN));
        }
        return out;
    }

    /** The timetable rows of the student's class. */
    private JsonArray timetable(JsonObject s) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list("courses")) {
            if (str(c, "BJH").equals(str(s, "BJH"))) {
                JsonObject o = c.deepCopy();
                o.addProperty("XH", str(s, "XH"));
                o.addProperty("FAJHH", str(s, "FAJHH"));
                o.addProperty("FAMC", str(s, "FAMC"));
                out.add(pick(o, COURSE));
            }
        }
        return out;
    }

    private Reply cet(JsonObject s) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list("cet")) {
            if (str(c, "XH").equals(str(s, "XH"))) {
                out.add(pick(c, CET));
            }
        }
        return out.size() == 0 ? text(200, "") : json(out);
    }

    private JsonArray credit(JsonObject s) {
        JsonObject o = pick(s, "XH", "XM", "BJH");
        o.addProperty("ZYMC", str(s, "ZYM"));
        JsonObject c = s.getAsJsonObject("credit");
        o.addProperty("XFGPA", str(c, "XFGPA"));
        o.addProperty("ZXF", str(c, "ZXF"));
        return one(pick(o, ALL_CREDIT));
    }

    private JsonArray rank(JsonObject s, String which) {
        JsonObject o = pick(s, "XH", "XM");
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject(which).entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return one(pick(o, CREDIT_RANK));
    }

    // ---------------------------------------------------------------- :8030, 评教

    private JsonObject savedEvaluation(String xh, String kch, String jsh) {
        for (JsonObject e : mSavedEvaluations) {
            if (str(e, "XH").equals(xh) && str(e, "KCH").equals(kch) && str(e, "JSH").equals(jsh)) {
                return e;
            }
        }
        return null;
    }

    private JsonArray evaluations(JsonObject s) {
        JsonArray out = new JsonArray();
        for (JsonObject e : list("evaluations")) {
            if (str(e, "XH").equals(str(s, "XH"))) {
                JsonObject o = e.deepCopy();
                o.addProperty("SFPG", savedEvaluation(str(e, "XH"), str(e, "KCH"), str(e, "BPR")) != null ? "是" : "否");
                out.add(pick(o, EVALUATION));
            }
        }
        return out;
    }

    /** pgsave.asp: XH, INF, FS, KCH, WJBM, JSH, KCM, JSM. */
    private String saveEvaluation(Map<String, String> p) {
        boolean known = false;
        for (JsonObject e : list("evaluations")) {
            known |= str(e, "XH").equals(p.get("xh")) && str(e, "KCH").equals(p.get("kch"))
                    && str(e, "BPR").equals(p.get("jsh"));
        }
        if (!known || savedEvaluation(p.get("xh"), p.get("kch"), p.get("jsh")) != null) {
            return "[{数据错误}]";
        }
        JsonObject saved = new JsonObject();
        saved.addProperty("XH", p.get("xh"));
        saved.addProperty("KCH", p.get("kch"));
        saved.addProperty("JSH", p.get("jsh"));
        saved.addProperty("WJBM", p.get("wjbm"));
        saved.addProperty("FS", p.get("fs"));
        saved.addProperty("ZGPJ", p.get("inf"));
        mSavedEvaluations.add(saved);
        return "[{保存成功}]";
    }

    /** pgview.asp: XH, KCH, JSH. */
    private Reply viewEvaluation(Map<String, String> p) {
        JsonObject e = savedEvaluation(p.get("xh"), p.get("kch"), p.get("jsh"));
        return e == null ? text(200, "[{数据错误}]") : json(one(pick(e, "FS", "ZGPJ")));
    }

    // ---------------------------------------------------------------- :8030, 选课

    /** Offers of a list (electives, planOffers, retakeOffers) open to the student. */
    private List<JsonObject> offerRows(JsonObject s, String listName) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : list(listName)) {
            if (!o.has("FAJHH") || str(o, "FAJHH").equals(str(s, "FAJHH"))) {
                rows.add(o);
            }
        }
        return rows;
    }

    private JsonArray offers(JsonObject s, String listName) {
        JsonArray out = new JsonArray();
        for (JsonObject o : offerRows(s, listName)) {
            out.add(pick(o, XUANKE));
        }
        return out;
    }

    private JsonObject findOffer(List<JsonObject> rows, String kch, String kxh) {
        for (JsonObject o : rows) {
            if (str(o, "KCH").equals(kch) && str(o, "KXH").equals(kxh)) {
                return o;
            }
        }
        return null;
    }

    private JsonObject findOfferAnywhere(String kch, String kxh) {
        for (String listName : new String[]{"electives", "planOffers", "retakeOffers"}) {
            JsonObject o = findOffer(list(listName), kch, kxh);
            if (o != null) {
                return o;
            }
        }
        return null;
    }

    /** rxksjdd.asp: time and place of an offer, "" when there is none (the app reads element 0). */
    private Reply offerTimes(String kch, String kxh) {
        JsonArray out = new JsonArray();
        for (JsonObject t : list("offerTimes")) {
            if (str(t, "KCH").equals(kch) && str(t, "KXH").equals(kxh)) {
                out.add(pick(t, XUANKE_ADDR));
            }
        }
        return out.size() == 0 ? text(200, "") : json(out);
    }

    private Reply retakeSearch(String kcm, String jsm) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list("retakeOffers")) {
            if (str(o, "KCM").contains(kcm == null ? "" : kcm) && str(o, "SKJS").contains(jsm == null ? "" : jsm)) {
                out.add(pick(o, XUANKE));
            }
        }
        return out.size() == 0 ? text(200, "") : json(out);
    }

    /** rxksv.asp / faksv.asp / revamp.asp: xh, KCH, KXH, XQ. */
    private String select(JsonObject s, String listName, Map<String, String> p) {
        JsonObject offer = findOffer(offerRows(s, listName), p.get("kch"), p.get("kxh"));
        if (offer == null || (p.containsKey("xq") && !str(offer, "XQ").equals(p.get("xq")))) {
            return "[{没有该课程}]";
        }
        for (JsonObject c : mChosen) {
            if (str(c, "XH").equals(str(s, "XH")) && str(c, "KCH").equals(str(offer, "KCH"))) {
                return "[{课程已选}]";
            }
        }
        int left = Integer.parseInt(str(offer, "BKSKYL"));
        if (left <= 0) {
            return "[{课程余量不足}]";
        }
        offer.addProperty("BKSKYL", String.valueOf(left - 1));
        JsonObject c = new JsonObject();
        c.addProperty("XH", str(s, "XH"));
        c.addProperty("KCH", str(offer, "KCH"));
        c.addProperty("KXH", str(offer, "KXH"));
        c.addProperty("XQ", str(offer, "XQ"));
        mChosen.add(c);
        if ("retakeOffers".equals(listName)) {
            return str(offer, "KCM") + "(" + str(offer, "KCH") + "_" + str(offer, "KXH") + "):重修选课成功";
        }
        return "[{选课成功}]";
    }

    private JsonArray chosenList(JsonObject s) {
        JsonArray out = new JsonArray();
        for (JsonObject c : mChosen) {
            JsonObject offer = findOfferAnywhere(str(c, "KCH"), str(c, "KXH"));
            if (str(c, "XH").equals(str(s, "XH")) && offer != null) {
                JsonObject o = offer.deepCopy();
                o.addProperty("XQ", str(c, "XQ"));
                o.addProperty("XKZTSM", "选中");
                out.add(pick(o, XUANKE_ALREADY));
            }
        }
        return out;
    }

    /** delxksv.asp: xh, KCH, KXH, XQ. */
    private String deleteChosen(JsonObject s, Map<String, String> p) {
        for (JsonObject c : mChosen) {
            if (str(c, "XH").equals(str(s, "XH")) && str(c, "KCH").equals(p.get("kch"))
                    && str(c, "KXH").equals(p.get("kxh")) && (!p.containsKey("xq") || str(c, "XQ").equals(p.get("xq")))) {
                mChosen.remove(c);
                JsonObject offer = findOfferAnywhere(str(c, "KCH"), str(c, "KXH"));
                if (offer != null) {
                    offer.addProperty("BKSKYL", String.valueOf(Integer.parseInt(str(offer, "BKSKYL")) + 1));
                }
                return "[{删除成功}]";
            }
        }
        return "[{未选该课程}]";
    }

    // ---------------------------------------------------------------- :8030, 空教室

    private JsonArray classrooms(String xqh) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list("classrooms")) {
            if (str(c, "XQH").equals(xqh)) {
                out.add(pick(c, CLASS_BEAN));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- :9880, 反馈

    private String feedback(String type, Map<String, String> p, String... fields) {
        String inf = p.get("inf");
        if (inf == null || inf.trim().isEmpty()) {
            return "反馈内容不能为空";
        }
        Map<String, String> f = new LinkedHashMap<>();
        f.put("type", type);
        f.put("xh", p.get("xh"));
        f.put("inf", inf);
        for (String field : fields) {
            f.put(field, p.get(field));
        }
        mFeedback.add(f);
        return "提交成功";
    }

    // ---------------------------------------------------------------- helpers

    private List<JsonObject> list(String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : mData.getAsJsonArray(name)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A copy holding only the given keys (those present), in that order. */
    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            if (src.has(key)) {
                o.add(key, src.get(key).deepCopy());
            }
        }
        return o;
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private Reply json(JsonArray array) {
        return new Reply(200, JSON, mGson.toJson(array).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(int status, String body) {
        return new Reply(status, HTML, body.getBytes(StandardCharsets.UTF_8));
    }
}

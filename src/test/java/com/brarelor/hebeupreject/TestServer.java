package com.brarelor.hebeupreject;

import com.brarelor.schoolserver.SchoolServer;

import java.io.IOException;

/**
 * 测试用：在本 JVM 内启动一次学校服务器的替身（stubs/server 的 SchoolServer，127.0.0.1 上的空闲端口），
 * 并把它设为 HTTP 代理（http.proxyHost / http.proxyPort），这样应用里写死的学校地址都落到它上面。
 * Maven 的工作目录是项目根目录，数据文件用 SchoolServer.DEFAULT_DATA。
 */
public final class TestServer {
    private static SchoolServer sServer;

    private TestServer() {
    }

    /** Starts the stand-in on first call, sets the proxy properties, returns the running server. */
    public static synchronized SchoolServer start() {
        if (sServer == null) {
            try {
                sServer = SchoolServer.start(0, SchoolServer.DEFAULT_DATA);
            } catch (IOException e) {
                throw new IllegalStateException("school server stand-in did not start", e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(sServer.getPort()));
        return sServer;
    }
}

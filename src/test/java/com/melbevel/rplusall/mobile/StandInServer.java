package com.melbevel.rplusall.mobile;

import com.melbevel.rplusall.stubs.RechargeServer;

import org.junit.rules.ExternalResource;

import java.nio.file.Paths;

/**
 * Starts the recharge server stand-in for each test on a free port, with its seed accounts, and
 * points the app's addresses at it through the JVM's proxy settings.
 */
public class StandInServer extends ExternalResource {
    private RechargeServer server;

    @Override
    protected void before() throws Throwable {
        server = RechargeServer.start(0, Paths.get("stubs/accounts.csv"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @Override
    protected void after() {
        server.stop();
    }
}

package com.lannovo.certieyebase;

import java.io.File;

import org.junit.rules.ExternalResource;

import server.VendorServer;

/** The vendor stand-in on this machine for each test, the program pointed at it by sytetix.vendor.url. */
public class VendorStandIn extends ExternalResource {
    private final int appVersion;
    public VendorServer server;

    /** appVersion: the version the stand-in's start-up config calls the newest. */
    public VendorStandIn(int appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    protected void before() throws Exception {
        server = new VendorServer(0, appVersion, new File("stubs/server-data")).start();
        System.setProperty("sytetix.vendor.url", server.url());
    }

    @Override
    protected void after() {
        System.clearProperty("sytetix.vendor.url");
        server.stop();
    }
}

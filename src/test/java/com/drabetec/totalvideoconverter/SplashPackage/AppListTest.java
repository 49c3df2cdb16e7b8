/*
 * Tests home's promoted-app grid against a local HttpServer that answers each path with the file
 * of that name under stubs/appserver. It checks the fetch, the stored cache and the store link a
 * tile opens. It also checks that both no network and a stopped server fall back to the cache.
 */
package com.drabetec.totalvideoconverter.SplashPackage;

import static com.drabetec.totalvideoconverter.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.drabetec.totalvideoconverter.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {
    private HttpServer server;

    /** Serves stubs/appserver, the app-list stand-in, on a free loopback port. */
    @Before
    public void setUp() throws Exception {
        // appList is static, so apps from an earlier test would otherwise fill the grid without a
        // fetch.
        HomeActivity.appList.clear();
        // Port 0 lets the system pick a free one on loopback.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(Paths.get("stubs/appserver", exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // ApiClient.baseUrl is static; pointing it at this port sends home's request here.
        ApiClient.baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static HomeActivity openHome() throws InterruptedException {
        final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The fetch is asynchronous, so the test waits for the grid's adapter.
        waitUntil(() -> activity.appGrid.getAdapter() != null);
        return activity;
    }

    private static String name(ListAdapter adapter, int position) {
        return ((TextView) adapter.getView(position, null, null).findViewById(R.id.txtname)).getText().toString();
    }

    @Test
    public void appsAreFetchedCachedAndOpened() throws Exception {
        HomeActivity activity = openHome();
        ListAdapter grid = activity.appGrid.getAdapter();
        assertEquals(6, grid.getCount());
        assertEquals("Sample App 1", name(grid, 0));
        // The grid shows 6 of the 7 entries stored under cacheKey.
        assertEquals(7, HomeActivity.loadAppList(activity, HomeActivity.cacheKey).size());

        grid.getView(0, null, activity.appGrid).performClick();
        // A tile opens the store's market URI for that app's package.
        assertEquals(Uri.parse("market://details?id=com.example.sample1"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void offlineOrAServerDownShowsTheCachedApps() throws Exception {
        HomeActivity online = openHome();
        ArrayList<String> cached = new ArrayList<>();
        for (AppItem item : HomeActivity.loadAppList(online, HomeActivity.cacheKey)) {
            cached.add(item.getName());
        }

        ConnectivityManager network = (ConnectivityManager) online.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // No active network makes home build the grid from the cache, so every name must be a
        // cached one.
        shadowOf(network).setActiveNetworkInfo(null);
        ListAdapter offline = openHome().appGrid.getAdapter();
        assertEquals(6, offline.getCount());
        for (int i = 0; i < 6; i++) {
            assertTrue(cached.contains(name(offline, i)));
        }

        shadowOf(network).setActiveNetworkInfo(connected);
        // The network is back, but the server is gone and the static list is empty, so the request
        // fails and the grid still fills from the cache.
        server.stop(0);
        HomeActivity.appList.clear();
        assertEquals(6, openHome().appGrid.getAdapter().getCount());
    }
}

package com.sybeno.zuimengtianqi;

import static com.sybeno.zuimengtianqi.Launcher.awaitWeather;
import static com.sybeno.zuimengtianqi.Launcher.locate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The screen before any weather arrives: the loading label and no weather view shown. */
    static void assertLoading(Activity activity) {
        assertEquals("加载中...", ((TextView) activity.findViewById(R.id.text_cityname)).getText().toString());
        for (int[] day : Launcher.DAYS) {
            for (int id : day) {
                // The resource entry name is the assertion message, so a failure names the view
                // that was shown.
                assertEquals(activity.getResources().getResourceEntryName(id),
                        View.INVISIBLE, activity.findViewById(id).getVisibility());
            }
        }
        // The three separator views are not part of the DAYS rows, so they are checked on their
        // own.
        for (int separator : new int[] {R.id.to, R.id.to_2, R.id.to_3}) {
            assertEquals(View.INVISIBLE, activity.findViewById(separator).getVisibility());
        }
    }

    @Test
    public void launchShowsLoadingAndHidesWeather() {
        assertLoading(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void eachLaunchRecordsOneTestObjectAndOneAppOpen() throws Exception {
        // The first launch is only there so that two launches have written to the same files
        // directory.
        Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        File files = activity.getFilesDir();
        // Both lines come from the JSON text of a single-field map, so they must match exactly.
        assertEquals(Arrays.asList("{\"foo\":\"bar\"}", "{\"foo\":\"bar\"}"),
                Files.readAllLines(new File(files, "TestObject.json").toPath()));
        List<String> opens = Files.readAllLines(new File(files, "AppOpened.log").toPath());
        // Only the line count is checked, because each AppOpened line starts with the current
        // time.
        assertEquals(2, opens.size());
    }

    @Test
    public void locatedCityGetsItsThreeDaysOfWeather() throws Exception {
        // Night comes before day in each row: the first day reads night -8 and day 5, so its night
        // value shows the minus and no tens digit.
        assertEquals("北京\n"
                + "晴 | - sz8 | sz5 | sun\n"
                + "阴 | - sz1 sz2 | - sz3 | cloud\n"
                + "多云 | - sz6 | sz1 sz1 | sun", Launcher.weatherFor("北京市"));
    }

    @Test
    public void temperatureShowsMinusAndTensOnlyWhenNeeded() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cases cover each combination: -12 shows minus and tens, -5 only minus, 8 neither, 37
        // only tens.
        Object[][] cases = {{-12, "- sz1 sz2"}, {-5, "- sz5"}, {8, "sz8"}, {37, "sz3 sz7"}};
        for (Object[] c : cases) {
            // The handler shows the digits before each reply; the method may hide the tens again.
            activity.findViewById(R.id.start_2).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.start_3).setVisibility(View.VISIBLE);
            activity.start_temperature((Integer) c[0]);
            assertEquals(c[1], Launcher.temperature(activity, R.id.start_1, R.id.start_2, R.id.start_3));
        }
    }

    @Test
    public void unlistedWeatherIdGivesNoIcon() {
        // 34 is used as an id the mapping does not list, and 0 means no drawable.
        assertEquals(0, Robolectric.buildActivity(MainActivity.class).setup().get().getweather_image(34));
    }

    @Test
    public void locationErrorIsLoggedAndAsksNothing() throws Exception {
        // The socket is never accepted from, so any connection the activity made would wait in its
        // backlog of one.
        try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Launcher.useProxy(proxy.getLocalPort());
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();
            ShadowLog.clear();
            // A failed fix must be logged and must not lead to a weather request.
            locate(activity, "北京市", AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            awaitWeather(activity, 1000);

            assertEquals(1, ShadowLog.getLogsForTag("AmapError").size());
            assertTrue(ShadowLog.getLogsForTag("AmapError").get(0).msg.startsWith("location Error, ErrCode:12,"));
            proxy.setSoTimeout(500);
            // accept times out only if nothing connected during the earlier wait plus these 500
            // ms.
            assertThrows(SocketTimeoutException.class, proxy::accept);
            assertLoading(activity);

            // Location keeps retrying until the activity goes, which stops and releases the client.
            AMapLocationClient client = activity.mLocationClient;
            assertTrue(client.isStarted());
            controller.pause().stop().destroy();
            // Destroying the activity must stop the client that kept retrying.
            assertFalse(client.isStarted());
        }
    }

    @Test
    public void errorReplyOrUnreachableServerLeavesTheScreenLoading() throws Exception {
        HttpServer server = Launcher.startWeatherServer();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // 火星 is not in the server's data, so it answers with error 20001 and the screen must
            // stay loading.
            locate(activity, "火星", AMapLocation.LOCATION_SUCCESS);
            awaitWeather(activity, 2000);
            assertLoading(activity);
        } finally {
            server.stop(0);
        }

        int closedPort;
        // Closing the socket at once leaves a loopback port that refuses the connection.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        Launcher.useProxy(closedPort);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        locate(activity, "北京市", AMapLocation.LOCATION_SUCCESS);
        awaitWeather(activity, 1000);
        assertLoading(activity);
    }

    @Test
    public void urlEncodingOfNoCityIsEmpty() {
        // null and an empty city both encode to the empty string.
        assertEquals("", MainActivity.toURLEncoded(null));
        assertEquals("", MainActivity.toURLEncoded(""));
    }
}

/*
 * Runs MainActivity under Robolectric from start to finish and reads back what it shows as plain
 * text. weatherFor starts the loopback weather server and points the JVM-wide HTTP proxy
 * properties at it. It then builds the activity, hands its location listener one fix, and idles
 * the main looper until the city label changes. Last, screen, temperature and drawable turn the
 * label and the three day rows into text. The proxy must be set before the fix arrives, because
 * the weather request follows a successful fix. The proxy properties stay set after the server
 * stops, so later callers set their own through useProxy.
 */
package com.sybeno.zuimengtianqi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.sun.net.httpserver.HttpServer;

import juhe.WeatherServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * The start: MainActivity as Robolectric hosts it, with the weather stand-in on a free loopback
 * port and one location fix for -Dcity in place of the phone's location device. It prints what
 * the screen then shows. Not a test: mvn -q test -Dtest=Launcher -Dcity=北京市
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /** Each day's views: text, night minus/tens/ones, day minus/tens/ones, icon. */
    static final int[][] DAYS = {
            {R.id.text_weather, R.id.start_1, R.id.start_2, R.id.start_3, R.id.end_1, R.id.end_2, R.id.end_3, R.id.w_image},
            {R.id.text_weather_2, R.id.start_1_2, R.id.start_2_2, R.id.start_3_2, R.id.end_1_2, R.id.end_2_2, R.id.end_3_2, R.id.w_image_2},
            {R.id.text_weather_3, R.id.start_1_3, R.id.start_2_3, R.id.start_3_3, R.id.end_1_3, R.id.end_2_3, R.id.end_3_3, R.id.w_image_3}};

    @Test
    public void start() throws Exception {
        // Without -Dcity the city defaults to 北京市, which the server shortens to the 北京 entry in
        // its data.
        System.out.println(weatherFor(System.getProperty("city", "北京市")));
    }

    /** Launches MainActivity with the weather stand-in, locates it in the city and returns the screen. */
    static String weatherFor(String city) throws Exception {
        // The server is started before the activity is built, so the proxy setting is already in
        // place when the activity sends its request.
        HttpServer server = startWeatherServer();
        try {
            // setup() drives the activity through its create-to-resume steps, so the location
            // listener exists before locate uses it.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            locate(activity, city, AMapLocation.LOCATION_SUCCESS);
            // After the 10 second bound the screen is read anyway, so a missing reply shows up as
            // a result that still says "加载中...", not as an exception.
            awaitWeather(activity, 10000);
            return screen(activity);
        } finally {
            // The finally block stops the server even when a step throws; stop(0) closes it
            // without waiting for open exchanges.
            server.stop(0);
        }
    }

    /** Starts the weather stand-in on a free loopback port and points the proxy setting at it. */
    static HttpServer startWeatherServer() throws IOException {
        // Port 0 lets the OS pick a free port, which is then read back from the bound address.
        HttpServer server = WeatherServer.start(0);
        useProxy(server.getAddress().getPort());
        return server;
    }

    static void useProxy(int port) {
        // These are JVM-wide system properties, so they stay set for every later test in the same
        // JVM until useProxy is called again.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Hands one location fix to the activity's own listener, as AMap would. */
    static void locate(MainActivity activity, String city, int errorCode) {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(errorCode);
        location.setCity(city);
        // The listener is called directly on the test thread, so no location client or device is
        // involved.
        activity.mLocationListener.onLocationChanged(location);
    }

    /** Idles the main looper until the city label leaves "加载中...", for at most the time given. */
    static void awaitWeather(Activity activity, long millis) throws InterruptedException {
        TextView label = activity.findViewById(R.id.text_cityname);
        // The label is checked before the clock, so a screen that is already filled returns at
        // once; with 1000 ms the loop runs about 20 rounds of 50 ms.
        for (long end = System.currentTimeMillis() + millis;
                label.getText().toString().equals("加载中...") && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            // Work posted to the main looper, such as the reply handling, runs only when the
            // looper is idled here, so sleeping alone would never change the label.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The city label, then a line a day: text | night temperature | day temperature | icon. */
    static String screen(Activity activity) {
        StringBuilder screen = new StringBuilder(((TextView) activity.findViewById(R.id.text_cityname)).getText());
        for (int[] day : DAYS) {
            // Each row follows the DAYS layout: index 0 is the text view, 1 to 3 the night digits,
            // 4 to 6 the day digits and 7 the icon.
            screen.append('\n').append(((TextView) activity.findViewById(day[0])).getText())
                    .append(" | ").append(temperature(activity, day[1], day[2], day[3]))
                    .append(" | ").append(temperature(activity, day[4], day[5], day[6]))
                    .append(" | ").append(drawable(activity, day[7]));
        }
        return screen.toString();
    }

    /** A temperature as its visible views show it: "-" for the minus sign, then digit drawable names. */
    static String temperature(Activity activity, int minus, int tens, int ones) {
        StringBuilder shown = new StringBuilder();
        // Only the minus view's visibility is read, not its image; for -12 this gives "- " and
        // then "sz1 sz2".
        if (activity.findViewById(minus).getVisibility() == View.VISIBLE) {
            shown.append("- ");
        }
        // A hidden tens view is skipped, so 8 prints only "sz8".
        if (activity.findViewById(tens).getVisibility() == View.VISIBLE) {
            shown.append(drawable(activity, tens)).append(' ');
        }
        // The ones digit is always printed, whether or not its view is visible.
        return shown.append(drawable(activity, ones)).toString();
    }

    /** The name of the drawable a view's background was made from, or "none". */
    static String drawable(Activity activity, int view) {
        View v = activity.findViewById(view);
        // A missing background or one that was not loaded from a resource gives id 0, which prints
        // as "none".
        int id = v.getBackground() == null ? 0 : shadowOf(v.getBackground()).getCreatedFromResId();
        return id == 0 ? "none" : activity.getResources().getResourceEntryName(id);
    }
}

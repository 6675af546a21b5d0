package com.sybeno.zuimengtianqi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final int[] WEATHER_VIEWS = {
            R.id.text_weather, R.id.start_1, R.id.start_2, R.id.start_3, R.id.to,
            R.id.end_1, R.id.end_2, R.id.end_3, R.id.w_image,
            R.id.text_weather_2, R.id.start_1_2, R.id.start_2_2, R.id.start_3_2, R.id.to_2,
            R.id.end_1_2, R.id.end_2_2, R.id.end_3_2, R.id.w_image_2,
            R.id.text_weather_3, R.id.start_1_3, R.id.start_2_3, R.id.start_3_3, R.id.to_3,
            R.id.end_1_3, R.id.end_2_3, R.id.end_3_3, R.id.w_image_3};

    /** The screen before any weather arrives: the loading label and no weather view shown. */
    static void assertLoading(Activity activity) {
        assertEquals("加载中...", ((TextView) activity.findViewById(R.id.text_cityname)).getText().toString());
        for (int id : WEATHER_VIEWS) {
            assertEquals(activity.getResources().getResourceEntryName(id),
                    View.INVISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void launchShowsLoadingAndHidesWeather() {
        assertLoading(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void eachLaunchRecordsOneTestObjectAndOneAppOpen() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        File files = activity.getFilesDir();
        assertEquals(Arrays.asList("{\"foo\":\"bar\"}", "{\"foo\":\"bar\"}"),
                Files.readAllLines(new File(files, "TestObject.json").toPath()));
        List<String> opens = Files.readAllLines(new File(files, "AppOpened.log").toPath());
        assertEquals(2, opens.size());
    }
}

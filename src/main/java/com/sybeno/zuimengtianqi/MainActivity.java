/*
 * Shows a three-day weather forecast for the device's current city. onCreate hides the forecast
 * views and starts the AMap location client. A successful fix stores the city name, starts a
 * background HTTP GET to the weather service, and stops locating. The worker thread hands the raw
 * reply text to the handler on the main thread, which reveals the views and lets Set_realtime fill
 * in the city name, weather text, temperatures and icons for the three days. Each temperature is
 * drawn as separate digit images, and the minus-sign and tens-digit views are shown or hidden for
 * each value.
 */
package com.sybeno.zuimengtianqi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends Activity {

    /**
     * Message.what code that the worker thread sends with a reply and the handler matches; any
     * other code falls to the default branch and is ignored.
     */
    public static final int SHOW_RESPONSE = 0;

    //Http请求
    private static String APP_KEY = "YOUR_JUHE_APP_KEY";
    /**
     * get_url appends the cityname and key query parameters to this base, so it must not carry a
     * query string of its own.
     */
    private static String API_URL = "http://op.juhe.cn/onebox/weather/query";

    //声明控件
    private TextView text_cityname, text_weather;
    /**
     * Hold the second and third day's weather text, which Set_realtime fills from info.day[1] of
     * that day's entry.
     */
    private TextView text_weather_2, text_weather_3;
    /**
     * Shown and hidden together with each day's other views; this class never changes their image.
     */
    private ImageView to, to_2, to_3;
    /**
     * Weather icons, filled through setImage, setImage_2 and setImage_3 from each day's weather
     * id.
     */
    private ImageView w_image, w_image_2, w_image_3;
    //初始化，第一天天气的开始温度图片  |起始大小温度——|.....
    private ImageView start_1, start_2, start_3;
    //初始化，第一天天气的结束温度图片
    private ImageView end_1, end_2, end_3;
    //初始化，第二、三天天气的开始温度图片
    private ImageView start_1_2, start_2_2, start_3_2, start_2_3, start_3_3, start_1_3;
    //初始化，第二、三天天气的结束温度图片
    private ImageView end_1_2, end_2_2, end_3_2, end_2_3, end_3_3, end_1_3;

    /**
     * Set by the location listener just before get_url reads it, so the request carries the city
     * of the fix that triggered it; it stays empty until a fix succeeds.
     */
    private String CityName = "";
    //新建handler
    private Handler handler = new Handler(){
        // Runs on the main thread because the handler is created as a field while the activity is
        // built there, so it binds to that thread's looper; this is what lets the reply reach
        // views that the worker thread must not touch.
        public void handleMessage (Message msg){
            super.handleMessage(msg);
            // msg.obj is the whole response body as one String; a body that is not JSON makes
            // JSON.parseObject throw here on the main thread.
            switch(msg.what){
                case SHOW_RESPONSE:
                    // An error reply, such as a bad key or an unknown city, holds no result: the
                    // screen keeps loading, as it does when the request fails.
                    if (JSON.parseObject((String) msg.obj).getJSONObject("result") == null) {
                        break;
                    }
                    //设置View的可视性
                    //第一天的可视性
                    text_weather.setVisibility(View.VISIBLE);
                    start_2.setVisibility(View.VISIBLE);
                    start_3.setVisibility(View.VISIBLE);
                    end_2.setVisibility(View.VISIBLE);
                    end_3.setVisibility(View.VISIBLE);
                    to.setVisibility(View.VISIBLE);
                    w_image.setVisibility(View.VISIBLE);
                    //第二天的可视性
                    text_weather_2.setVisibility(View.VISIBLE);
                    start_2_2.setVisibility(View.VISIBLE);
                    start_3_2.setVisibility(View.VISIBLE);
                    end_2_2.setVisibility(View.VISIBLE);
                    end_3_2.setVisibility(View.VISIBLE);
                    to_2.setVisibility(View.VISIBLE);
                    w_image_2.setVisibility(View.VISIBLE);
                    //第三天的可视性
                    text_weather_3.setVisibility(View.VISIBLE);
                    start_2_3.setVisibility(View.VISIBLE);
                    start_3_3.setVisibility(View.VISIBLE);
                    end_2_3.setVisibility(View.VISIBLE);
                    end_3_3.setVisibility(View.VISIBLE);
                    to_3.setVisibility(View.VISIBLE);
                    w_image_3.setVisibility(View.VISIBLE);

                    // Set_realtime runs only after the views above are made visible, because it
                    // may hide the tens digit again for one-digit temperatures; swapping the order
                    // would show a stale tens digit. The minus-sign views are left out here since
                    // the temperature methods set them.
                    //设置API返回值
                    Set_realtime((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    //定位参数
    public AMapLocationClientOption mLocationOption = null;
    //初始化定位监听
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null location is ignored and a failed fix only logs. Because gaode turns off
            // single-shot locating and sets a 2000 ms interval, the client keeps trying until a
            // fix succeeds.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    //定位成功回调信息，设置相关消息
                    amapLocation.getLocationType();//获取当前定位结果来源
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);//定位时间
                    amapLocation.getAddress();//地址
                    amapLocation.getCountry();//国家信息
                    amapLocation.getProvince();//省信息
                    // CityName must be written before get_url builds the URL just below. After the
                    // request thread starts, stopLocation ends further fixes, so later fixes
                    // trigger no more requests while the activity lives.
                    CityName = amapLocation.getCity();//城市信息
                    amapLocation.getDistrict();//城区信息
                    amapLocation.getRoad();//街道信息
                    amapLocation.getCityCode();//城市编码
                    amapLocation.getAdCode();//地区编码

                    //在获取完CityName后，传递CityName，进行API数据的访问
                    getAPI_DATA(get_url());
                    //获取结束后，停止定位
                    mLocationClient.stopLocation();
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };
    //声明定位实例
    public AMapLocationClient mLocationClient = null;




    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //透明导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // Views must be bound and hidden before locating starts, since a fix leads to the handler
        // using them. The location client is then created and given its listener before gaode sets
        // its options and starts it.
        startcon();//控件初始化

        // 初始化 SDK
        AVOSCloud.initialize(this, "YOUR_LEANCLOUD_APP_ID", "YOUR_LEANCLOUD_APP_KEY");
        // 统计应用打开
        AVAnalytics.trackAppOpened(getIntent());
        // 测试 SDK 是否正常工作的代码
        AVObject testObject = new AVObject("TestObject");
        // Saves a one-field record in the background with no callback, so its outcome does not
        // affect the forecast.
        testObject.put("foo", "bar");
        testObject.saveInBackground();

        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        gaode();
    }

    protected void onDestroy() {
        super.onDestroy();
        //停止定位并销毁定位客户端，它一直重试到定位成功
        mLocationClient.stopLocation();
        // mLocationClient is assigned in onCreate, so it is non-null by the time the framework
        // calls onDestroy.
        mLocationClient.onDestroy();
    }
    //控件初始化
    void startcon(){
        //第一天的控件
        text_cityname = (TextView) findViewById(R.id.text_cityname);
        // The loading text stays until a reply with a result reaches Set_realtime. A failed
        // request or an error reply leaves it in place.
        text_cityname.setText("加载中...");
        text_weather = (TextView) findViewById(R.id.text_weather);
        start_1 = (ImageView) findViewById(R.id.start_1);
        start_2 = (ImageView) findViewById(R.id.start_2);
        start_3 = (ImageView) findViewById(R.id.start_3);
        end_1 = (ImageView) findViewById(R.id.end_1);
        end_2 = (ImageView) findViewById(R.id.end_2);
        end_3 = (ImageView) findViewById(R.id.end_3);
        to = (ImageView) findViewById(R.id.to);
        w_image = (ImageView) findViewById(R.id.w_image);
        //第二天的控件
        text_weather_2 = (TextView) findViewById(R.id.text_weather_2);
        start_1_2 = (ImageView) findViewById(R.id.start_1_2);
        start_2_2 = (ImageView) findViewById(R.id.start_2_2);
        start_3_2 = (ImageView) findViewById(R.id.start_3_2);
        end_1_2 = (ImageView) findViewById(R.id.end_1_2);
        end_2_2 = (ImageView) findViewById(R.id.end_2_2);
        end_3_2 = (ImageView) findViewById(R.id.end_3_2);
        to_2 = (ImageView) findViewById(R.id.to_2);
        w_image_2 = (ImageView) findViewById(R.id.w_image_2);
        //第三天的控件
        text_weather_3 = (TextView) findViewById(R.id.text_weather_3);
        start_1_3 = (ImageView) findViewById(R.id.start_1_3);
        start_2_3 = (ImageView) findViewById(R.id.start_2_3);
        start_3_3 = (ImageView) findViewById(R.id.start_3_3);
        end_1_3 = (ImageView) findViewById(R.id.end_1_3);
        end_2_3 = (ImageView) findViewById(R.id.end_2_3);
        end_3_3 = (ImageView) findViewById(R.id.end_3_3);
        to_3 = (ImageView) findViewById(R.id.to_3);
        w_image_3 = (ImageView) findViewById(R.id.w_image_3);

        //第一天
        text_weather.setVisibility(View.INVISIBLE);
        start_1.setVisibility(View.INVISIBLE);
        start_2.setVisibility(View.INVISIBLE);
        start_3.setVisibility(View.INVISIBLE);
        end_1.setVisibility(View.INVISIBLE);
        end_2.setVisibility(View.INVISIBLE);
        end_3.setVisibility(View.INVISIBLE);
        to.setVisibility(View.INVISIBLE);
        w_image.setVisibility(View.INVISIBLE);
        //第二天
        text_weather_2.setVisibility(View.INVISIBLE);
        start_1_2.setVisibility(View.INVISIBLE);
        start_2_2.setVisibility(View.INVISIBLE);
        start_3_2.setVisibility(View.INVISIBLE);
        end_1_2.setVisibility(View.INVISIBLE);
        end_2_2.setVisibility(View.INVISIBLE);
        end_3_2.setVisibility(View.INVISIBLE);
        to_2.setVisibility(View.INVISIBLE);
        w_image_2.setVisibility(View.INVISIBLE);
        //第三天
        text_weather_3.setVisibility(View.INVISIBLE);
        start_1_3.setVisibility(View.INVISIBLE);
        start_2_3.setVisibility(View.INVISIBLE);
        start_3_3.setVisibility(View.INVISIBLE);
        end_1_3.setVisibility(View.INVISIBLE);
        end_2_3.setVisibility(View.INVISIBLE);
        end_3_3.setVisibility(View.INVISIBLE);
        to_3.setVisibility(View.INVISIBLE);
        w_image_3.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns "" for null or empty text and also when encoding throws. The text becomes
     * default-charset bytes, is read back as UTF-8, then is form-encoded in UTF-8. ASCII letters
     * and digits pass through, a space becomes "+", and every other byte becomes %XX, so one CJK
     * character (three UTF-8 bytes) yields nine characters.
     */
    public static String toURLEncoded(String text) {
        if (text == null || text.equals("")) {
            return "";
        }
        try
        {
            return URLEncoder.encode(new String(text.getBytes(), "UTF-8"), "UTF-8");
        }
        catch (Exception e)
        {
        }
        return "";
    }

    /**
     * Starts a new thread for each call so that the blocking network I/O stays off the main
     * thread. On any exception, including a timeout or an error status raised by getInputStream,
     * the trace is printed and no message is sent, so the screen keeps its loading text.
     */
    private void getAPI_DATA(final String url_data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(url_data);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    // Both connecting and reading give up after 8000 ms each.
                    connection.setConnectTimeout(8000);
                    connection.setReadTimeout(8000);
                    InputStream in = connection.getInputStream();
                    // InputStreamReader with no charset decodes the body using the platform
                    // default charset.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder response = new StringBuilder();
                    String line;
                    // readLine drops line terminators, so a multi-line body reaches the handler
                    // joined into one line; this is harmless for JSON.
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }

                    // sendMessage queues the body to the handler's thread, where handleMessage
                    // runs later. Until then this thread only finishes by disconnecting in
                    // finally.
                    Message message = new Message();
                    message.what = SHOW_RESPONSE;
                    message.obj = response.toString();
                    handler.sendMessage(message);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Only the city is encoded; the key is appended as it stands, so it must already be URL-safe.
     * For example, CityName "a b" gives API_URL + "?cityname=a+b&key=" + APP_KEY.
     */
    private String get_url(){
        return API_URL + "?cityname=" + toURLEncoded(CityName) + "&key=" + APP_KEY;
    }

    /**
     * Configures the client and then starts it. It uses battery-saving mode and turns on address
     * info, which is where the listener reads the city from. It locates repeatedly every 2000 ms,
     * forces wifi scans and refuses mock locations. It calls mLocationClient directly, so onCreate
     * must create the client and set its listener first.
     */
    void gaode(){
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
//设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
//设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
//设置是否只定位一次
        mLocationOption.setOnceLocation(false);
//设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
//设置是否允许模拟位置，不允许模拟位置
        mLocationOption.setMockEnable(false);
//设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
//给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
//启动定位
        mLocationClient.startLocation();
    }
    //设置API返回值
    void Set_realtime(String data){
        // The response must hold result.data.realtime.city_name and a result.data.weather array
        // with at least three entries. Each entry's info.day array is read as [0] weather id, [1]
        // text, [2] temperature, and info.night[2] as the start temperature. The handler passes only
        // replies with a result; a key missing below it or a short array throws here on the main
        // thread.
        JSONObject object = JSON.parseObject(data);
        // realtime supplies only city_name; the forecast comes from the weather array, whose
        // entries 0, 1 and 2 fill days one, two and three.
        JSONObject object_realtime = object.getJSONObject("result").getJSONObject("data").getJSONObject("realtime");
        JSONArray object_weather = object.getJSONObject("result").getJSONObject("data").getJSONArray("weather");
        // Replaces the loading text. If city_name is absent, get returns null and toString throws.
        text_cityname.setText(object_realtime.get("city_name").toString());
        //第一天
        text_weather.setText(object_weather.getJSONObject(0).getJSONObject("info").getJSONArray("day").get(1).toString());
        // parseInt takes only whole-number text with an optional sign, so "-3" gives -3, while
        // "3.5" would throw NumberFormatException before any later view is set.
        start_temperature(Integer.parseInt(object_weather.getJSONObject(0).getJSONObject("info").getJSONArray("night").get(2).toString()));
        end_temperature(Integer.parseInt(object_weather.getJSONObject(0).getJSONObject("info").getJSONArray("day").get(2).toString()));
        // day[0] is parsed as a weather id, and getweather_image turns it into the icon.
        setImage(Integer.parseInt(object_weather.getJSONObject(0).getJSONObject("info").getJSONArray("day").get(0).toString()));
        //第二天
        text_weather_2.setText(object_weather.getJSONObject(1).getJSONObject("info").getJSONArray("day").get(1).toString());
        start_temperature_2(Integer.parseInt(object_weather.getJSONObject(1).getJSONObject("info").getJSONArray("night").get(2).toString()));
        end_temperature_2(Integer.parseInt(object_weather.getJSONObject(1).getJSONObject("info").getJSONArray("day").get(2).toString()));
        setImage_2(Integer.parseInt(object_weather.getJSONObject(1).getJSONObject("info").getJSONArray("day").get(0).toString()));
        //第三天
        text_weather_3.setText(object_weather.getJSONObject(2).getJSONObject("info").getJSONArray("day").get(1).toString());
        start_temperature_3(Integer.parseInt(object_weather.getJSONObject(2).getJSONObject("info").getJSONArray("night").get(2).toString()));
        end_temperature_3(Integer.parseInt(object_weather.getJSONObject(2).getJSONObject("info").getJSONArray("day").get(2).toString()));
        setImage_3(Integer.parseInt(object_weather.getJSONObject(2).getJSONObject("info").getJSONArray("day").get(0).toString()));
    }
    /*
    起始温度的显示
     */
    //第一天起始温度的显示
    void start_temperature(int data){
        // Draws one temperature as up to three images: start_1 is the minus sign, start_2 the tens
        // digit and start_3 the units digit. Whether a tens digit exists is decided by string
        // length, which is 2 for non-negative values and 3 for negative ones, counting the sign.
        // For example, -12 becomes "-12" (length 3), so start_1 is shown, start_2 shows '1' and
        // start_3 shows '2'.
        boolean sizeXiao_0 = false;
        if(data < 0){
            sizeXiao_0 = true;
            start_1.setVisibility(View.VISIBLE);
        }
        else{
            start_1.setVisibility(View.GONE);
        }
        String s = String.valueOf(data);
        //两位数（负数带符号）时显示两个数字
        if(s.length() == (sizeXiao_0 ? 3 : 2)){
            if(sizeXiao_0){
                // Index 0 holds '-', so the digits of a negative value start at index 1.
                start_2.setBackgroundResource(stringtoimage(s.charAt(1)));
                start_3.setBackgroundResource(stringtoimage(s.charAt(2)));
            }
            else {
                start_2.setBackgroundResource(stringtoimage(s.charAt(0)));
                start_3.setBackgroundResource(stringtoimage(s.charAt(1)));
            }
        }
        else{
            // Single-digit values land here. For example, -5 becomes "-5", whose length 2 is not
            // 3, so the tens view is hidden and the units digit is taken from index 1, past the
            // sign; 7 becomes "7", so the digit comes from index 0.
            if(sizeXiao_0){
                start_2.setVisibility(View.GONE);
                start_3.setBackgroundResource(stringtoimage(s.charAt(1)));
            }
            else{
                start_2.setVisibility(View.GONE);
                start_3.setBackgroundResource(stringtoimage(s.charAt(0)));
            }
        }
    }
    //第二天起始温度的显示
    void start_temperature_2(int data){
        // Same rules as start_temperature, applied to the second day's views (start_1_2 sign,
        // start_2_2 tens, start_3_2 units). For example, 25 gives "25": the sign is hidden, the
        // tens view shows '2' and the units view shows '5'.
        boolean sizeXiao_0 = false;
        if(data < 0){
            sizeXiao_0 = true;
            start_1_2.setVisibility(View.VISIBLE);
        }
        else{
            start_1_2.setVisibility(View.GONE);
        }
        String s = String.valueOf(data);
        if(s.length() == (sizeXiao_0 ? 3 : 2)){
            if(sizeXiao_0){
                start_2_2.setBackgroundResource(stringtoimage(s.charAt(1)));
                start_3_2.setBackgroundResource(stringtoimage(s.charAt(2)));
            }
            else {
                start_2_2.setBackgroundResource(stringtoimage(s.charAt(0)));
                start_3_2.setBackgroundResource(stringtoimage(s.charAt(1)));
            }
        }
        else{
            if(sizeXiao_0){
                start_2_2.setVisibility(View.GONE);
                start_3_2.setBackgroundResource(stringtoimage(s.charAt(1)));
            }
            else{
                start_2_2.setVisibility(View.GONE);
                start_3_2.setBackgroundResource(stringtoimage(s.charAt(0)));
            }
        }
    }
    //第三天起始温度的显示
    void start_temperature_3(int data){
        // Same rules for the third day's start views. For example, -8 gives "-8": the sign is
        // shown, the tens view is hidden, and the units view shows '8'.
        boolean sizeXiao_0 = false;
        if(data < 0){
            sizeXiao_0 = true;
            start_1_3.setVisibility(View.VISIBLE);
        }
        else{
            start_1_3.setVisibility(View.GONE);
        }
        String s = String.valueOf(data);
        if(s.length() == (sizeXiao_0 ? 3 : 2)){
            if(sizeXiao_0){
                start_2_3.setBackgroundResource(stringtoimage(s.charAt(1)));
                start_3_3.setBackgroundResource(stringtoimage(s.charAt(2)));
            }
            else {
                start_2_3.setBackgroundResource(stringtoimage(s.charAt(0)));
                start_3_3.setBackgroundResource(stringtoimage(s.charAt(1)));
            }
        }
        else{
            if(sizeXiao_0){
                start_2_3.setVisibility(View.GONE);
                start_3_3.setBackgroundResource(stringtoimage(s.charAt(1)));
            }
            else{
                start_2_3.setVisibility(View.GONE);
                start_3_3.setBackgroundResource(stringtoimage(s.charAt(0)));
            }
        }
    }
    //第一天结束温度的显示
    void end_temperature(int data)
    {
        // Same digit layout as the start temperatures, applied to end_1 (sign), end_2 (tens) and
        // end_3 (units). For example, 30 gives "30", shown as '3' and '0' with the sign hidden.
        boolean sizeXiao_0 = false;
        if(data < 0){
            sizeXiao_0 = true;
            end_1.setVisibility(View.VISIBLE);
        }
        else{
            end_1.setVisibility(View.GONE);
        }
        String s = String.valueOf(data);
        if(s.length() == (sizeXiao_0 ? 3 : 2)){
            if(sizeXiao_0){
                end_2.setBackgroundResource(stringtoimage(s.charAt(1)));
                end_3.setBackgroundResource(stringtoimage(s.charAt(2)));
            }
            else {
                end_2.setBackgroundResource(stringtoimage(s.charAt(0)));
                end_3.setBackgroundResource(stringtoimage(s.charAt(1)));
            }
        }
        else{
            if(sizeXiao_0){
                end_2.setVisibility(View.GONE);
                end_3.setBackgroundResource(stringtoimage(s.charAt(1)));
            }
            else{
                end_2.setVisibility(View.GONE);
                end_3.setBackgroundResource(stringtoimage(s.charAt(0)));
            }
        }
    }
    //第二天结束温度的显示
    void end_temperature_2(int data)
    {
        // Second day's end temperature, with the same rules on end_1_2, end_2_2 and end_3_2.
        boolean sizeXiao_0 = false;
        if(data < 0){
            sizeXiao_0 = true;
            end_1_2.setVisibility(View.VISIBLE);
        }
        else{
            end_1_2.setVisibility(View.GONE);
        }
        String s = String.valueOf(data);
        if(s.length() == (sizeXiao_0 ? 3 : 2)){
            if(sizeXiao_0){
                end_2_2.setBackgroundResource(stringtoimage(s.charAt(1)));
                end_3_2.setBackgroundResource(stringtoimage(s.charAt(2)));
            }
            else {
                end_2_2.setBackgroundResource(stringtoimage(s.charAt(0)));
                end_3_2.setBackgroundResource(stringtoimage(s.charAt(1)));
            }
        }
        else{
            if(sizeXiao_0){
                end_2_2.setVisibility(View.GONE);
                end_3_2.setBackgroundResource(stringtoimage(s.charAt(1)));
            }
            else{
                end_2_2.setVisibility(View.GONE);
                end_3_2.setBackgroundResource(stringtoimage(s.charAt(0)));
            }
        }
    }
    //第三天结束温度的显示
    void end_temperature_3(int data)
    {
        // Third day's end temperature, with the same rules on end_1_3, end_2_3 and end_3_3.
        boolean sizeXiao_0 = false;
        if(data < 0){
            sizeXiao_0 = true;
            end_1_3.setVisibility(View.VISIBLE);
        }
        else{
            end_1_3.setVisibility(View.GONE);
        }
        String s = String.valueOf(data);
        if(s.length() == (sizeXiao_0 ? 3 : 2)){
            if(sizeXiao_0){
                end_2_3.setBackgroundResource(stringtoimage(s.charAt(1)));
                end_3_3.setBackgroundResource(stringtoimage(s.charAt(2)));
            }
            else {
                end_2_3.setBackgroundResource(stringtoimage(s.charAt(0)));
                end_3_3.setBackgroundResource(stringtoimage(s.charAt(1)));
            }
        }
        else{
            if(sizeXiao_0){
                end_2_3.setVisibility(View.GONE);
                end_3_3.setBackgroundResource(stringtoimage(s.charAt(1)));
            }
            else{
                end_2_3.setVisibility(View.GONE);
                end_3_3.setBackgroundResource(stringtoimage(s.charAt(0)));
            }
        }
    }
    //第一天图片的显示
    void setImage(int data){
        // getweather_image returns 0 for an unlisted id, and setBackgroundResource(0) removes the
        // background, which leaves the icon blank.
        w_image.setBackgroundResource(getweather_image(data));
    }
    //第二天图片的显示
    void setImage_2(int data){
        w_image_2.setBackgroundResource(getweather_image(data));
    }
    //第三天图片的显示
    void setImage_3(int data){
        w_image_3.setBackgroundResource(getweather_image(data));
    }

    /**
     * Maps '0' to '9' to the drawables sz0 to sz9. Any other character, such as '-', leaves image
     * at 0, which clears the view's background. The temperature methods pass only digit positions
     * and skip the sign at index 0 of negative values.
     */
    int stringtoimage(char data){
        int image = 0;
        switch (data){
            case '0':
                image = R.drawable.sz0;
                break;
            case '1':
                image = R.drawable.sz1;
                break;
            case '2':
                image = R.drawable.sz2;
                break;
            case '3':
                image = R.drawable.sz3;
                break;
            case '4':
                image = R.drawable.sz4;
                break;
            case '5':
                image = R.drawable.sz5;
                break;
            case '6':
                image = R.drawable.sz6;
                break;
            case '7':
                image = R.drawable.sz7;
                break;
            case '8':
                image = R.drawable.sz8;
                break;
            case '9':
                image = R.drawable.sz9;
                break;
        }
        return image;
    }

    /**
     * Several ids share one drawable; for example, 0 and 1 both give sun, and 3, 5, 6, 7, 8 and 21
     * all give rain. Ids not listed here (34 to 52, anything above 53, or any negative value) fall
     * through and return 0.
     */
    int getweather_image(int wid){
        int weather_image = 0;
        switch (wid){
            case 0:
                weather_image = R.drawable.sun;
                break;
            case 1:
                weather_image = R.drawable.sun;
                break;
            case 2:
                weather_image = R.drawable.cloud;
                break;
            case 3:
                weather_image = R.drawable.rain;
                break;
            case 4:
                weather_image = R.drawable.lightning;
                break;
            case 5:
                weather_image = R.drawable.rain;
                break;
            case 6:
                weather_image = R.drawable.rain;
                break;
            case 7:
                weather_image = R.drawable.rain;
                break;
            case 8:
                weather_image = R.drawable.rain;
                break;
            case 9:
                weather_image = R.drawable.drizzle;
                break;
            case 10:
                weather_image = R.drawable.drizzle;
                break;
            case 11:
                weather_image = R.drawable.drizzle;
                break;
            case 12:
                weather_image = R.drawable.drizzle;
                break;
            case 13:
                weather_image = R.drawable.snow;
                break;
            case 14:
                weather_image = R.drawable.snow;
                break;
            case 15:
                weather_image = R.drawable.snow;
                break;
            case 16:
                weather_image = R.drawable.snow;
                break;
            case 17:
                weather_image = R.drawable.snow;
                break;
            case 18:
                weather_image = R.drawable.wind;
                break;
            case 19:
                weather_image = R.drawable.drizzle;
                break;
            case 20:
                weather_image = R.drawable.wind;
                break;
            case 21:
                weather_image = R.drawable.rain;
                break;
            case 22:
                weather_image = R.drawable.drizzle;
                break;
            case 23:
                weather_image = R.drawable.drizzle;
                break;
            case 24:
                weather_image = R.drawable.drizzle;
                break;
            case 25:
                weather_image = R.drawable.drizzle;
                break;
            case 26:
                weather_image = R.drawable.snow;
                break;
            case 27:
                weather_image = R.drawable.snow;
                break;
            case 28:
                weather_image = R.drawable.snow;
                break;
            case 29:
                weather_image = R.drawable.wind;
                break;
            case 30:
                weather_image = R.drawable.wind;
                break;
            case 31:
                weather_image = R.drawable.wind;
                break;
            case 32:
                weather_image = R.drawable.wind;
                break;
            case 33:
                weather_image = R.drawable.wind;
                break;
            case 53:
                weather_image = R.drawable.wind;
                break;
        }
        return weather_image;
    }
}

// Stand-in for the Juhe weather API, which can't be reached from here: a small HTTP server on a
// loopback port that answers GET /onebox/weather/query?cityname=<UTF-8 percent-encoded>&key=<key>
// from weather.tsv beside this file, in the reply shape that MainActivity.Set_realtime reads.
// The app reaches it through the JVM's proxy setting: -Dhttp.proxyHost=127.0.0.1
// -Dhttp.proxyPort=<port>. Run alone from the project's folder: java stubs/juhe/WeatherServer.java 8080
package juhe;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Weather stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server on the loopback port given, or on a free one for 0. */
    public static HttpServer start(int port) throws IOException {
        Map<String, List<String[]>> cities = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get("stubs", "juhe", "weather.tsv"))) {
            if (!line.startsWith("#")) {
                String[] row = line.split("\t");
                cities.computeIfAbsent(row[0], city -> new ArrayList<>()).add(row);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/onebox/weather/query", exchange -> {
            byte[] body = reply(cities, exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static String reply(Map<String, List<String[]>> cities, String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        // This stub accepts any non-empty key, unlike the Juhe service, which checks the key
        // against the keys it has issued.
        if (query.getOrDefault("key", "").isEmpty()) {
            return error(10001, "empty key");
        }
        String city = query.getOrDefault("cityname", "");
        // AMap names a city with a trailing 市 ("北京市"); the data holds it without ("北京").
        List<String[]> days = cities.get(city.endsWith("市") ? city.substring(0, city.length() - 1) : city);
        if (days == null) {
            return error(20001, "unknown city");
        }
        StringBuilder weather = new StringBuilder();
        for (String[] day : days) {
            weather.append(weather.length() == 0 ? "" : ",")
                    .append("{\"info\":{\"day\":[\"").append(day[1]).append("\",\"").append(day[2]).append("\",\"").append(day[3])
                    .append("\"],\"night\":[\"").append(day[4]).append("\",\"").append(day[5]).append("\",\"").append(day[6])
                    .append("\"]}}");
        }
        // The reply carries only the city name and each day's day and night arrays, fewer fields
        // than the Juhe service returns.
        return "{\"reason\":\"ok\",\"result\":{\"data\":{\"realtime\":{\"city_name\":\"" + days.get(0)[0]
                + "\"},\"weather\":[" + weather + "]}},\"error_code\":0}";
    }

    static String error(int code, String reason) {
        return "{\"reason\":\"" + reason + "\",\"result\":null,\"error_code\":" + code + "}";
    }
}

// Stand-in for the pay SDK's report server (a server that can't be had here): it listens on
// 127.0.0.1 at the port of the report_url in src/main/assets/game_config.json, prints each
// pay-log report's form fields on one line and answers 200.
// Run from the project's root: java stubs/report-server/ReportServer.java

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReportServer {

    public static void main(String[] args) throws Exception {
        String config = Files.readString(Path.of("src/main/assets/game_config.json"));
        Matcher url = Pattern.compile("\"report_url\"\\s*:\\s*\"([^\"]+)\"").matcher(config);
        if (!url.find()) {
            throw new IllegalStateException("no report_url in game_config.json");
        }
        URI reportUrl = URI.create(url.group(1));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", reportUrl.getPort()), 0);
        server.createContext(reportUrl.getPath(), exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder("report:");
            for (String field : body.split("&")) {
                line.append(' ').append(URLDecoder.decode(field, StandardCharsets.UTF_8));
            }
            System.out.println(line);
            exchange.sendResponseHeaders(200, 2);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("OK".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("report server on " + reportUrl);
    }
}

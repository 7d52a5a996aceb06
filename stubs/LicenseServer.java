// Stand-in for the licence server, which can't be had here. It listens on 127.0.0.1 and answers
// every POST /api.php form post (login, check_version, change_password) with a refusal in the JSON
// shape of LoginResponse: status "error" and a Turkish message. It always refuses, so no login
// passes through it.
// Start (no build needed): java stubs/LicenseServer.java 18765
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class LicenseServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api.php", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String action = "";
            for (String pair : form.split("&")) {
                if (pair.startsWith("action=")) {
                    action = URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8);
                }
            }
            String message;
            switch (action) {
                case "login": message = "Lisans doğrulanamadı: giriş reddedildi."; break;
                case "check_version": message = "Sürüm bilgisi verilemiyor."; break;
                case "change_password": message = "Şifre değiştirilemedi."; break;
                default: message = "Geçersiz istek.";
            }
            System.out.println(exchange.getRequestMethod() + " /api.php action=" + action + " -> reddedildi");
            byte[] body = ("{\"status\":\"error\",\"message\":\"" + message + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Lisans sunucusu yedeği 127.0.0.1:" + port + " üzerinde dinliyor (her isteği reddeder)");
    }
}

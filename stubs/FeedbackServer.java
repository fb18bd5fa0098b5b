// Stand-in for the app's feedback server, which can't be had here: takes the feedback that
// FeedbackUploader posts, prints it, appends it to feedback.log and answers OK.
// Run: java stubs/FeedbackServer.java [port]  (listens on 127.0.0.1, port 8090 by default)

import com.sun.net.httpserver.HttpServer;

import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

public class FeedbackServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/feedback", exchange -> {
            String message = "", comments = "";
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
                String[] kv = pair.split("=", 2);
                String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
                if (kv[0].equals("message")) message = value;
                if (kv[0].equals("comments")) comments = value;
            }
            String[] f = (message + "|||||").split("\\|", -1);
            String line = "rating=" + f[0] + " brandpin=" + f[1] + " username=" + f[2]
                    + " deviceid=" + f[3] + " items=" + f[4] + " comments=" + comments;
            System.out.println(line);
            synchronized (FeedbackServer.class) {
                try (FileWriter log = new FileWriter("feedback.log", true)) {
                    log.write(line + "\n");
                }
            }
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("OK".getBytes());
            exchange.close();
        });
        server.start();
        System.out.println("Feedback server on 127.0.0.1:" + port);
    }
}

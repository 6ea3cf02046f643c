/*
 * Stand-in for the remote ad config server, which is not part of this project: a small working
 * replacement on the JDK's HTTP server, bound to 127.0.0.1. A POST to /api/v11 reads medium_id
 * from its JSON body and answers the file <folder>/<medium_id>.json, or 404 when there is none.
 */
package stubs;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ConfigServer {

    /**
     * Starts the server on the port (0 takes a free one) and returns it; getAddress() tells the
     * port.
     */
    public static HttpServer start(int port, String folder) throws IOException {

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);

        server.createContext("/api/v11", exchange -> {
            File file = null;

            if ("POST".equals(exchange.getRequestMethod())) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);

                file = new File(folder, JSON.parseObject(body).getString("medium_id") + ".json");
            }

            if (null == file || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }

            byte[] answer = Files.readAllBytes(file.toPath());

            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, answer.length);

            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });

        server.start();

        return server;
    }

    /**
     * Arguments: the port and the folder of the config files.
     */
    public static void main(String[] args) throws IOException {

        HttpServer server = start(Integer.parseInt(args[0]), args[1]);

        System.out.println("config server on http://127.0.0.1:" + server.getAddress().getPort() + "/api/v11");
    }
}

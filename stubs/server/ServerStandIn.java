// Stands in for the app's server (ApiClient's base URL), which can't be had here: a plain HTTP/1.1
// server on 127.0.0.1 answering the app's paths from the JSON texts it holds, each body encoded
// the way NetResponse.parseBody decodes it (Base64 of the UTF-8 text, written backwards), with a
// "ci" session header on every answer. It writes HTTP itself because the JDK's HttpServer sends
// header names capitalized ("Ci"), and the app looks up "ci" as written.
// Start: java -cp target/classes server.ServerStandIn [port]
package server;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServerStandIn {
    public static final String SERVERS = "ent/sr/ser/", ADS = "ent/cf/ads/", INFO = "ent/cf/oi/", SETTINGS = "ent/cf/settings/";
    private static final Map<String, String> METHODS = Map.of(SERVERS, "GET", ADS, "GET", SETTINGS, "GET", INFO, "POST");

    private final ServerSocket socket;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, Integer> requests = new ConcurrentHashMap<>();
    /** Sent as the "ci" header of every answer. */
    public volatile String session = "ci" + System.currentTimeMillis();

    /** Port 0 takes a free one. */
    public ServerStandIn(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket client = socket.accept()) {
                    answer(client.getInputStream(), client.getOutputStream());
                } catch (IOException e) {
                    // stopped, or a broken request
                }
            }
        }, "server-stand-in").start();
    }

    /** The JSON text the path answers with; a path without one answers 404. */
    public void set(String path, String json) {
        answers.put(path, json);
    }

    /** How many requests reached the path. */
    public int requests(String path) {
        return requests.getOrDefault(path, 0);
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void answer(InputStream raw, OutputStream out) throws IOException {
        InputStream in = new BufferedInputStream(raw);
        String[] request = line(in).split(" ");
        int length = 0;
        for (String header = line(in); !header.isEmpty(); header = line(in)) {
            if (header.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                length = Integer.parseInt(header.substring(15).trim());
            }
        }
        in.readNBytes(length);
        String path = request[1].split("\\?")[0].substring(1);
        requests.merge(path, 1, Integer::sum);
        String json = request[0].equals(METHODS.get(path)) ? answers.get(path) : null;
        byte[] body = new byte[0];
        if (json != null) {
            String base64 = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
            body = new StringBuilder(base64).reverse().toString().getBytes(StandardCharsets.US_ASCII);
        }
        out.write(("HTTP/1.1 " + (json == null ? "404 Not Found" : "200 OK") + "\r\nci: " + session
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new EOFException();
            }
            if (c != '\r') {
                text.append((char) c);
            }
        }
        return text.toString();
    }

    public static void main(String[] args) throws IOException {
        ServerStandIn server = new ServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.set(SERVERS, "{\"c\":0,\"m\":\"ok\",\"d\":{\"f\":[{\"ctr_n\":\"Germany\",\"ctr_c\":\"DE\","
                + "\"city\":[{\"y\":\"Frankfurt\",\"x\":\"de-fra-1\"}]}],\"v\":[]}}");
        server.set(ADS, "{\"\":[{\"content\":{"
                + "\"applock_banner\":{\"ad_sources\":[{\"is_enable\":true,\"source_name\":\"admob\",\"ad_format\":\"banner\",\"ad_priority\":1,\"placement_id\":\"applock-banner-server\"}]},"
                + "\"loading_ad\":{\"ad_sources\":[{\"is_enable\":true,\"source_name\":\"admob\",\"ad_format\":\"interstitial\",\"ad_priority\":1,\"placement_id\":\"loading-interstitial-server\"}]}}}]}");
        server.set(INFO, "{\"\":{\"country\":[\"127.0.0.1\",\"DE\"]}}");
        server.set(SETTINGS, "{\"\":{\"guide_connect\":\"1\"}}");
        System.out.println("Server stand-in at " + server.url() + " (app: -Dapp.server.url=" + server.url() + ")");
    }
}

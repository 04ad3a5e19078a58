/*
 * Stands in for the remote ad-config server (POST /info/ads1.php): a small HTTP server on
 * 127.0.0.1 that answers the four ad flags (ADS_Banner, ADS_Interstitial, ADS_Reward, ADS_Splash)
 * as JSON, taken from its constructor. Point the app's config host at it with
 * {@link #redirect(String)} (the okhttputils replacement's "okhttputils.host.HOST" property).
 * The form bodies it receives are kept, in order.
 */
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdsConfigServer {

    public static final String PATH = "/info/ads1.php";

    private final boolean banner, interstitial, reward, splash;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> redirected = new ArrayList<String>();
    private HttpServer server;

    public AdsConfigServer(boolean banner, boolean interstitial, boolean reward, boolean splash) {
        this.banner = banner;
        this.interstitial = interstitial;
        this.reward = reward;
        this.splash = splash;
    }

    /** Binds 127.0.0.1 on a free port and starts answering; returns the port. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] answer;
                int code;
                if ("POST".equals(exchange.getRequestMethod()) && PATH.equals(exchange.getRequestURI().getPath())) {
                    requests.add(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                    answer = ("{\"ADS_Banner\":" + banner + ",\"ADS_Interstitial\":" + interstitial
                            + ",\"ADS_Reward\":" + reward + ",\"ADS_Splash\":" + splash + "}")
                            .getBytes(StandardCharsets.UTF_8);
                    code = 200;
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                } else {
                    answer = "not found".getBytes(StandardCharsets.UTF_8);
                    code = 404;
                }
                exchange.sendResponseHeaders(code, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        return getPort();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Sends the okhttputils replacement's requests for host to this server (until stop()). */
    public void redirect(String host) {
        redirected.add(OkHttpUtils.HOST_PROPERTY_PREFIX + host);
        System.setProperty(OkHttpUtils.HOST_PROPERTY_PREFIX + host, "127.0.0.1:" + getPort());
    }

    /** The urlencoded form bodies received so far. */
    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    /** Stops the server and removes the redirects it set. */
    public void stop() {
        for (String key : redirected) {
            System.clearProperty(key);
        }
        redirected.clear();
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

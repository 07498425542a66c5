/*
 * Stand-in, not part of the app: one HTTP server on this machine that hosts the stand-ins of the
 * online-parameter service (/params, ParamService) and the credit service (/credit, CreditService).
 * The app reaches it through the string resource service_address.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public class StandInServer {
    public static final int PORT = 18080;
    private static HttpServer server;

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/params", new ParamService());
        server.createContext("/credit", new CreditService());
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("stand-in services on http://127.0.0.1:" + (args.length > 0 ? args[0] : PORT));
    }
}

/*
 * Stand-in, not part of the app: replaces the online-parameter service that the app asks for its
 * parameters and sends feedback to. Each app type's parameters come from stubs/params.json, read on
 * every request, with the values given to set() (or POST /params/set) laid over them.
 *   GET  /params?type=T                          the parameters of app type T as a JSON object
 *   POST /params/set?type=T&key=K&value=V        sets one value
 *   POST /params/feedback  {"content","contact"} keeps a feedback entry
 *   GET  /params/feedback                        the feedback entries
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers each request by matching path and method, encoding the result as UTF-8 JSON, and sending
 * a 404 with an empty object when nothing matches. Parameters for a type are the file's entry for
 * that type with the set() values for it laid on top, so a key in both gives the set() value. The
 * value map and the feedback list are static and shared by every handler, and access to them is
 * guarded by the class lock.
 */
public class ParamService implements HttpHandler {
    public static final File DATA_FILE = new File("stubs/params.json");
    private static final Gson GSON = new Gson();
    private static final Map<String, Map<String, String>> overrides = new HashMap<String, Map<String, String>>();
    private static final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();

    public static synchronized void set(String type, String key, String value) {
        if (!overrides.containsKey(type)) {
            overrides.put(type, new HashMap<String, String>());
        }
        overrides.get(type).put(key, value);
    }

    /** Drops the values given to set(), so stubs/params.json alone answers again. */
    public static synchronized void reset() {
        overrides.clear();
    }

    public static synchronized List<Map<String, String>> feedback() {
        return new ArrayList<Map<String, String>>(feedback);
    }

    static synchronized Map<String, String> params(String type) throws IOException {
        String json = new String(Files.readAllBytes(DATA_FILE.toPath()), "UTF-8");
        Map<String, Map<String, String>> all = GSON.fromJson(json, new TypeToken<Map<String, Map<String, String>>>() {}.getType());
        Map<String, String> params = new HashMap<String, String>();
        if (all.containsKey(type)) {
            params.putAll(all.get(type));
        }
        if (overrides.containsKey(type)) {
            params.putAll(overrides.get(type));
        }
        return params;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<String, String>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        String method = exchange.getRequestMethod();
        Object answer;
        int status = 200;
        if (path.equals("/params") && method.equals("GET") && query.containsKey("type")) {
            answer = params(query.get("type"));
        } else if (path.equals("/params/set") && method.equals("POST")) {
            set(query.get("type"), query.get("key"), query.get("value"));
            answer = ok();
        } else if (path.equals("/params/feedback") && method.equals("POST")) {
            Map<String, String> entry = GSON.fromJson(readBody(exchange.getRequestBody()), new TypeToken<Map<String, String>>() {}.getType());
            synchronized (ParamService.class) {
                feedback.add(entry);
            }
            System.out.println("feedback: " + entry);
            answer = ok();
        } else if (path.equals("/params/feedback")) {
            answer = feedback();
        } else {
            status = 404;
            answer = new HashMap<String, String>();
        }
        byte[] body = GSON.toJson(answer).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, Object> ok() {
        Map<String, Object> ok = new HashMap<String, Object>();
        ok.put("ok", true);
        return ok;
    }

    static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}

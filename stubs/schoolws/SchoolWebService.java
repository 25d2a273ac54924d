package schoolws;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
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
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the school's web service (the URLs in common.Utils), which can't be had here: an
 * HTTP server on 127.0.0.1 that answers the homework of each school and student from
 * homework.tsv beside it (school, student, date, heading, description, tab-separated) and stores
 * the push tokens that the app registers.
 */
public class SchoolWebService {

    private static final String DATA_FILE = "stubs/schoolws/homework.tsv";

    private final HttpServer vServer;
    private final Map<String, List<String[]>> vHomework = new HashMap<>();
    private final Map<String, String> vTokens = new ConcurrentHashMap<>();

    public SchoolWebService() throws IOException {
        for (String line : Files.readAllLines(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t");
            vHomework.computeIfAbsent(fields[0] + "/" + fields[1], k -> new ArrayList<>()).add(fields);
        }
        vServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        vServer.createContext("/api/cgetstudenthwdets.php", handler(this::homework));
        vServer.createContext("/api/cregappnotifications.php", handler(this::register));
        vServer.start();
    }

    public String GetUrl(String pPath) {
        return "http://127.0.0.1:" + vServer.getAddress().getPort() + pPath;
    }

    public String GetToken(String pSchCd, String pStuCd) {
        return vTokens.get(pSchCd + "/" + pStuCd);
    }

    public void stop() {
        vServer.stop(0);
    }

    private JSONObject homework(Map<String, String> pForm) throws JSONException {
        List<String[]> entries = vHomework.get(pForm.get("strSchCd") + "/" + pForm.get("strStuCd"));
        if (entries == null) {
            return new JSONObject().put("status", 1).put("statusmsg", "No homework found");
        }
        JSONObject data = new JSONObject();
        for (String[] entry : entries) {
            data.put(Integer.toString(data.length() + 1),
                    new JSONObject().put("1", entry[2]).put("2", entry[3]).put("3", entry[4]));
        }
        return new JSONObject().put("status", 0).put("data", data);
    }

    private JSONObject register(Map<String, String> pForm) throws JSONException {
        vTokens.put(pForm.get("strSchCd") + "/" + pForm.get("strStuCd"), pForm.get("strToken"));
        System.out.println("Stored token " + pForm.get("strToken") + " for school " + pForm.get("strSchCd")
                + ", student " + pForm.get("strStuCd"));
        return new JSONObject().put("status", 0);
    }

    private interface Answer {
        JSONObject make(Map<String, String> pForm) throws JSONException;
    }

    /** Answers each POST with the JSON that pAnswer makes from its form fields. */
    private static HttpHandler handler(Answer pAnswer) {
        return exchange -> {
            try {
                byte[] body = pAnswer.make(form(exchange)).toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
        };
    }

    private static Map<String, String> form(HttpExchange pExchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(pExchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        return form;
    }
}

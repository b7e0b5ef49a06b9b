// Stand-in for the maker's cloud service, which can't be had: a small HTTP server on loopback that
// does the work of each endpoint the app calls, from a data folder (accounts.json, genuine.json,
// templates/<user>/, fonts/, update/). It checks accounts, lists and serves templates and fonts,
// keeps print counts and crash reports, serves the update page and package, and answers the
// printer screen's genuine-printer check.
// Start it with: mvn -q compile exec:java -Dexec.mainClass=server.CloudServer (data folder and port
// default to stubs/server/data and 3643; java server.CloudServer <data folder> <port> names others).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CloudServer {
    static final int SUCCESS = 0;
    static final int WRONG_PASSWORD = 10;
    static final int INVALID_OBJ = 20;

    final File data;
    final HttpServer http;
    final SecureRandom random = new SecureRandom();
    /** Printed pages by template. */
    public final Map<String, Integer> printedPages = new ConcurrentHashMap<>();
    public final List<String> crashReports = new CopyOnWriteArrayList<>();

    public CloudServer(File data, int port) throws IOException {
        this.data = data;
        // Bound to the loopback address, so only programs on this machine can reach it, unlike the
        // maker's cloud service, which devices reach over the network.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new CloudServer(new File(args.length > 0 ? args[0] : "stubs/server/data"), args.length > 1 ? Integer.parseInt(args[1]) : 3643);
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> p = params(exchange);
            String path = exchange.getRequestURI().getPath();
            switch (path) {
                case "/api/login":
                    reply(exchange, login(p));
                    return;
                case "/api/login/hello":
                    reply(exchange, result(SUCCESS, hello(exchange, p)));
                    return;
                case "/api/version/template":
                    reply(exchange, result(SUCCESS, templates(p.get("loginID"))));
                    return;
                case "/api/template":
                    reply(exchange, template(p.get("templateID")));
                    return;
                case "/api/version/font":
                    reply(exchange, result(SUCCESS, new JSONObject().fluentPut("version", fonts().getString("version"))));
                    return;
                case "/api/font":
                    reply(exchange, result(SUCCESS, fonts().fluentPut("language", p.get("language"))));
                    return;
                case "/api/print":
                    printedPages.merge(String.valueOf(p.get("templateID")), parseInt(p.get("pages")), Integer::sum);
                    reply(exchange, result(SUCCESS, new JSONObject(new LinkedHashMap<>(p))));
                    return;
                case "/api/pinfo":
                    // genuine.json: "<model>-<serial>" -> that printer's record, for each genuine printer.
                    JSONObject printer = read("genuine.json").getJSONObject(String.valueOf(p.get("sno")));
                    reply(exchange, result(printer == null ? INVALID_OBJ : SUCCESS, printer));
                    return;
                case "/api/crash":
                    crashReports.add(String.valueOf(p.get("detailInfo")));
                    reply(exchange, result(SUCCESS, new JSONObject(new LinkedHashMap<>(p))));
                    return;
            }
            if (path.startsWith("/font/") && path.endsWith(".zip")) {
                String name = path.substring("/font/".length(), path.length() - ".zip".length());
                File font = new File(data, "fonts/" + name + ".ttf");
                if (font.isFile()) {
                    ByteArrayOutputStream zip = new ByteArrayOutputStream();
                    try (ZipOutputStream out = new ZipOutputStream(zip)) {
                        out.putNextEntry(new ZipEntry(font.getName()));
                        out.write(Files.readAllBytes(font.toPath()));
                    }
                    send(exchange, 200, zip.toByteArray());
                    return;
                }
            } else if (path.startsWith("/update/") && !path.contains("..") && new File(data, path).isFile()) {
                send(exchange, 200, Files.readAllBytes(new File(data, path).toPath()));
                return;
            }
            send(exchange, 404, new byte[0]);
        } finally {
            exchange.close();
        }
    }

    /** Accounts are accounts.json: factory name -> {factoryID, users: {name: {userID, userName, password}}}. */
    JSONObject login(Map<String, String> p) throws IOException {
        JSONObject factory = read("accounts.json").getJSONObject(String.valueOf(p.get("factoryName")));
        JSONObject user = factory == null ? null : factory.getJSONObject("users").getJSONObject(String.valueOf(p.get("username")));
        if (user == null || !user.getString("password").equals(String.valueOf(p.get("password")))) {
            return result(WRONG_PASSWORD, "Unknown account or wrong password");
        }
        return result(SUCCESS, new JSONObject()
                .fluentPut("loginType", 4)
                .fluentPut("loginID", token())
                .fluentPut("loginTime", now())
                .fluentPut("factoryID", factory.getString("factoryID"))
                .fluentPut("factoryName", p.get("factoryName"))
                .fluentPut("userID", user.getString("userID"))
                .fluentPut("userName", user.getString("userName")));
    }

    JSONObject hello(HttpExchange exchange, Map<String, String> p) {
        return new JSONObject()
                .fluentPut("clientIp", exchange.getRemoteAddress().getAddress().getHostAddress())
                .fluentPut("helloTime", now())
                .fluentPut("helloToken", token())
                .fluentPut("loginID", p.get("loginID"))
                .fluentPut("loginToken", token());
    }

    /** The templates of a user are templates/<userID>/<templateID>.wdfx; the version is their hash. */
    JSONObject templates(String userID) throws IOException {
        JSONObject list = new JSONObject().fluentPut("items", new com.alibaba.fastjson.JSONArray());
        StringBuilder versions = new StringBuilder();
        File[] files = new File(data, "templates/" + userID).listFiles((dir, name) -> name.endsWith(".wdfx"));
        if (files != null) {
            java.util.Arrays.sort(files);
            for (File file : files) {
                String id = file.getName().substring(0, file.getName().length() - ".wdfx".length());
                String version = hash(Files.readAllBytes(file.toPath()));
                versions.append(version);
                list.getJSONArray("items").add(new JSONObject().fluentPut("templateID", id).fluentPut("templateName", id).fluentPut("templateVersion", version));
            }
        }
        return list.fluentPut("version", hash(versions.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /** Template IDs are unique on the server and looked up without case, whoever asks. */
    JSONObject template(String templateID) throws IOException {
        File[] users = new File(data, "templates").listFiles(File::isDirectory);
        for (File user : users == null ? new File[0] : users) {
            File[] files = user.listFiles((dir, name) -> name.equalsIgnoreCase(templateID + ".wdfx"));
            if (files != null && files.length > 0) {
                String id = files[0].getName().substring(0, files[0].getName().length() - ".wdfx".length());
                byte[] content = Files.readAllBytes(files[0].toPath());
                return result(SUCCESS, new JSONObject().fluentPut("templateID", id).fluentPut("templateName", id)
                        .fluentPut("templateVersion", hash(content)).fluentPut("templateContent", new String(content, StandardCharsets.UTF_8)));
            }
        }
        return result(INVALID_OBJ, "No such template");
    }

    /** The fonts are fonts/<name>.ttf, each served zipped at /font/<name>.zip; a font's name is its own localized name. */
    JSONObject fonts() throws IOException {
        JSONObject list = new JSONObject().fluentPut("items", new com.alibaba.fastjson.JSONArray());
        StringBuilder versions = new StringBuilder();
        File[] files = new File(data, "fonts").listFiles((dir, name) -> name.endsWith(".ttf"));
        if (files != null) {
            java.util.Arrays.sort(files);
            for (File file : files) {
                String version = hash(Files.readAllBytes(file.toPath()));
                versions.append(version);
                String name = file.getName().replace(".ttf", "");
                list.getJSONArray("items").add(new JSONObject().fluentPut("fontName", name).fluentPut("fontNameL", name).fluentPut("fontVersion", version));
            }
        }
        return list.fluentPut("version", hash(versions.toString().getBytes(StandardCharsets.UTF_8)));
    }

    JSONObject read(String name) throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8));
    }

    static JSONObject result(int statusCode, Object resultInfo) {
        return new JSONObject().fluentPut("statusCode", statusCode).fluentPut("resultInfo", resultInfo);
    }

    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) body.write(buffer, 0, n);
        for (String part : ((query == null ? "" : query) + "&" + body.toString("UTF-8")).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    static void reply(HttpExchange exchange, JSONObject json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, json.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    String token() {
        byte[] bytes = new byte[8];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String hash(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

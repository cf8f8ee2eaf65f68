/*
 * Stand-in for the device-management server the app talks to (managed configuration `serverUrl`):
 * a small HTTP server on 127.0.0.1 answering the device API (current device, its actions, push
 * devices, location, find-my-device flag, remote-support registration, current authorization,
 * enrollment workflow) with the server's JSON envelope, keeping in memory what it is sent, and serves
 * the web front-end's sign-in page for an enrollment that requires authentication.
 * Admin paths (no credentials) register devices, queue actions and serve files.
 *
 * Start: java stubs/server/standin/DeviceServer.java PORT [DEVICE_UUID DEVICE_PASSWORD ENROLLMENT_UUID]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class DeviceServer {

    /** Devices by uuid: uuid, password, enrollmentUuid, disabled, device (the Device JSON), findMyDeviceEnabled. */
    final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    /** Actions by uuid, in the ActionDto shape. */
    final Map<String, Map<String, Object>> actions = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> pushDevices = new LinkedHashMap<>();
    final Map<String, Object> workflows = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final List<Object> remoteSupportRegistrations = new ArrayList<>();
    Object organization = map("name", "Stand-in organisation", "uniqueName", "stand-in");

    private final HttpServer server;

    /**
     * The web front-end's sign-in for an enrollment (served at "/", route "#/login?enrollment=UUID"): it
     * takes the device headers from the app's `Android` object, signs in with them and calls Android.finish().
     */
    static final String SIGN_IN_PAGE = String.join("\n",
            "<!DOCTYPE html>",
            "<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>Sign in</title></head>",
            "<body><h1>Sign in</h1>",
            "<form id=\"form\"><p><input id=\"username\" placeholder=\"User name\"></p>",
            "<p><input id=\"password\" type=\"password\" placeholder=\"Password\"></p>",
            "<p><button type=\"submit\">Sign in</button></p></form><p id=\"message\"></p>",
            "<script>",
            "var query = new URLSearchParams(location.hash.split('?')[1] || '');",
            "document.getElementById('form').onsubmit = function (event) {",
            "  event.preventDefault();",
            "  var headers = JSON.parse(Android.getHeaders());",
            "  headers['Content-Type'] = 'application/json';",
            "  fetch('api/v1/devices/enrollments/' + encodeURIComponent(query.get('enrollment')) + '/authentication', {",
            "    method: 'POST', headers: headers, body: JSON.stringify({",
            "      username: document.getElementById('username').value,",
            "      password: document.getElementById('password').value })",
            "  }).then(function (response) {",
            "    if (response.ok) Android.finish();",
            "    else document.getElementById('message').textContent = 'Sign-in failed (' + response.status + ')';",
            "  });",
            "};",
            "</script></body></html>");

    public DeviceServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
    }

    public static void main(String[] args) throws IOException {
        DeviceServer server = new DeviceServer(Integer.parseInt(args[0]));
        if (args.length >= 4) server.addDevice(args[1], args[2], args[3]);
        server.start();
        System.out.println("Device server on http://127.0.0.1:" + server.port() + "/");
    }

    public void start() { server.start(); }

    public void stop() { server.stop(0); }

    public int port() { return server.getAddress().getPort(); }

    /** Registers a device with its credentials and an enrollment without agreements. */
    public synchronized void addDevice(String uuid, String password, String enrollmentUuid) {
        Map<String, Object> device = map("uuid", uuid, "password", password, "enrollmentUuid", enrollmentUuid,
                "disabled", false, "findMyDeviceEnabled", null,
                "device", map("uuid", uuid, "details", null, "platform", "ANDROID"));
        devices.put(uuid, device);
        workflows.putIfAbsent(enrollmentUuid, map("agreements", new ArrayList<>(), "authenticationRequired", false));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            String method = exchange.getRequestMethod();
            byte[] body = exchange.getRequestBody().readAllBytes();
            Reply reply;
            synchronized (this) {
                reply = path.startsWith("admin/") ? admin(method, path.substring(6), exchange, body)
                        : path.startsWith("files/") ? file(path.substring(6))
                        : path.isEmpty() && method.equals("GET") ? new Reply(200, "text/html", SIGN_IN_PAGE.getBytes(StandardCharsets.UTF_8))
                        : api(method, path, exchange, body);
            }
            send(exchange, reply);
        } catch (RuntimeException e) {
            send(exchange, Reply.json(400, envelope(400, String.valueOf(e.getMessage()), List.of())));
        } finally {
            exchange.close();
        }
    }

    private Reply api(String method, String path, HttpExchange exchange, byte[] body) {
        String uuid = exchange.getRequestHeaders().getFirst("Seldezo-Device-Uuid");
        String key = exchange.getRequestHeaders().getFirst("Seldezo-Device-Key");
        Map<String, Object> device = uuid == null ? null : devices.get(uuid);
        if (device == null || !String.valueOf(device.get("password")).equals(key)) {
            return Reply.json(401, envelope(401, "Unauthorized", List.of()));
        }
        if (Boolean.TRUE.equals(device.get("disabled"))) {
            return Reply.json(403, envelope(403, "Forbidden", List.of()));
        }
        String[] p = path.split("/");
        String route = method + " " + path;
        if (route.equals("GET api/device/v1/currentDevice")) {
            return ok(List.of(device.get("device")));
        }
        if (route.equals("PUT api/device/v1/currentDevice")) {
            Map<String, Object> sent = asMap(Json.parse(body));
            sent.put("uuid", uuid);
            device.put("device", sent);
            return ok(List.of(sent));
        }
        if (route.equals("GET api/device/v1/currentDevice/actions")) {
            return ok(pendingActions(uuid, exchange));
        }
        if (method.equals("PUT") && p.length == 6 && path.startsWith("api/device/v1/currentDevice/actions/")) {
            Map<String, Object> action = actions.get(p[5]);
            if (action == null || !uuid.equals(action.get("device"))) return notFound();
            Map<String, Object> sent = asMap(Json.parse(body));
            // A cancelled action stays cancelled; otherwise the device's report is taken.
            if (!"CANCELLED".equals(action.get("state"))) {
                for (String field : List.of("state", "errorCode", "errorMessage")) action.put(field, sent.get(field));
            }
            return ok(List.of(action));
        }
        if (route.equals("PUT api/device/v1/currentDevice/androidEnterprise/findMyDeviceEnabled")) {
            device.put("findMyDeviceEnabled", Boolean.parseBoolean(query(exchange).get("value")));
            return ok(List.of());
        }
        if (route.equals("POST api/device/v1/currentDevice/remoteSupport/teamviewer/register")) {
            Map<String, Object> sent = asMap(Json.parse(body));
            if (sent.get("actionUuid") == null || sent.get("deviceRegistrationData") == null) {
                return Reply.json(400, envelope(400, "actionUuid and deviceRegistrationData are required", List.of()));
            }
            sent.put("device", uuid);
            remoteSupportRegistrations.add(sent);
            return ok(List.of());
        }
        if (route.equals("POST api/v1/system/messaging/push/devices")) {
            Map<String, Object> sent = asMap(Json.parse(body));
            sent.put("uuid", UUID.randomUUID().toString());
            pushDevices.put((String) sent.get("uuid"), sent);
            return ok(List.of(sent));
        }
        if (method.equals("PUT") && p.length == 7 && path.startsWith("api/v1/system/messaging/push/devices/")) {
            if (!pushDevices.containsKey(p[6])) return notFound();
            Map<String, Object> sent = asMap(Json.parse(body));
            sent.put("uuid", p[6]);
            pushDevices.put(p[6], sent);
            return ok(List.of(sent));
        }
        if (route.equals("GET api/v1/security/currentAuthorization")) {
            return Reply.json(200, map("organization", organization));
        }
        if (method.equals("GET") && p.length == 6 && path.startsWith("api/v1/devices/enrollments/")
                && p[5].equals("workflow")) {
            Object workflow = workflows.get(p[4]);
            return workflow == null ? notFound() : Reply.json(200, workflow);
        }
        if (method.equals("POST") && p.length == 6 && path.startsWith("api/v1/devices/enrollments/")
                && p[5].equals("authentication")) {
            // The sign-in page's sign-in: the device's own enrollment no longer waits for it.
            if (!p[4].equals(device.get("enrollmentUuid")) || !workflows.containsKey(p[4])) return notFound();
            Map<String, Object> sent = asMap(Json.parse(body));
            if (sent.get("username") == null || String.valueOf(sent.get("username")).isEmpty()) {
                return Reply.json(400, envelope(400, "username is required", List.of()));
            }
            Map<String, Object> workflow = asMap(workflows.get(p[4]));
            workflow.put("authenticationRequired", false);
            workflow.put("user", sent.get("username"));
            return ok(List.of(workflow));
        }
        if (route.equals("PUT api/v1/devices/location")) {
            Map<String, Object> current = asMap(device.get("device"));
            Map<String, Object> details = current.get("details") == null ? map("platform", "ANDROID") : asMap(current.get("details"));
            details.put("location", Json.parse(body));
            current.put("details", details);
            return ok(List.of());
        }
        return notFound();
    }

    /** Actions of the device matching the filter, in the sort order, up to the limit. */
    private List<Object> pendingActions(String deviceUuid, HttpExchange exchange) {
        Map<String, String> query = query(exchange);
        Map<String, Object> filter = query.get("filter") == null ? null : asMap(Json.parse(query.get("filter").getBytes(StandardCharsets.UTF_8)));
        String sortOrder = query.getOrDefault("sortOrder", "+creationDate");
        String sortField = sortOrder.substring(1);
        // The API's field "status" is the action's "state".
        String filterField = filter == null ? null : "status".equals(filter.get("fieldName")) ? "state" : (String) filter.get("fieldName");
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> action : actions.values()) {
            if (!deviceUuid.equals(action.get("device"))) continue;
            if (filter != null && !String.valueOf(filter.get("value")).equals(String.valueOf(action.get(filterField)))) continue;
            result.add(action);
        }
        Comparator<Map<String, Object>> order = Comparator.comparingDouble(a -> ((Number) a.get(sortField)).doubleValue());
        result.sort(sortOrder.startsWith("-") ? order.reversed() : order);
        int limit = query.get("limit") == null ? result.size() : Math.min(result.size(), Integer.parseInt(query.get("limit")));
        return new ArrayList<>(result.subList(0, limit));
    }

    private Reply admin(String method, String path, HttpExchange exchange, byte[] body) {
        String route = method + " " + path;
        if (route.equals("PUT device")) {
            Map<String, Object> sent = asMap(Json.parse(body));
            addDevice((String) sent.get("uuid"), (String) sent.get("password"), (String) sent.get("enrollmentUuid"));
            devices.get(sent.get("uuid")).put("disabled", Boolean.TRUE.equals(sent.get("disabled")));
            return Reply.json(200, devices.get(sent.get("uuid")));
        }
        if (route.equals("POST actions")) {
            Map<String, Object> sent = asMap(Json.parse(body));
            String device = sent.get("device") != null ? (String) sent.get("device") : devices.keySet().iterator().next();
            Map<String, Object> action = map("uuid", UUID.randomUUID().toString(), "type", sent.get("type"),
                    "device", device, "state", sent.get("state") != null ? sent.get("state") : "PENDING",
                    "creationDate", System.currentTimeMillis(),
                    "comment", sent.get("comment"), "errorCode", null, "errorMessage", null,
                    "details", sent.get("details") != null ? sent.get("details") : map("type", sent.get("type")));
            actions.put((String) action.get("uuid"), action);
            return Reply.json(200, action);
        }
        if (method.equals("PUT") && path.startsWith("files/")) {
            files.put(path.substring(6), body);
            return Reply.json(200, map("link", "http://127.0.0.1:" + port() + "/" + path));
        }
        if (route.equals("PUT organization")) {
            organization = Json.parse(body);
            return Reply.json(200, map("organization", organization));
        }
        if (method.equals("PUT") && path.startsWith("enrollments/") && path.endsWith("/workflow")) {
            workflows.put(path.split("/")[1], Json.parse(body));
            return Reply.json(200, workflows.get(path.split("/")[1]));
        }
        if (route.equals("GET state")) {
            return Reply.json(200, map("devices", devices, "actions", actions, "pushDevices", pushDevices,
                    "workflows", workflows, "remoteSupportRegistrations", remoteSupportRegistrations,
                    "organization", organization, "files", new ArrayList<>(files.keySet())));
        }
        return notFound();
    }

    private Reply file(String name) {
        byte[] data = files.get(name);
        return data == null ? notFound() : new Reply(200, "application/octet-stream", data);
    }

    private static Reply ok(List<?> results) { return Reply.json(200, envelope(200, "OK", results)); }

    private static Reply notFound() { return Reply.json(404, envelope(404, "Not found", List.of())); }

    /** The server's answer: status, message, errors and results, all four present. */
    private static Map<String, Object> envelope(int status, String message, List<?> results) {
        return map("status", status, "message", message, "errors", new ArrayList<>(), "results", results);
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> result = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return result;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            result.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        if (!(value instanceof Map)) throw new IllegalArgumentException("JSON object expected");
        return (Map<String, Object>) value;
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) result.put((String) pairs[i], pairs[i + 1]);
        return result;
    }

    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, Object value) {
            return new Reply(status, "application/json", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** JSON to and from maps, lists, strings, numbers, booleans and null. */
    static final class Json {
        private final String text;
        private int pos;

        private Json(String text) { this.text = text; }

        static Object parse(byte[] body) {
            Json json = new Json(new String(body, StandardCharsets.UTF_8));
            Object value = json.value();
            json.space();
            if (json.pos != json.text.length()) throw new IllegalArgumentException("Trailing characters in JSON");
            return value;
        }

        private Object value() {
            space();
            if (pos >= text.length()) throw new IllegalArgumentException("Unexpected end of JSON");
            char c = text.charAt(pos);
            if (c == '{') {
                Map<String, Object> result = new LinkedHashMap<>();
                pos++;
                space();
                if (peek('}')) return result;
                do {
                    space();
                    String name = string();
                    space();
                    expect(':');
                    // A repeated name keeps its last value.
                    result.put(name, value());
                    space();
                } while (peek(','));
                expect('}');
                return result;
            }
            if (c == '[') {
                List<Object> result = new ArrayList<>();
                pos++;
                space();
                if (peek(']')) return result;
                do {
                    result.add(value());
                    space();
                } while (peek(','));
                expect(']');
                return result;
            }
            if (c == '"') return string();
            if (text.startsWith("true", pos)) { pos += 4; return true; }
            if (text.startsWith("false", pos)) { pos += 5; return false; }
            if (text.startsWith("null", pos)) { pos += 4; return null; }
            int start = pos;
            while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) pos++;
            String number = text.substring(start, pos);
            if (number.isEmpty()) throw new IllegalArgumentException("Unexpected character in JSON at " + start);
            return number.matches("-?\\d+") ? (Object) Long.parseLong(number) : (Object) Double.parseDouble(number);
        }

        private String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            while (text.charAt(pos) != '"') {
                char c = text.charAt(pos++);
                if (c != '\\') { out.append(c); continue; }
                char e = text.charAt(pos++);
                switch (e) {
                    case 'n': out.append('\n'); break;
                    case 't': out.append('\t'); break;
                    case 'r': out.append('\r'); break;
                    case 'b': out.append('\b'); break;
                    case 'f': out.append('\f'); break;
                    case 'u': out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16)); pos += 4; break;
                    default: out.append(e);
                }
            }
            pos++;
            return out.toString();
        }

        private void space() { while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++; }

        private boolean peek(char c) {
            if (pos < text.length() && text.charAt(pos) == c) { pos++; return true; }
            return false;
        }

        private void expect(char c) {
            if (!peek(c)) throw new IllegalArgumentException("Expected '" + c + "' in JSON at " + pos);
        }

        static String write(Object value) {
            StringBuilder out = new StringBuilder();
            write(value, out);
            return out.toString();
        }

        private static void write(Object value, StringBuilder out) {
            if (value == null) out.append("null");
            else if (value instanceof String) quote((String) value, out);
            else if (value instanceof Number || value instanceof Boolean) out.append(value);
            else if (value instanceof Map) {
                out.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    // Credentials stay on the server.
                    if ("password".equals(e.getKey())) continue;
                    out.append(sep);
                    quote(String.valueOf(e.getKey()), out);
                    out.append(':');
                    write(e.getValue(), out);
                    sep = ",";
                }
                out.append('}');
            } else if (value instanceof List) {
                out.append('[');
                String sep = "";
                for (Object item : (List<?>) value) {
                    out.append(sep);
                    write(item, out);
                    sep = ",";
                }
                out.append(']');
            } else throw new IllegalArgumentException("Not a JSON value: " + value);
        }

        private static void quote(String s, StringBuilder out) {
            out.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') out.append('\\').append(c);
                else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
                else out.append(c);
            }
            out.append('"');
        }
    }
}

/*
 * Stand-in for the registration backend that the app reaches through
 * tnm.co.mw.simregistration.network.RegistrationApi at https://register.operator.example/kyc/v2/api/
 * (not reachable here). It serves the same paths under /kyc/v2/api/ on 127.0.0.1, keeps users,
 * tokens, subscribers and their images in memory, seeded from /server/seed.json (stubs/server/
 * seed.json), and answers in the JSON shapes of the app's model/ classes, from what it was sent
 * and what it holds. The appSecret header the app sends is a placeholder and is not checked.
 *
 * Start: java -cp <classes>:gson-2.8.2.jar server.RegistrationServer <port> [seed.json]
 * then run the app with -Dsimreg.api.url=http://127.0.0.1:<port>/kyc/v2/api/
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistrationServer {
    private static final String BASE = "/kyc/v2/api/";
    private static final Gson GSON = new Gson();
    private static final Pattern PART_NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    private static final List<String> INDIVIDUAL_FIELDS = Arrays.asList("first_name", "middle_name", "surname", "dob",
            "gender", "residential_address", "area", "district", "postal_address", "next_of_kin_name",
            "next_of_kin_contact", "id_type", "id_number", "id_expiry_date");
    private static final List<String> BUSINESS_FIELDS = Arrays.asList("entity_name", "contact_person",
            "contact_phone_number", "contact_email", "postal_address", "residential_address", "area", "district",
            "certificate_type", "certificate_number", "certificate_expiry_date");
    private static final List<String> INDIVIDUAL_REQUIRED = Arrays.asList("first_name", "surname", "dob", "gender",
            "id_type", "id_number", "img1");
    private static final List<String> BUSINESS_REQUIRED = Arrays.asList("entity_name", "contact_person",
            "contact_phone_number", "certificate_type", "certificate_number", "img1");

    private static class User {
        int id;
        String username;
        String password;
        boolean passwordChanged;
        List<String> rights = new ArrayList<>();
    }

    private static class Subscriber {
        int id;
        String type;                                            // "Individual" or "Business"
        List<String> phones = new ArrayList<>();
        Map<String, String> fields = new HashMap<>();
        Map<String, String> images = new LinkedHashMap<>();     // part name -> stored image name
        int userId;
        String registeredBy;
        String createdAt;
        List<String> findings = new ArrayList<>();              // KYC negative reasons
    }

    private static class Form {
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
    }

    private static class Reply {
        final int code;
        final Object body;

        Reply(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    private final HttpServer http;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<Integer, Subscriber> subscribers = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Set<String> blacklist = new HashSet<>();
    private JsonElement updates = new JsonObject();
    private int nextId = 1;
    private int imageSeq = 0;

    public RegistrationServer(int port, Reader seed) throws IOException {
        loadSeed(new JsonParser().parse(seed).getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", ex -> handle(ex));
        http.start();
    }

    /** Starts on the port (0 = any free one) with /server/seed.json from the class path. */
    public static RegistrationServer start(int port) throws IOException {
        InputStream in = RegistrationServer.class.getResourceAsStream("/server/seed.json");
        if (in == null) throw new IOException("/server/seed.json is not on the class path");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new RegistrationServer(port, r);
        }
    }

    /** Starts on the port (0 = any free one) with the seed read from a file. */
    public static RegistrationServer start(int port, String seedFile) throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream(seedFile), StandardCharsets.UTF_8)) {
            return new RegistrationServer(port, r);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The value for the app's simreg.api.url setting. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + BASE;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        RegistrationServer server = args.length > 1 ? start(port, args[1]) : start(port);
        System.out.println("Registration API stand-in at " + server.getBaseUrl());
    }

    private void loadSeed(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsInt();
            u.username = o.get("username").getAsString();
            u.password = o.get("password").getAsString();
            u.passwordChanged = o.has("password_changed") && o.get("password_changed").getAsBoolean();
            for (JsonElement r : o.getAsJsonArray("rights")) u.rights.add(r.getAsString());
            users.put(u.username, u);
        }
        if (seed.has("updates")) updates = seed.get("updates");
        if (seed.has("blacklisted")) {
            for (JsonElement e : seed.getAsJsonArray("blacklisted")) blacklist.add(key(e.getAsString()));
        }
        if (seed.has("subscribers")) {
            for (JsonElement e : seed.getAsJsonArray("subscribers")) {
                JsonObject o = e.getAsJsonObject();
                Subscriber s = new Subscriber();
                s.id = o.get("subscriber_id").getAsInt();
                s.type = o.get("type").getAsString();
                for (JsonElement p : o.getAsJsonArray("phones")) s.phones.add(p.getAsString());
                for (String f : fieldsOf(s.type)) if (o.has(f)) s.fields.put(f, o.get(f).getAsString());
                User by = userById(o.get("registered_by").getAsInt());
                s.userId = by == null ? 0 : by.id;
                s.registeredBy = by == null ? "" : by.username;
                s.createdAt = o.get("created_at").getAsString();
                subscribers.put(s.id, s);
                nextId = Math.max(nextId, s.id + 1);
            }
        }
        if (seed.has("kyc_findings")) {
            for (JsonElement e : seed.getAsJsonArray("kyc_findings")) {
                JsonObject o = e.getAsJsonObject();
                Subscriber s = holderOf(o.get("phone").getAsString());
                if (s == null) throw new IllegalArgumentException("no seeded subscriber holds " + o.get("phone"));
                for (JsonElement r : o.getAsJsonArray("reasons")) s.findings.add(r.getAsString());
            }
        }
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        int code = 500;
        try {
            String path = ex.getRequestURI().getPath();
            String route = path.startsWith(BASE) ? path.substring(BASE.length()) : null;
            if (route != null && route.startsWith("images/") && images.containsKey(route.substring(7))) {
                code = 200;
                send(ex, 200, "image/jpeg", images.get(route.substring(7)));
                return;
            }
            Reply reply = route == null ? new Reply(404, status("Not found"))
                    : route(ex.getRequestMethod(), route, parseQuery(ex.getRequestURI().getRawQuery()),
                    readForm(ex), ex.getRequestHeaders().getFirst("Authorization"),
                    "http://" + ex.getRequestHeaders().getFirst("Host") + BASE + "images/");
            code = reply.code;
            send(ex, code, "application/json; charset=utf-8", GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(status("Server error: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
        }
    }

    private Reply route(String method, String route, Map<String, String> query, Form form, String auth, String imageUrl) {
        boolean get = method.equals("GET");
        boolean post = method.equals("POST");
        Matcher m;
        if (post && route.equals("auth/login")) return login(form);

        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        User user = token == null ? null : tokens.get(token);
        if (user == null) return new Reply(401, status("Unauthenticated."));

        if (post && route.equals("auth/logout")) {
            tokens.remove(token);
            return new Reply(200, status("Logged out"));
        }
        if (post && route.equals("auth/change-password")) return changePassword(user, form);
        if (post && route.equals("users/configs")) return configs(user);
        if (post && route.equals("subscribers/individual/store")) return store("Individual", user, form);
        if (post && route.equals("subscribers/business/store")) return store("Business", user, form);
        if (post && (m = match("subscribers/override-individual/([^/]+)", route)) != null)
            return override(m.group(1), user, form);
        if (post && (m = match("subscribers/(individual|business)/(\\d+)/edit", route)) != null)
            return edit(m.group(1).equals("individual") ? "Individual" : "Business", Integer.parseInt(m.group(2)), form);
        if (post && (m = match("subscribers/individual/(\\d+)/overwrite", route)) != null)
            return edit("Individual", Integer.parseInt(m.group(1)), form);
        if (post && (m = match("subscribers/individual/(\\d+)/images/store", route)) != null)
            return edit("Individual", Integer.parseInt(m.group(1)), form);
        if (get && route.equals("subscribers/search/master")) return search(query.get("q"));
        if (get && (m = match("subscribers/(\\d+)", route)) != null)
            return subscriber(Integer.parseInt(m.group(1)), imageUrl);
        if (post && route.equals("stats/registrations/total")) return stats(user);
        if (get && route.equals("verifications/query")) return verify(query.get("phone"));
        return new Reply(404, status("Not found"));
    }

    // ---- endpoints ----

    private Reply login(Form form) {
        String username = form.fields.get("username");
        String password = form.fields.get("password");
        if (isEmpty(username) || isEmpty(password)) return new Reply(422, status("The username and password are required."));
        User user = users.get(username);
        if (user == null || !user.password.equals(password)) return new Reply(401, status("Invalid username or password."));
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_token", token);
        data.put("refresh_token", UUID.randomUUID().toString());
        data.put("expires_in", 3600);
        data.put("device_id", UUID.randomUUID().toString());
        data.put("initial_login", !user.passwordChanged);
        return new Reply(200, map("data", data));
    }

    private Reply changePassword(User user, Form form) {
        String current = form.fields.get("current_password");
        String next = form.fields.get("new_password");
        if (current == null || !current.equals(user.password)) return new Reply(422, status("The current password is incorrect."));
        if (isEmpty(next)) return new Reply(422, status("The new password is required."));
        user.password = next;
        user.passwordChanged = true;
        return new Reply(200, status("Password changed."));
    }

    private Reply configs(User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", user.id);
        info.put("username", user.username);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rights", user.rights);
        data.put("updates", updates);
        data.put("user", info);
        return new Reply(200, map("data", data));
    }

    private Reply store(String type, User user, Form form) {
        List<String> required = new ArrayList<>(type.equals("Individual") ? INDIVIDUAL_REQUIRED : BUSINESS_REQUIRED);
        required.add("msisdn");
        Reply invalid = missing(form, required);
        if (invalid != null) return invalid;
        List<String> phones = splitPhones(form.fields.get("msisdn"));
        Reply conflict = conflicts(phones, null);
        if (conflict != null) return conflict;
        Subscriber s = new Subscriber();
        s.id = nextId++;
        s.type = type;
        s.phones = phones;
        register(s, user, form);
        subscribers.put(s.id, s);
        return new Reply(201, saved(s, "Subscriber registered."));
    }

    /** Re-registration of whoever holds the phone: new details and images, findings cleared. */
    private Reply override(String phone, User user, Form form) {
        Subscriber s = holderOf(phone);
        if (s == null) return new Reply(404, status("No subscriber holds " + phone + "."));
        Reply invalid = missing(form, INDIVIDUAL_REQUIRED);
        if (invalid != null) return invalid;
        s.type = "Individual";
        s.fields.clear();
        s.images.clear();
        s.findings.clear();
        register(s, user, form);
        return new Reply(200, saved(s, "Subscriber re-registered."));
    }

    /** The edit, overwrite and images/store endpoints: only the sent fields and images change. */
    private Reply edit(String type, int id, Form form) {
        Subscriber s = subscribers.get(id);
        if (s == null || !s.type.equals(type)) return new Reply(404, status("No " + type.toLowerCase() + " subscriber " + id + "."));
        List<String> phones = s.phones;
        if (form.fields.containsKey("msisdn")) {
            phones = splitPhones(form.fields.get("msisdn"));
            if (phones.isEmpty()) return new Reply(422, status("The msisdn field is required."));
            List<String> added = new ArrayList<>();
            for (String p : phones) if (!holds(s, p)) added.add(p);
            Reply conflict = conflicts(added, s);
            if (conflict != null) return conflict;
        }
        s.phones = phones;
        for (String f : fieldsOf(type)) if (form.fields.containsKey(f)) s.fields.put(f, form.fields.get(f));
        storeImages(s, form);
        return new Reply(200, saved(s, "Subscriber updated."));
    }

    private Reply subscriber(int id, String imageUrl) {
        Subscriber s = subscribers.get(id);
        if (s == null) return new Reply(404, status("No subscriber " + id + "."));
        Map<String, Object> o = new LinkedHashMap<>();
        if (s.type.equals("Individual")) o.put("subscriber_id", s.id);
        o.put("id", s.id);
        if (s.type.equals("Business")) o.put("msisdn", String.join(",", s.phones));
        o.put("phones", s.phones);
        for (String f : fieldsOf(s.type)) o.put(f, s.fields.get(f));
        List<String> urls = new ArrayList<>();
        for (String name : s.images.values()) urls.add(imageUrl + name);
        o.put("images", urls);
        o.put("registered_by", map("name", s.registeredBy));
        o.put("created_at", s.createdAt);
        return new Reply(200, map("subscriber", o));
    }

    private Reply search(String q) {
        String query = q == null ? "" : q.trim().toLowerCase();
        List<Object> results = new ArrayList<>();
        if (!query.isEmpty()) {
            String digits = digits(query);
            for (Subscriber s : subscribers.values()) {
                boolean hit = nameOf(s).toLowerCase().contains(query);
                for (String p : s.phones) {
                    if (digits.length() >= 9 ? key(p).equals(key(digits)) : !digits.isEmpty() && digits(p).contains(digits)) hit = true;
                }
                if (!hit) continue;
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("type", s.type);
                entry.put("name", nameOf(s));
                entry.put("subscriber_id", s.id);
                entry.put("phones", s.phones);
                results.add(entry);
            }
        }
        if (results.isEmpty()) return new Reply(404, status("No subscriber matches \"" + (q == null ? "" : q) + "\"."));
        return new Reply(200, map("results", results));
    }

    private Reply stats(User user) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int todays = 0;
        int users = 0;
        for (Subscriber s : subscribers.values()) {
            if (s.createdAt.startsWith(today)) todays++;
            if (s.userId == user.id) users++;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalRegistrations", subscribers.size());
        data.put("userRegistrations", users);
        data.put("todayRegistrations", todays);
        return new Reply(200, map("data", data));
    }

    private Reply verify(String phone) {
        if (phone == null) return new Reply(422, status("The phone field is required."));
        Subscriber s = holderOf(phone);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("checked", s != null);
        data.put("passed", s != null && s.findings.isEmpty());
        if (s != null) {
            List<Object> reasons = new ArrayList<>();
            for (String r : s.findings) reasons.add(map("negative", r));
            data.put("result", map("kyc", map("reasons", reasons)));
        }
        data.put("numbers", s == null ? new ArrayList<String>() : s.phones);
        return new Reply(200, map("data", data));
    }

    // ---- helpers ----

    private void register(Subscriber s, User user, Form form) {
        for (String f : fieldsOf(s.type)) if (form.fields.containsKey(f)) s.fields.put(f, form.fields.get(f));
        storeImages(s, form);
        s.userId = user.id;
        s.registeredBy = user.username;
        s.createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private void storeImages(Subscriber s, Form form) {
        for (String part : new String[]{"img1", "img2"}) {
            byte[] bytes = form.files.get(part);
            if (bytes == null || bytes.length == 0) continue;
            String name = s.id + "-" + part + "-" + (++imageSeq) + ".jpg";
            images.put(name, bytes);
            s.images.put(part, name);
        }
    }

    /** 422 naming the required parts that were not sent or are empty. */
    private static Reply missing(Form form, List<String> required) {
        List<String> absent = new ArrayList<>();
        for (String r : required) {
            boolean sent = r.startsWith("img") ? form.files.containsKey(r) && form.files.get(r).length > 0
                    : !isEmpty(form.fields.get(r)) && !(r.equals("msisdn") && splitPhones(form.fields.get(r)).isEmpty());
            if (!sent) absent.add(r);
        }
        if (absent.isEmpty()) return null;
        Map<String, Object> body = status("The given data was invalid: " + String.join(", ", absent) + " required.");
        body.put("errors", absent);
        return new Reply(422, body);
    }

    /** 409 when a number is held by another subscriber, else 412 when one is blacklisted. */
    private Reply conflicts(List<String> phones, Subscriber self) {
        List<Object> duplicates = new ArrayList<>();
        List<Long> blacklisted = new ArrayList<>();
        for (String p : phones) {
            Subscriber holder = holderOf(p);
            if (holder != null && holder != self) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("name", nameOf(holder));
                d.put("phone", p);
                d.put("type", holder.type);
                duplicates.add(d);
            }
            if (blacklist.contains(key(p))) blacklisted.add(Long.parseLong(key(p)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("duplicates", duplicates);
        data.put("blacklisted", blacklisted);
        if (!duplicates.isEmpty()) {
            Map<String, Object> body = status("Some numbers are already registered.");
            body.put("data", data);
            return new Reply(409, body);
        }
        if (!blacklisted.isEmpty()) {
            Map<String, Object> body = status("Some numbers are blacklisted.");
            body.put("data", data);
            return new Reply(412, body);
        }
        return null;
    }

    private Subscriber holderOf(String phone) {
        for (Subscriber s : subscribers.values()) if (holds(s, phone)) return s;
        return null;
    }

    private static boolean holds(Subscriber s, String phone) {
        String k = key(phone);
        if (k.isEmpty()) return false;
        for (String p : s.phones) if (key(p).equals(k)) return true;
        return false;
    }

    private User userById(int id) {
        for (User u : users.values()) if (u.id == id) return u;
        return null;
    }

    private static List<String> fieldsOf(String type) {
        return type.equals("Individual") ? INDIVIDUAL_FIELDS : BUSINESS_FIELDS;
    }

    private static String nameOf(Subscriber s) {
        if (s.type.equals("Business")) return String.valueOf(s.fields.get("entity_name"));
        StringBuilder sb = new StringBuilder();
        for (String f : new String[]{"first_name", "middle_name", "surname"}) {
            String v = s.fields.get(f);
            if (!isEmpty(v)) sb.append(sb.length() > 0 ? " " : "").append(v.trim());
        }
        return sb.toString();
    }

    private static Map<String, Object> saved(Subscriber s, String message) {
        Map<String, Object> body = status(message);
        body.put("data", map("subscriber_id", s.id));
        return body;
    }

    private static List<String> splitPhones(String csv) {
        List<String> phones = new ArrayList<>();
        if (csv == null) return phones;
        for (String p : csv.split(",")) if (!p.trim().isEmpty()) phones.add(p.trim());
        return phones;
    }

    /** A phone's last nine digits: 0881000001, 881000001 and +265881000001 are the same number. */
    private static String key(String phone) {
        String d = digits(phone);
        return d.length() > 9 ? d.substring(d.length() - 9) : d;
    }

    private static String digits(String s) {
        return s.replaceAll("\\D+", "");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Matcher match(String regex, String route) {
        Matcher m = Pattern.compile(regex).matcher(route);
        return m.matches() ? m : null;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static Map<String, Object> status(String message) {
        return map("status", map("message", message));
    }

    private static void send(HttpExchange ex, int code, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (raw == null || raw.isEmpty()) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return values;
    }

    /** Reads a form-urlencoded or multipart/form-data body; file parts (with a filename) keep their bytes. */
    private static Form readForm(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        byte[] body = buffer.toByteArray();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Form form = new Form();
        if (type == null || body.length == 0) return form;
        if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            form.fields.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
        } else if (type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (!b.find()) return form;
            String delimiter = "--" + b.group(1);
            String all = new String(body, StandardCharsets.ISO_8859_1);   // one char per byte
            int pos = all.indexOf(delimiter);
            while (pos >= 0 && !all.startsWith("--", pos + delimiter.length())) {
                int start = all.indexOf("\r\n", pos) + 2;
                int end = all.indexOf("\r\n" + delimiter, start);
                int split = all.indexOf("\r\n\r\n", start);
                if (start < 2 || end < 0 || split < 0 || split > end) break;
                String headers = all.substring(start, split);
                byte[] content = all.substring(split + 4, end).getBytes(StandardCharsets.ISO_8859_1);
                Matcher name = PART_NAME.matcher(headers);
                if (name.find()) {
                    if (headers.toLowerCase().contains("filename=")) form.files.put(name.group(1), content);
                    else form.fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
                pos = end + 2;
            }
        }
        return form;
    }
}

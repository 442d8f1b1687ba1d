/*
 * Stand-in for the game's own platform server (the "morlia" host that PlatformApiClient, the
 * HttpClient requests and the wyzf payment code post to): accounts, guests, third-party logins,
 * verification codes, binding, password reset, products and discounts, orders, qualification
 * checks, activity rewards and tracking dots, plus placeholder images, pages and the web payment
 * page. HTTPS on 127.0.0.1; all state is kept in memory per server instance.
 *
 * Key store localhost.p12 was made with:
 * keytool -genkeypair -alias localhost -keyalg RSA -keysize 2048 -validity 9999 -dname CN=127.0.0.1 -ext SAN=IP:127.0.0.1 -storetype PKCS12 -keystore stubs/platformserver/localhost.p12 -storepass localhost -keypass localhost
 */
package platformserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class PlatformServer {
    private static final char[] STORE_PASSWORD = "localhost".toCharArray();
    private static final int[] LIKE_STEPS = {1}, SHARE_STEPS = {1}, INVITE_STEPS = {1, 5, 10};

    private static final class User {
        final String uid, name; // name: own account, "<device>@yk", "<id>@facebook" or "<id>@google"
        String password = "", token = UUID.randomUUID().toString().replace("-", "");
        String phone = "", email = "", bound = "", bindKind = "";
        boolean liked, shared;
        final Set<String> invited = new HashSet<>();

        User(String uid, String name) {
            this.uid = uid;
            this.name = name;
        }
    }

    private static final class Order {
        final String id, uid, product;
        boolean paid;

        Order(String id, String uid, String product) {
            this.id = id;
            this.uid = uid;
            this.product = product;
        }
    }

    private final HttpsServer server;
    private final ExecutorService pool;
    private final Map<String, Object> data;
    private final Random random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();      // by uid
    private final Map<String, User> names = new HashMap<>();      // by login name (own and bound)
    private final Map<String, String> codes = new HashMap<>();    // target -> last code issued
    private final Map<String, String> codeTargets = new HashMap<>(); // account -> target of its last code
    private final Set<String> verified = new HashSet<>();         // "account" and "account|phone" that passed a check
    private final Map<String, Order> orders = new HashMap<>();
    private final Set<String> claims = new HashSet<>();           // "uid|activityId"
    private final List<String> dots = new ArrayList<>();
    private int nextUid = 10001, nextOrder = 100001;

    @SuppressWarnings("unchecked")
    private PlatformServer(int port) throws Exception {
        data = (Map<String, Object>) Json.parse(new String(load("products.json"), UTF_8));
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new java.io.ByteArrayInputStream(load("localhost.p12")), STORE_PASSWORD);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(store, STORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "platformserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1:port; it is listening when this returns. */
    public static PlatformServer start(int port) {
        try {
            PlatformServer s = new PlatformServer(port);
            s.server.start();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("platformserver: cannot start on port " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18443;
        start(port);
        System.out.println("platformserver: listening on https://127.0.0.1:" + port);
    }

    /** The last verification code issued for a phone number or e-mail address, or null. */
    public synchronized String lastCode(String target) {
        return codes.get(target);
    }

    /** The dot names received by /platform/config/addDot, in order. */
    public synchronized List<String> dots() {
        return new ArrayList<>(dots);
    }

    private static byte[] load(String file) throws IOException {
        InputStream in = PlatformServer.class.getResourceAsStream("/platformserver/" + file);
        if (in == null) in = new FileInputStream("stubs/platformserver/" + file);
        try (InputStream s = in) {
            return s.readAllBytes();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> f = form(ex.getRequestURI().getRawQuery());
            if ("GET".equals(ex.getRequestMethod())) {
                if (path.startsWith("/img/") && path.endsWith(".png")) {
                    send(ex, 200, "image/png", png(path));
                } else if (path.startsWith("/page/") && path.endsWith(".html")) {
                    String name = path.substring(6, path.length() - 5);
                    send(ex, 200, "text/html; charset=utf-8", html(name, "<p>Page " + esc(name) + "</p>"));
                } else if (path.equals("/platform/a/c")) {
                    send(ex, 200, "text/html; charset=utf-8", payPage(f));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
                }
                return;
            }
            f.putAll(form(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            Map<String, Object> reply;
            try {
                reply = call(path, f);
            } catch (RuntimeException e) {
                reply = fail(1, "server error: " + e);
            }
            if (reply == null) {
                send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
                return;
            }
            precheck(path, reply);
            send(ex, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    /** Form body parser: tolerates a leading '&', un-encoded values and bad escapes. */
    static Map<String, String> form(String text) {
        Map<String, String> raw = new LinkedHashMap<>();
        String last = null;
        for (String part : text == null ? new String[0] : text.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                last = part.substring(0, eq);
                raw.put(last, part.substring(eq + 1));
            } else if (last != null && !part.isEmpty()) {
                raw.put(last, raw.get(last) + "&" + part); // an un-encoded '&' inside the previous value
            }
        }
        Map<String, String> out = new LinkedHashMap<>();
        raw.forEach((k, v) -> out.put(decode(k), decode(v)));
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String v(Map<String, String> f, String... keys) {
        for (String k : keys) {
            if (f.get(k) != null) return f.get(k);
        }
        return "";
    }

    private static List<String> list(String csv) {
        List<String> l = new ArrayList<>();
        for (String s : csv.split(",")) {
            if (!s.trim().isEmpty()) l.add(s.trim());
        }
        return l;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok() {
        return map("ret", 0, "error", "");
    }

    private static Map<String, Object> fail(int ret, String error) {
        return map("ret", ret, "error", error);
    }

    /** Keys the client reads before it checks ret must be there in every reply. */
    private static void precheck(String path, Map<String, Object> r) {
        switch (path) {
            case "/platform/config/b":
                r.putIfAbsent("modified", "");
                r.putIfAbsent("data", map("products", new ArrayList<>()));
                break;
            case "/platform/config/a":
                r.putIfAbsent("data", map("products", new ArrayList<>()));
                break;
            case "/platform/a/d":
                r.putIfAbsent("isTest", 0);
                r.putIfAbsent("orderId", "");
                break;
            case "/platform/a/e":
                r.putIfAbsent("orderId", "");
                break;
            case "/platform/config/checkUserQualification":
                r.putIfAbsent("isHaveQualification", 0);
                break;
            case "/mproduct/plist": // short keys
                r.put("r", r.remove("ret"));
                r.put("d", r.remove("error"));
                r.putIfAbsent("products", new ArrayList<>());
                break;
            default:
        }
    }

    private synchronized Map<String, Object> call(String path, Map<String, String> f) {
        switch (path) {
            case "/platform/phone/new/visitor": {
                String device = v(f, "devicesn");
                if (device.isEmpty()) return fail(1001, "devicesn missing");
                return login(user(device + "@yk"), device + "@yk");
            }
            case "/platform/phone/new/thirdlogin": {
                String type = v(f, "type"), id = v(f, "thirdlibid");
                if (!(type.equals("facebook") || type.equals("google")) || id.isEmpty()) {
                    return fail(1001, "type or thirdlibid missing");
                }
                if (type.equals("facebook") && v(f, "accesstoken").isEmpty()) return fail(1001, "accesstoken missing");
                return login(user(id + "@" + type), id + "@" + type);
            }
            case "/platform/phone/new/login": {
                String account = v(f, "account");
                User u = names.get(account);
                if (f.containsKey("token")) {
                    if (u == null || !u.token.equals(v(f, "token"))) return fail(1005, "invalid token");
                } else if (u == null || u.password.isEmpty() || !u.password.equals(v(f, "password"))) {
                    return fail(1004, "wrong account or password");
                }
                return login(u, account);
            }
            case "/platform/phone/new/randomAccount": {
                String name;
                do {
                    name = "u" + (100000 + random.nextInt(900000));
                } while (names.containsKey(name));
                Map<String, Object> r = ok();
                r.put("account", name);
                return r;
            }
            case "/platform/phone/new/sendPhoneMessage": {
                String account = v(f, "account"), phone = v(f, "phoneNumber");
                if (account.isEmpty() || phone.isEmpty()) return fail(1001, "account or phone number missing");
                if (names.containsKey(account)) return fail(1002, "account already exists");
                if (phoneUsed(phone)) return fail(1009, "phone number already used");
                return issue(account, phone);
            }
            case "/platform/phone/new/sendMessage": {
                String phone = v(f, "phoneNumber");
                if (phone.isEmpty()) return fail(1001, "phone number missing");
                return issue(v(f, "account"), phone);
            }
            case "/platform/phone/new/sendMail": {
                String email = v(f, "email");
                if (!email.contains("@")) return fail(1001, "e-mail missing");
                return issue(v(f, "account"), email);
            }
            case "/platform/phone/new/checkPhoneVerificationCode":
            case "/platform/phone/new/checkverificationcode": {
                String account = v(f, "account"), phone = v(f, "phoneNumber");
                if (!v(f, "verificationcode").equals(codes.get(phone))) return fail(1006, "wrong verification code");
                // registration (capital-V path) needs the pair; find-password/bind needs the account
                verified.add(path.endsWith("checkPhoneVerificationCode") ? account + "|" + phone : account);
                return ok();
            }
            case "/platform/phone/new/checkVerificationCode": {
                String account = v(f, "account"), target = codeTargets.get(account);
                if (target == null || !v(f, "verificationcode").equals(codes.get(target))) {
                    return fail(1006, "wrong verification code");
                }
                verified.add(account);
                return ok();
            }
            case "/platform/phone/new/newRegister":
            case "/platform/phone/new/register": {
                boolean byPhone = path.endsWith("newRegister");
                String account = v(f, "account"), password = v(f, "password");
                String phone = v(f, "phoneNumber"), email = v(f, "email");
                if (account.isEmpty() || password.isEmpty()) return fail(1001, "account or password missing");
                if (names.containsKey(account)) return fail(1002, "account already exists");
                if (byPhone && !verified.remove(account + "|" + phone)) return fail(1007, "phone number not verified");
                if (!byPhone && !email.contains("@")) return fail(1001, "e-mail missing");
                if (byPhone ? phoneUsed(phone) : emailUsed(email)) return fail(1009, "already used by another account");
                User u = user(account);
                u.password = password;
                u.phone = byPhone ? phone : "";
                u.email = byPhone ? "" : email;
                return login(u, account);
            }
            case "/platform/phone/new/newBind":
            case "/platform/phone/new/bind": {
                boolean byPhone = path.endsWith("newBind");
                User u = users.get(v(f, "uid"));
                String account = v(f, "user"), password = v(f, "password");
                String phone = v(f, "phoneNumber"), email = v(f, "email");
                if (u == null) return fail(1003, "unknown user");
                if (!u.name.matches(".*@(yk|facebook|google)")) return fail(1008, "only guest and third-party accounts bind");
                if (!u.bound.isEmpty()) return fail(1008, "account already bound");
                if (account.isEmpty() || password.isEmpty()) return fail(1001, "account or password missing");
                if (byPhone ? phone.isEmpty() : !email.contains("@")) return fail(1001, "phone number or e-mail missing");
                if (names.containsKey(account)) return fail(1002, "account already exists");
                if (byPhone ? phoneUsed(phone) : emailUsed(email)) return fail(1009, "already used by another account");
                u.bound = account;
                u.password = password;
                u.bindKind = byPhone ? "phone" : "email";
                u.phone = byPhone ? phone : "";
                u.email = byPhone ? "" : email;
                names.put(account, u);
                Map<String, Object> r = ok();
                r.put("data", map("uid", u.uid, "name", account, "token", u.token,
                        "facebook", u.name.endsWith("@facebook") ? u.name.substring(0, u.name.length() - 9) : "",
                        "google", u.name.endsWith("@google") ? u.name.substring(0, u.name.length() - 7) : ""));
                return r;
            }
            case "/platform/phone/new/resetPassword": {
                String account = v(f, "account"), password = v(f, "newpassword");
                User u = names.get(account);
                if (u == null) return fail(1003, "unknown account");
                if (password.isEmpty()) return fail(1001, "new password missing");
                if (!verified.remove(account)) return fail(1007, "verification code not checked");
                u.password = password;
                u.token = UUID.randomUUID().toString().replace("-", "");
                return login(u, account);
            }
            case "/platform/config/b": {
                List<String> channels = list(v(f, "channel")), wanted = list(v(f, "names"));
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> p : products()) {
                    if (!wanted.isEmpty() && !wanted.contains(p.get("identifier"))) continue;
                    for (Object ch : (List<?>) p.get("channels")) {
                        if (!channels.isEmpty() && !channels.contains(ch)) continue;
                        out.add(map("productId", p.get("id"), "productName", p.get("identifier"),
                                "productChannelName", ch, "localeCode", v(f, "locale"), "title", p.get("title"),
                                "description", p.get("description"), "pri", p.get("price"),
                                "currencyCode", p.get("currencyCode"), "currencySymbol", p.get("currencySymbol"),
                                "priMillion", p.get("priceMicros")));
                    }
                }
                Map<String, Object> r = ok();
                r.put("modified", data.get("modified"));
                r.put("data", map("products", out));
                return r;
            }
            case "/platform/config/a": {
                List<String> channels = list(v(f, "channel")), wanted = list(v(f, "names"));
                List<Object> out = new ArrayList<>();
                for (Object o : (List<?>) data.get("discounts")) {
                    Map<?, ?> d = (Map<?, ?>) o;
                    Map<String, Object> p = product((String) d.get("identifier"));
                    if (p == null || !wanted.isEmpty() && !wanted.contains(p.get("identifier"))) continue;
                    List<?> has = (List<?>) p.get("channels");
                    if (!channels.isEmpty() && channels.stream().noneMatch(has::contains)) continue;
                    out.add(map("priOld", p.get("price"), "priNew", d.get("price"), "productName", p.get("identifier")));
                }
                Map<String, Object> r = ok();
                r.put("data", map("products", out));
                return r;
            }
            case "/mproduct/plist": {
                Map<String, Object> p = product(v(f, "name"));
                if (p == null) return fail(2001, "unknown product");
                List<Object> out = new ArrayList<>();
                for (Object ch : (List<?>) p.get("channels")) {
                    out.add(map("id", p.get("id"), "name", p.get("identifier"), "channel", ch,
                            "locale", v(f, "locale"), "title", p.get("title"), "desc", p.get("description"),
                            "pri", p.get("price"), "curCode", p.get("currencyCode"),
                            "curSym", p.get("currencySymbol"), "priAM", p.get("priceMicros")));
                }
                Map<String, Object> r = ok();
                r.put("products", out);
                return r;
            }
            case "/platform/a/d": {
                User u = users.get(v(f, "userId", "userid"));
                Map<String, Object> p = product(v(f, "productName"));
                if (u == null) return fail(1003, "unknown user");
                if (p == null) return fail(2001, "unknown product");
                Order o = new Order("ORD" + nextOrder++, u.uid, (String) p.get("identifier"));
                orders.put(o.id, o);
                Map<String, Object> r = ok();
                r.put("orderId", o.id);
                r.put("isTest", 0);
                return r;
            }
            case "/platform/a/e": {
                Order o = orders.get(v(f, "orderId"));
                if (o == null) return fail(2002, "unknown order");
                Object parsed;
                try {
                    parsed = Json.parse(v(f, "gp_json", "gpJson"));
                } catch (RuntimeException e) {
                    return fail(2003, "purchase data unreadable");
                }
                Map<?, ?> pj = parsed instanceof Map ? (Map<?, ?>) parsed : new HashMap<>();
                boolean namesOrder = o.id.equals(pj.get("obfuscatedAccountId")) || o.id.equals(pj.get("developerPayload"));
                boolean namesProduct = o.product.equals(pj.get("productId"))
                        || pj.get("productIds") instanceof List && ((List<?>) pj.get("productIds")).contains(o.product);
                Object state = pj.get("purchaseState");
                boolean purchased = state == null || state instanceof Number && ((Number) state).intValue() == 0;
                if (!namesOrder || !namesProduct || !purchased) return fail(2003, "purchase does not match the order");
                o.paid = true;
                Map<String, Object> r = ok();
                r.put("orderId", o.id);
                return r;
            }
            case "/platform/config/checkUserQualification": {
                User u = users.get(v(f, "userid"));
                if (u == null) return fail(1003, "unknown user");
                boolean record = orders.values().stream().anyMatch(o -> o.paid && o.uid.equals(u.uid));
                Map<String, Object> r = ok();
                r.put("isHaveQualification", record ? 1 : 0);
                return r;
            }
            case "/platform/config/checkUserQualificationUpdate": {
                String latest = String.valueOf(data.get("latestVersion")), version = v(f, "verName");
                Map<String, Object> r = ok();
                r.put("aString", !version.isEmpty() && !version.equals(latest) ? "babba" : "");
                return r;
            }
            case "/platform/activity/commonActivity":
                return claim(users.get(v(f, "userid")), v(f, "activityId"));
            case "/platform/activity/commonacitvity": {
                String id = v(f, "activityId");
                Map<String, Object> r = claim(users.get(v(f, "userId")), id);
                if (r.get("ret").equals(0)) r.put("data", map("activityId", id));
                return r;
            }
            case "/platform/activity/facebook/activity": {
                User u = users.get(v(f, "userid"));
                if (u == null) return fail(1003, "unknown user");
                Map<String, Object> r = ok();
                r.put("data", map("1", tier("like", LIKE_STEPS, u.liked ? 1 : 0),
                        "2", tier("share", SHARE_STEPS, u.shared ? 1 : 0),
                        "3", tier("invite", INVITE_STEPS, u.invited.size()), "fblike", u.liked ? 1 : 0));
                return r;
            }
            case "/platform/activity/facebook/onlike": {
                User u = users.get(v(f, "userid"));
                if (u == null) return fail(1003, "unknown user");
                String result = u.name.endsWith("@yk") && u.bound.isEmpty() ? "1" : u.liked ? "3" : "2";
                u.liked |= result.equals("2");
                Map<String, Object> r = ok();
                r.put("data", map("result", result));
                return r;
            }
            case "/platform/activity/facebook/onshare": {
                User u = users.get(v(f, "userid"));
                if (u == null) return fail(1003, "unknown user");
                Map<String, Object> r = ok();
                r.put("data", map("result", u.shared ? "3" : "2"));
                u.shared = true;
                return r;
            }
            case "/platform/activity/facebook/oninvite": {
                User u = users.get(v(f, "userid"));
                if (u == null) return fail(1003, "unknown user");
                u.invited.addAll(list(v(f, "inviteto")));
                Map<String, Object> r = ok();
                r.put("data", map("list", tier("invite", INVITE_STEPS, u.invited.size()).get("ureward")));
                return r;
            }
            case "/platform/config/addDot": {
                String dot = v(f, "dotName");
                if (dot.isEmpty()) return fail(1001, "dotName missing");
                dots.add(dot);
                System.out.println("platformserver: dot " + dot);
                return ok();
            }
            default:
                return null;
        }
    }

    /** The user with this name, created (guest, third-party or new account) if there is none. */
    private User user(String name) {
        User u = names.get(name);
        if (u == null) {
            u = new User(String.valueOf(nextUid++), name);
            users.put(u.uid, u);
            names.put(name, u);
        }
        return u;
    }

    private static Map<String, Object> login(User u, String account) {
        Map<String, Object> r = ok();
        r.put("account", u.bound);
        r.put("thirdType", u.bindKind);
        r.put("data", map("uid", u.uid, "account", account, "token", u.token));
        return r;
    }

    private Map<String, Object> issue(String account, String target) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(target, code);
        if (!account.isEmpty()) codeTargets.put(account, target);
        System.out.println("platformserver: code " + code + " for " + target);
        return ok();
    }

    private boolean phoneUsed(String phone) {
        return users.values().stream().anyMatch(u -> u.phone.equals(phone));
    }

    private boolean emailUsed(String email) {
        return users.values().stream().anyMatch(u -> u.email.equalsIgnoreCase(email));
    }

    private Map<String, Object> claim(User u, String activityId) {
        if (u == null) return fail(1003, "unknown user");
        if (!claims.add(u.uid + "|" + activityId)) return fail(3001, "reward already claimed");
        return ok();
    }

    /** A reward tier: one reward per step (content names the AAS text mosdk_fb_reward_<kind>_<step>). */
    private static Map<String, Object> tier(String kind, int[] steps, int count) {
        List<Object> rewards = new ArrayList<>(), received = new ArrayList<>();
        for (int step : steps) {
            rewards.add(map("title", kind + " " + step, "content", "fb_reward_" + kind + "_" + step, "num", String.valueOf(step)));
            if (count >= step) received.add(step);
        }
        return map("reward", rewards, "ureward", received, "num", count, "nmax", steps[steps.length - 1]);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> products() {
        return (List<Map<String, Object>>) data.get("products");
    }

    private Map<String, Object> product(String identifier) {
        for (Map<String, Object> p : products()) {
            if (p.get("identifier").equals(identifier)) return p;
        }
        return null;
    }

    private byte[] payPage(Map<String, String> q) {
        Map<String, Object> p = product(v(q, "productId"));
        String what = p == null ? "unknown product " + v(q, "productId") : p.get("title") + " for " + p.get("price");
        return html("Payment", "<p>Pay " + esc(what) + " with channel " + esc(v(q, "channel")) + "</p><p>User "
                + esc(v(q, "userId")) + ", role " + esc(v(q, "roleName")) + ", server " + esc(v(q, "serverId")) + "</p>");
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>").getBytes(UTF_8);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A 64x64 square in a colour taken from the path, with a white disc in the middle. */
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int colour = path.hashCode() & 0x7f7f7f;
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                boolean disc = (x - 32) * (x - 32) + (y - 32) * (y - 32) < 16 * 16;
                img.setRGB(x, y, disc ? 0xffffff : colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}

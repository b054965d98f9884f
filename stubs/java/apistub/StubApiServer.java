// Stand-in for the app's API server (the real one can't be had): serves the API from a data file, for the tests and the start command.
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;
import org.json.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubApiServer {
  private static StubApiServer instance;
  private final JSONObject data;
  private final HttpServer server;
  private final ExecutorService pool = Executors.newCachedThreadPool();
  private final Map<String, List<Long>> visits = new HashMap<>();
  private final List<Map<String, String>> feedbacks = Collections.synchronizedList(new ArrayList<>());
  private final List<Map<String, String>> online = Collections.synchronizedList(new ArrayList<>());
  private final AtomicInteger activations = new AtomicInteger();

  private StubApiServer(String file) throws Exception {
    data = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), UTF_8));
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
    server.createContext("/", this::handle);
    server.setExecutor(pool);
    server.start();
  }

  public static synchronized StubApiServer start() {
    if (instance == null) {
      try {
        instance = new StubApiServer(System.getProperty("stub.data", "stubs/data.json"));
      } catch (BindException e) {
        System.err.println("StubApiServer: port 80 already in use, not started");
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
    return instance;
  }

  public static void main(String[] args) {
    if (args.length > 0) System.setProperty("stub.data", args[0]);
    if (start() == null) System.exit(1);
  }

  public void stop() {
    server.stop(0);
    pool.shutdown();
    synchronized (StubApiServer.class) {
      if (instance == this) instance = null;
    }
  }

  public List<Map<String, String>> feedbacks() { return List.copyOf(feedbacks); }

  public List<Map<String, String>> onlineReports() { return List.copyOf(online); }

  public synchronized List<Long> history(String mac) {
    return new ArrayList<>(visits.getOrDefault(mac, List.of()));
  }

  private void handle(HttpExchange x) throws IOException {
    String path = x.getRequestURI().getPath();
    boolean img = path.startsWith("/img/");
    byte[] b;
    try {
      if (img) {
        String n = path.substring(5);
        boolean wide = n.startsWith("banner");
        BufferedImage im = new BufferedImage(wide ? 360 : 160, wide ? 150 : 160, BufferedImage.TYPE_INT_RGB);
        int c = n.hashCode() * 0x9E3779B1 & 0xffffff;
        for (int i = 0; i < im.getWidth(); i++)
          for (int j = 0; j < im.getHeight(); j++) im.setRGB(i, j, c);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(im, "png", o);
        b = o.toByteArray();
      } else {
        Map<String, String> q = new HashMap<>();
        parse(x.getRequestURI().getRawQuery(), q);
        if ("POST".equalsIgnoreCase(x.getRequestMethod()))
          parse(new String(x.getRequestBody().readAllBytes(), UTF_8), q);
        b = answer(q).toString().getBytes(UTF_8);
      }
    } catch (Exception e) {
      img = false;
      b = "{\"status\":\"ERROR\"}".getBytes(UTF_8);
    }
    x.getResponseHeaders().set("Content-Type", img ? "image/png" : "application/json; charset=utf-8");
    x.sendResponseHeaders(200, b.length);
    try (OutputStream o = x.getResponseBody()) {
      o.write(b);
    }
  }

  private static void parse(String s, Map<String, String> q) {
    if (s == null || s.isEmpty()) return;
    for (String kv : s.split("&")) {
      int i = kv.indexOf('=');
      q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8),
          i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
    }
  }

  private static Long num(String s) {
    try {
      return Long.valueOf(s.trim());
    } catch (Exception e) {
      return null;
    }
  }

  private static JSONObject ok(Object d) throws JSONException {
    return new JSONObject().put("status", "OK").put("data", d);
  }

  private static Map<String, String> pick(Map<String, String> q, String... keys) {
    Map<String, String> m = new LinkedHashMap<>();
    for (String k : keys) if (q.containsKey(k)) m.put(k, q.get(k));
    return m;
  }

  private static JSONObject byId(JSONArray a, Long id) {
    for (int i = 0; a != null && id != null && i < a.length(); i++)
      if (a.optJSONObject(i).optLong("id") == id) return a.optJSONObject(i);
    return null;
  }

  private List<JSONObject> goods(JSONArray ids) {
    List<JSONObject> l = new ArrayList<>();
    for (int i = 0; ids != null && i < ids.length(); i++) {
      JSONObject g = byId(data.optJSONArray("items"), ids.optLong(i));
      if (g != null) l.add(g);
    }
    return l;
  }

  private Object answer(Map<String, String> q) throws JSONException {
    String mac = q.get("mac");
    boolean hasMac = mac != null && !mac.isEmpty();
    switch (q.getOrDefault("a", "")) {
      case "app_item_cate":
        return ok(new JSONObject().put("cates", data.opt("cates")));
      case "app_item_list":
        return ok(new JSONObject().put("items", list(q)));
      case "app_index":
        return ok(new JSONObject().put("banners", data.opt("banners")).put("activitys", data.opt("blocks")));
      case "act_activity_detail": {
        JSONObject t = byId(data.optJSONArray("topics"), num(q.getOrDefault("id", "")));
        if (t == null) break;
        JSONArray cs = new JSONArray(), tabs = t.optJSONArray("tabs");
        for (int i = 0; i < tabs.length(); i++) {
          JSONObject tab = tabs.optJSONObject(i);
          cs.put(new JSONObject().put("name", tab.opt("name")).put("items", new JSONArray(goods(tab.optJSONArray("items")))));
        }
        return ok(new JSONObject().put("cates", cs));
      }
      case "app_add_visit_history": {
        Long id = num(q.getOrDefault("item", ""));
        if (hasMac && id != null) synchronized (this) {
          List<Long> h = visits.computeIfAbsent(mac, m -> new ArrayList<>());
          h.remove(id);
          h.add(0, id);
        }
        return ok(null);
      }
      case "app_clear_visit_history":
        synchronized (this) {
          if (mac != null) visits.remove(mac);
        }
        return ok(null);
      case "app_update":
        return ok(data.opt("version"));
      case "app_staticblocks":
        return ok(data.opt("blocks"));
      case "fankui_leixing":
        return data.optJSONArray("feedback_types");
      case "app_user_feedback":
        feedbacks.add(pick(q, "mac", "type", "content", "qq", "phone"));
        return ok(null);
      case "search_key": {
        JSONArray r = new JSONArray(), k = data.optJSONArray("keywords");
        for (int i = 0; i < k.length(); i++) r.put(new JSONObject().put("keyname", k.optString(i)));
        return r;
      }
      case "tongji_jihuo":
        return ok(null).put("id", activations.incrementAndGet());
      case "tongji_zaixian":
        online.add(pick(q, "equipment_id", "package_name", "id"));
        return ok(null);
    }
    return new JSONObject().put("status", "ERROR");
  }

  private JSONArray list(Map<String, String> q) {
    JSONArray all = data.optJSONArray("items");
    List<JSONObject> l = new ArrayList<>();
    for (int i = 0; i < all.length(); i++) l.add(all.optJSONObject(i));
    Long c = num(q.getOrDefault("c", ""));
    if (c != null) {
      JSONObject col = byId(all, c);
      if (col != null && col.optLong("iid") == 0 && col.has("members")) l = goods(col.optJSONArray("members"));
      else l.removeIf(g -> g.optLong("cate") != c);
    }
    String k = q.get("k"), s = q.getOrDefault("s", ""), mac = q.get("mac");
    if (k != null && !k.isEmpty()) l.removeIf(g -> !g.optString("name").contains(k));
    if (mac != null && !mac.isEmpty()) {
      List<JSONObject> base = l;
      l = new ArrayList<>();
      for (Long id : history(mac))
        for (JSONObject g : base) if (g.optLong("id") == id) l.add(g);
    }
    switch (s) {
      case "1": l.removeIf(g -> g.optInt("coupon_value") <= 0); break;
      case "2": l.removeIf(g -> !(g.optDouble("price") <= 9.9 && "包邮".equals(g.optString("youhui")))); break;
      case "5": l.removeIf(g -> !(g.optDouble("price") <= 20)); break;
      case "4": l.removeIf(g -> !g.optBoolean("is_today")); break;
    }
    int size = s.equals("8") ? 8 : 10;
    Long p = num(q.getOrDefault("p", ""));
    long from = (p == null || p < 1 ? 0 : p - 1) * size;
    JSONArray r = new JSONArray();
    for (long i = from; i < l.size(); i++) if (i < from + size) r.put(l.get((int) i));
    return r;
  }
}

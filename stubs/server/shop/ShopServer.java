// Stands in for the shop's server (and the Google directions service): a JDK-only HTTP server that does the real work (catalogue, search, blogs, users, likes, ...) from the seed data file.
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ShopServer {

    private static final long COMPANY_ID = 10157L;
    private static final long GROUP_ID = 17728L;
    private static final String API = "/api/jsonws/";
    /** Profile fields in the order the seed file's user lines give them (after id and password). */
    private static final String[] PROFILE_KEYS = {"email", "firstName", "middleName", "lastName", "screenName",
            "city", "countryId", "gender", "birthday", "addressId", "portraitId"};

    private static HttpServer server;
    private static String dataFile = "stubs/server/shop-data.txt";

    private static final Map<Integer, Category> categories = new LinkedHashMap<>();
    private static final Map<Integer, Product> products = new LinkedHashMap<>();
    private static final Map<Long, User> users = new LinkedHashMap<>();
    private static final Map<Long, Blog> blogs = new LinkedHashMap<>();
    private static final List<Comment> comments = new ArrayList<>();
    private static final List<Like> likes = new ArrayList<>();
    private static final List<String[]> countries = new ArrayList<>();
    private static final List<String[]> regions = new ArrayList<>();
    private static final List<String> contactMessages = new ArrayList<>();
    private static final Map<String, String> gcmRegistrations = new LinkedHashMap<>();
    private static long nextId;

    public static void main(String[] args) {
        if (args.length > 1) {
            dataFile = args[1];
        }
        start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
        System.out.println("Shop server listening on " + server.getAddress() + " with " + dataFile);
    }

    /**
     * Loads the seed data and listens on port of the address the shop's host name resolves to (the hosts file's,
     * else 127.0.0.1); a second call while running does nothing.
     */
    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        reset();
        try {
            InetAddress address;
            try {
                address = InetAddress.getByName("demo.shop.example");
            } catch (UnknownHostException e) {
                address = InetAddress.getLoopbackAddress();
            }
            server = HttpServer.create(new InetSocketAddress(address, port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", ShopServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Stops listening, as a server that went down; start() brings it up again. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Forgets everything added since the start (users, tokens, likes, comments, messages, ...) and reloads the seed. */
    public static synchronized void reset() {
        categories.clear();
        products.clear();
        users.clear();
        blogs.clear();
        comments.clear();
        likes.clear();
        countries.clear();
        regions.clear();
        contactMessages.clear();
        gcmRegistrations.clear();
        nextId = 9000;
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String section = "";
        for (String line : lines) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[")) {
                section = line.substring(1, line.indexOf(']'));
                continue;
            }
            String[] f = line.split("\\|", -1);
            switch (section) {
                case "users" -> {
                    User u = new User(Long.parseLong(f[0]), f[1]);
                    for (int i = 0; i < PROFILE_KEYS.length; i++) {
                        u.profile.put(PROFILE_KEYS[i], f[i + 2]);
                    }
                    users.put(u.id, u);
                }
                case "categories" -> categories.put(Integer.parseInt(f[0]), new Category(Integer.parseInt(f[0]),
                        Integer.parseInt(f[1]), f[2], f[3], list(f[4])));
                case "products" -> {
                    Product p = new Product();
                    p.id = Integer.parseInt(f[0]);
                    p.name = f[1];
                    p.cats = list(f[2]).stream().map(Integer::valueOf).toList();
                    p.retail = Double.parseDouble(f[3]);
                    p.sale = Double.parseDouble(f[4]);
                    p.offer = Boolean.parseBoolean(f[5]);
                    if (!f[6].isEmpty()) {
                        p.lat = Double.valueOf(f[6].split(",")[0]);
                        p.lng = Double.valueOf(f[6].split(",")[1]);
                    }
                    p.images = list(f[7]);
                    p.likesCount = Integer.parseInt(f[8]);
                    p.created = time(f[9]);
                    p.updated = time(f[10]);
                    p.description = f[11];
                    products.put(p.id, p);
                }
                case "blogs" -> blogs.put(Long.parseLong(f[0]), new Blog(Long.parseLong(f[0]), Long.parseLong(f[1]),
                        Integer.parseInt(f[2]), Long.parseLong(f[3]), f[4], time(f[5]), f[6], f[7], f[8], f[9]));
                case "comments" -> {
                    Blog b = blogs.get(Long.parseLong(f[1]));
                    comments.add(new Comment(Long.parseLong(f[0]), b.id(), b.threadId(), Long.parseLong(f[2]), f[3],
                            f[5], "", time(f[4])));
                }
                case "likes" -> likes.add(new Like(nextId++, Long.parseLong(f[0]), Integer.parseInt(f[1])));
                case "countries" -> countries.add(f);
                case "regions" -> regions.add(f);
                default -> throw new IllegalStateException("Unknown section " + section + " in " + dataFile);
            }
        }
    }

    /** Contact-us messages received, each "replyTo-address TAB text", oldest first. */
    public static synchronized List<String> contactMessages() {
        return new ArrayList<>(contactMessages);
    }

    /** GCM registration ids received (appId), one per device id, in order of first registration. */
    public static synchronized List<String> gcmRegistrations() {
        return new ArrayList<>(gcmRegistrations.values());
    }

    // ---- HTTP ----

    private record Reply(int status, String type, byte[] body) {
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            Reply r;
            try {
                synchronized (ShopServer.class) {
                    r = route(ex.getRequestURI().getPath(), p);
                }
            } catch (NumberFormatException e) {
                r = error(400, "invalid_request", "Bad number: " + e.getMessage());
            }
            ex.getResponseHeaders().set("Content-Type", r.type());
            ex.sendResponseHeaders(r.status(), r.body().length);
            ex.getResponseBody().write(r.body());
        } finally {
            ex.close();
        }
    }

    private static Reply route(String path, Map<String, String> p) {
        if (path.startsWith("/images/")) {
            return new Reply(200, "image/png", png(path.hashCode() & 0xffffff));
        }
        if (path.equals("/maps/api/directions/json")) {
            return json(200, directions(p));
        }
        if (!path.startsWith(API)) {
            return error(404, "not_found", "No service at " + path);
        }
        String ep = path.substring(API.length());
        if (ep.startsWith("products/single/")) {
            Product pr = products.get(Integer.parseInt(ep.substring("products/single/".length())));
            return pr == null ? error(404, "not_found", "No such product") : json(200, pr.json());
        }
        switch (ep) {
            case "categories", "categories/without-child" -> {
                boolean withChildren = ep.equals("categories");
                return json(200, obj("categories", categories.values().stream().map(c -> c.json(withChildren)).toList()));
            }
            case "products" -> {
                return page(catalogue(p, false), p);
            }
            case "products/special-offers" -> {
                return page(catalogue(p, true), p);
            }
            case "search" -> {
                return json(200, search(p.get("scope"), p.get("keywords")));
            }
            case "blogs" -> {
                List<Blog> l = blogsWithStatus(p);
                return json(200, arr(l.stream().limit(Math.max(0, num(p, "max", l.size()))).map(Blog::json).toList()));
            }
            case "blogs/count" -> {
                return new Reply(200, "text/plain; charset=utf-8", String.valueOf(blogsWithStatus(p).size()).getBytes(StandardCharsets.UTF_8));
            }
            case "blogs/comments" -> {
                Blog b = blogs.get(Long.parseLong(p.get("blogEntryId")));
                if (b == null) {
                    return error(404, "not_found", "No such blog entry");
                }
                return json(200, obj("messages", comments.stream().filter(c -> c.entryId() == b.id()).map(Comment::json).toList(),
                        "threadId", b.threadId()));
            }
            case "comments/add" -> {
                return addComment(p);
            }
            case "countries" -> {
                return json(200, arr(countries.stream().map(f -> obj("countryId", Integer.parseInt(f[0]), "a2", f[1], "a3", f[2],
                        "name", f[3].toLowerCase(), "nameCurrentValue", f[3], "idd", f[4], "number", f[5],
                        "zipRequired", Boolean.parseBoolean(f[6]), "active", true)).toList()));
            }
            case "regions" -> {
                String country = p.get("countryId");
                return json(200, arr(regions.stream().filter(f -> country == null || f[1].equals(country))
                        .map(f -> obj("regionId", Integer.parseInt(f[0]), "countryId", Integer.parseInt(f[1]), "regionCode", f[2],
                                "name", f[3], "active", true)).toList()));
            }
            case "user/sign-in" -> {
                return signIn(p.get("email"), p.get("password"));
            }
            case "user/refresh-token" -> {
                User u = users.values().stream().filter(x -> x.refresh != null && x.refresh.equals(p.get("refresh_token")))
                        .findFirst().orElse(null);
                if (u == null) {
                    return error(401, "invalid_grant", "Unknown refresh token");
                }
                u.access = token();
                return json(200, u.tokens());
            }
            case "contact-us" -> {
                contactMessages.add(p.get("replayTo") + "\t" + p.get("text"));
                return json(200, obj("success", true));
            }
            case "gcm/register" -> {
                if (empty(p.get("appId"))) {
                    return error(400, "invalid_request", "appId is required");
                }
                gcmRegistrations.put(p.getOrDefault("deviceId", p.get("appId")), p.get("appId"));
                return json(200, obj("success", true));
            }
            default -> {
                return signedIn(ep, p);
            }
        }
    }

    /** Services that need the access token (sent as access_token or oauth_token). */
    private static Reply signedIn(String ep, Map<String, String> p) {
        String token = p.containsKey("access_token") ? p.get("access_token") : p.get("oauth_token");
        User u = users.values().stream().filter(x -> x.access != null && x.access.equals(token)).findFirst().orElse(null);
        boolean known = Set.of("products/liked", "likes/add", "likes/remove", "user/get", "user/update-profile").contains(ep);
        if (!known) {
            return error(404, "not_found", "No service at " + API + ep);
        }
        if (u == null) {
            return error(401, "invalid_token", "Missing or expired access token");
        }
        switch (ep) {
            case "products/liked" -> {
                List<Product> liked = new ArrayList<>();
                for (int i = likes.size() - 1; i >= 0; i--) {
                    if (likes.get(i).userId() == u.id) {
                        liked.add(products.get(likes.get(i).productId()));
                    }
                }
                return page(liked, p);
            }
            case "likes/add", "likes/remove" -> {
                Product pr = products.get(Integer.parseInt(p.get("productId")));
                if (pr == null) {
                    return error(404, "not_found", "No such product");
                }
                Like like = likes.stream().filter(l -> l.userId() == u.id && l.productId() == pr.id).findFirst().orElse(null);
                if (ep.equals("likes/add") && like == null) {
                    like = new Like(nextId++, u.id, pr.id);
                    likes.add(like);
                    pr.likesCount++;
                } else if (ep.equals("likes/remove")) {
                    if (like == null) {
                        return error(404, "not_found", "The product is not liked");
                    }
                    likes.remove(like);
                    pr.likesCount--;
                }
                return json(200, obj("productLike", like.json()));
            }
            case "user/update-profile" -> {
                for (String key : PROFILE_KEYS) {
                    if (p.containsKey(key)) {
                        u.profile.put(key, p.get(key));
                    }
                }
                return json(200, arr(List.of(u.profileJson())));
            }
            default -> {
                return json(200, arr(List.of(u.profileJson())));
            }
        }
    }

    private static Reply signIn(String email, String password) {
        if (empty(email) || empty(password)) {
            return error(400, "invalid_request", "E-mail and password are required");
        }
        User u = users.values().stream().filter(x -> email.equalsIgnoreCase(x.profile.get("email"))).findFirst().orElse(null);
        if (u == null) {
            u = new User(nextId++, password);
            for (String key : PROFILE_KEYS) {
                u.profile.put(key, "");
            }
            u.profile.put("email", email);
            u.profile.put("screenName", email.contains("@") ? email.substring(0, email.indexOf('@')) : email);
            u.profile.put("gender", "true");
            users.put(u.id, u);
        } else if (!u.password.equals(password)) {
            return error(401, "invalid_grant", "Wrong credentials");
        }
        u.access = token();
        if (u.refresh == null) {
            u.refresh = token();
        }
        return json(200, u.tokens());
    }

    private static Reply addComment(Map<String, String> p) {
        Blog b = blogs.get(Long.parseLong(p.get("classPK")));
        if (b == null) {
            return error(404, "not_found", "No such blog entry");
        }
        User u = p.getOrDefault("userId", "").matches("\\d+") ? users.get(Long.parseLong(p.get("userId"))) : null;
        if (u == null) {
            return error(403, "access_denied", "Sign in to add a comment");
        }
        if (empty(p.get("body"))) {
            return error(400, "invalid_request", "The comment is empty");
        }
        Comment c = new Comment(nextId++, b.id(), b.threadId(), u.id, empty(p.get("userName")) ? u.name() : p.get("userName"),
                p.get("body"), p.getOrDefault("subject", ""), System.currentTimeMillis());
        comments.add(c);
        return json(200, c.json());
    }

    // ---- catalogue, blogs, search, directions ----

    private static List<Product> catalogue(Map<String, String> p, boolean offersOnly) {
        String ids = p.get("categoryIds");
        Set<Integer> wanted = ids == null ? null : Arrays.stream(ids.split(",")).map(String::trim)
                .filter(s -> !s.isEmpty()).map(Integer::valueOf).collect(Collectors.toSet());
        Comparator<Product> order = switch (p.getOrDefault("sortColumn", "updateDate")) {
            case "name" -> Comparator.comparing(x -> x.name.toLowerCase());
            case "createDate", "createdDate" -> Comparator.comparingLong(x -> x.created);
            case "price", "salePrice" -> Comparator.comparingDouble(x -> x.sale);
            case "retailPrice" -> Comparator.comparingDouble(x -> x.retail);
            case "likesCount" -> Comparator.comparingInt(x -> x.likesCount);
            case "id" -> Comparator.comparingInt(x -> x.id);
            default -> Comparator.comparingLong(x -> x.updated);
        };
        order = order.thenComparingInt(x -> x.id);
        if (!"asc".equalsIgnoreCase(p.get("orderDirection"))) {
            order = order.reversed();
        }
        return products.values().stream().filter(x -> !offersOnly || x.offer)
                .filter(x -> wanted == null || x.cats.stream().anyMatch(wanted::contains)).sorted(order).toList();
    }

    private static Reply page(List<Product> list, Map<String, String> p) {
        int from = Math.min(Math.max(0, num(p, "startIndex", 0)), list.size());
        int to = Math.min(list.size(), from + Math.max(0, num(p, "size", list.size())));
        return json(200, obj("products", list.subList(from, to).stream().map(Product::json).toList(), "total", list.size()));
    }

    /** Newest first; status absent or -1 means any status. */
    private static List<Blog> blogsWithStatus(Map<String, String> p) {
        int status = num(p, "status", -1);
        return blogs.values().stream().filter(b -> status == -1 || b.status() == status)
                .sorted(Comparator.comparingLong(Blog::created).reversed()).toList();
    }

    /** Every keyword (case-insensitive) must occur in the item's text; scope global, product or blog. */
    private static J search(String scope, String keywords) {
        String[] words = keywords == null || keywords.trim().isEmpty() ? new String[0] : keywords.toLowerCase().trim().split("\\s+");
        boolean global = scope == null || scope.equals("global");
        List<J> results = new ArrayList<>();
        if (words.length > 0 && (global || "product".equals(scope))) {
            for (Product pr : products.values()) {
                if (matches(words, pr.name + " " + pr.description + " " + pr.labels())) {
                    results.add(obj("id", pr.id, "name", pr.name, "type", "product", "shortDescription", brief(pr.description),
                            "imageThumbnailUrl", pr.images.isEmpty() ? "" : pr.images.get(0) + "?imageThumbnail=1"));
                }
            }
        }
        if (words.length > 0 && (global || "blog".equals(scope))) {
            for (Blog b : blogs.values()) {
                if (b.status() == 0 && matches(words, b.title() + " " + b.description() + " " + b.content())) {
                    results.add(obj("id", b.id(), "name", b.title(), "type", "blog", "shortDescription", brief(b.description()),
                            "imageThumbnailUrl", b.image()));
                }
            }
        }
        return obj("results", results, "count", results.size());
    }

    private static boolean matches(String[] words, String text) {
        String t = text.replaceAll("<[^>]*>", "").toLowerCase();
        return Arrays.stream(words).allMatch(t::contains);
    }

    private static String brief(String html) {
        String t = html.replaceAll("<[^>]*>", "").trim();
        return t.length() > 100 ? t.substring(0, 100) : t;
    }

    /** A route through origin, waypoints and destination: one leg per pair of points, each a straight line in 3 steps. */
    private static J directions(Map<String, String> p) {
        // Unlike the Google Directions API, no key, travel mode or road network is used; the route
        // runs straight between the given points.
        double[] origin = point(p.get("origin"));
        double[] destination = point(p.get("destination"));
        // The Google Directions API also takes addresses or place names and geocodes them. Here
        // anything but a "lat,lng" pair for origin or destination gives INVALID_REQUEST with no
        // routes.
        if (origin == null || destination == null) {
            return obj("status", "INVALID_REQUEST", "routes", List.of());
        }
        List<double[]> points = new ArrayList<>();
        points.add(origin);
        for (String w : p.getOrDefault("waypoints", "").split("\\|")) {
            // A "via:" point here starts a new leg, but the Google Directions API treats via:
            // points as pass-through and adds no leg for them. Entries that are not lat,lng pairs,
            // such as "optimize:true", are dropped, so the waypoints are never reordered.
            double[] pt = point(w.startsWith("via:") ? w.substring(4) : w);
            if (pt != null) {
                points.add(pt);
            }
        }
        points.add(destination);
        List<J> legs = new ArrayList<>();
        for (int i = 0; i + 1 < points.size(); i++) {
            double[] a = points.get(i);
            double[] b = points.get(i + 1);
            List<J> steps = new ArrayList<>();
            // Each leg always gets three equal straight steps. For example, a leg from 0,0 to 3,6
            // has steps ending at 1,2, then 2,4, then 3,6. The Google Directions API gives road
            // steps with distance, duration, instructions and polylines, and none of these appear
            // here.
            for (int s = 0; s < 3; s++) {
                steps.add(obj("start_location", along(a, b, s / 3.0), "end_location", along(a, b, (s + 1) / 3.0)));
            }
            legs.add(obj("start_location", along(a, b, 0), "end_location", along(a, b, 1), "steps", steps));
        }
        // Only one route with its legs is returned. The Google Directions API response also
        // carries fields such as bounds, overview_polyline and geocoded_waypoints.
        return obj("status", "OK", "routes", List.of(obj("legs", legs)));
    }

    private static double[] point(String s) {
        String[] f = s == null ? new String[0] : s.split(",");
        try {
            return f.length == 2 ? new double[]{Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static J along(double[] a, double[] b, double t) {
        return obj("lat", a[0] * (1 - t) + b[0] * t, "lng", a[1] * (1 - t) + b[1] * t);
    }

    // ---- data ----

    private record Category(int id, int parentId, String label, String description, List<String> images) {
        /** withChildren nests the sub-categories (recursively) under "children". */
        J json(boolean withChildren) {
            return obj("id", id, "parentCategoryId", parentId, "label", label, "longDescription", description,
                    "redirectUrl", "/catalogue/" + id, "imageUrl", images.isEmpty() ? null : images.get(0),
                    "imagesUrl", images.isEmpty() ? null : images,
                    "children", withChildren ? categories.values().stream().filter(c -> c.parentId == id)
                            .map(c -> c.json(true)).toList() : null);
        }
    }

    private static final class Product {
        int id;
        int likesCount;
        String name;
        String description;
        List<Integer> cats;
        double retail;
        double sale;
        boolean offer;
        Double lat;
        Double lng;
        List<String> images;
        long created;
        long updated;

        String labels() {
            return cats.stream().filter(categories::containsKey).map(c -> categories.get(c).label()).collect(Collectors.joining(", "));
        }

        J json() {
            return obj("id", id, "companyId", COMPANY_ID, "groupId", GROUP_ID, "name", name, "description", description,
                    "longDescription", description, "model", "M-" + id, "manufacturer", "Shop", "url", "/products/" + id,
                    "urlKey", name.toLowerCase().replaceAll("[^a-z0-9]+", "-"), "categories", labels(), "categoriesIds", cats,
                    "images", String.join(",", images), "imagesURL", images, "retailPrice", retail, "salePrice", sale,
                    "specialOffer", String.valueOf(offer), "onFeatured", offer, "published", true, "createdDate", created,
                    "updateDate", updated, "likesCount", likesCount, "latitude", lat, "longitude", lng);
        }
    }

    private static final class User {
        final long id;
        final String password;
        final Map<String, String> profile = new LinkedHashMap<>();
        String access;
        String refresh;

        User(long id, String password) {
            this.id = id;
            this.password = password;
        }

        String name() {
            String n = (profile.get("firstName") + " " + profile.get("lastName")).trim();
            return n.isEmpty() ? profile.get("screenName") : n;
        }

        J tokens() {
            return obj("access_token", access, "refresh_token", refresh, "userId", id, "userName", name());
        }

        J profileJson() {
            List<Object> kv = new ArrayList<>(List.of("userId", String.valueOf(id)));
            profile.forEach((k, v) -> kv.addAll(List.of(k, v)));
            return obj(kv.toArray());
        }
    }

    private record Blog(long id, long threadId, int status, long userId, String userName, long created, String title,
                        String description, String content, String image) {
        J json() {
            return obj("entryId", id, "companyId", COMPANY_ID, "groupId", GROUP_ID, "userId", userId, "userName", userName,
                    "createDate", created, "modifiedDate", created, "displayDate", created, "status", status,
                    "statusByUserId", userId, "statusByUserName", userName, "statusDate", created, "title", title,
                    "urlTitle", title.toLowerCase().replaceAll("[^a-z0-9]+", "-"), "description", description,
                    "content", content, "smallImage", !image.isEmpty(), "smallImageId", image.isEmpty() ? 0 : id,
                    "smallImageURL", image, "allowPingbacks", false, "allowTrackbacks", false, "trackbacks", "",
                    "uuid", UUID.nameUUIDFromBytes(("blog" + id).getBytes(StandardCharsets.UTF_8)).toString(), "threadId", threadId);
        }
    }

    private record Comment(long id, long entryId, long threadId, long userId, String userName, String body, String subject,
                           long created) {
        J json() {
            return obj("messageId", id, "companyId", COMPANY_ID, "userId", userId, "userName", userName, "body", body,
                    "subject", subject, "createDate", created, "modifiedDate", created, "threadId", threadId, "classPK", entryId);
        }
    }

    private record Like(long id, long userId, int productId) {
        J json() {
            return obj("id", id, "userId", userId, "entryId", productId);
        }
    }

    // ---- helpers ----

    /** Ready-made JSON text. */
    private record J(String s) {
        @Override
        public String toString() {
            return s;
        }
    }

    /** A JSON object from key/value pairs; null values are left out. */
    private static J obj(Object... kv) {
        StringJoiner j = new StringJoiner(",", "{", "}");
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                j.add(quote((String) kv[i]) + ":" + value(kv[i + 1]));
            }
        }
        return new J(j.toString());
    }

    private static J arr(Collection<?> items) {
        return new J(items.stream().map(ShopServer::value).collect(Collectors.joining(",", "[", "]")));
    }

    private static String value(Object v) {
        return v instanceof String s ? quote(s) : v instanceof Collection<?> c ? arr(c).s() : String.valueOf(v);
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                b.append('\\').append(ch);
            } else if (ch < 0x20) {
                b.append(String.format("\\u%04x", (int) ch));
            } else {
                b.append(ch);
            }
        }
        return b.append('"').toString();
    }

    private static Reply json(int status, J body) {
        return new Reply(status, "application/json; charset=utf-8", body.s().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply error(int status, String code, String description) {
        return json(status, obj("error", code, "error_description", description));
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static int num(Map<String, String> p, String key, int fallback) {
        return empty(p.get(key)) ? fallback : Integer.parseInt(p.get(key).trim());
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static List<String> list(String s) {
        return s.isEmpty() ? List.of() : Arrays.asList(s.split(","));
    }

    private static long time(String s) {
        return LocalDateTime.parse(s).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A 32x32 PNG of one colour (8-bit RGB, no filtering). */
    private static byte[] png(int rgb) {
        int w = 32;
        byte[] raw = new byte[w * (1 + 3 * w)];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                int o = y * (1 + 3 * w) + 1 + 3 * x;
                raw[o] = (byte) (rgb >> 16);
                raw[o + 1] = (byte) (rgb >> 8);
                raw[o + 2] = (byte) rgb;
            }
        }
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(raw);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}

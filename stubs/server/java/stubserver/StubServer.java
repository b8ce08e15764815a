// Stand-in for the app's server, for local runs and tests: in-memory, seeded from stubs/server/seed.json.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves every endpoint of IProjectRetrofitAPI under /mvserver/ and /ssoserver/ (and without a prefix, which
 * covers the absolute /r/logout). "o/" paths are open, "r/" paths need the Authorization token handed out at login.
 * Errors use the app's OTPResponse shape: {"res": message, "description": message-or-code}.
 */
public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter SERVER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");

    /** One logged-in user, keyed by the token handed out in the Authorization response header. */
    static final class Session {
        final String token;
        final JsonObject user;
        boolean verified;
        String otp;
        long otpExpiresAt;

        Session(String token, JsonObject user, boolean verified) { this.token = token; this.user = user; this.verified = verified; }
    }

    /** Thrown by handlers; turned into a non-200 answer in the OTPResponse error shape. */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String res, description;

        HttpError(int status, String res, String description) { super(res); this.status = status; this.res = res; this.description = description; }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject seed;
    private final List<JsonObject> users = new ArrayList<>(), events = new ArrayList<>(), claims = new ArrayList<>();
    private final List<JsonObject> uploads = new ArrayList<>(), gisRecords = new ArrayList<>(), deviceConfigs = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final AtomicInteger uploadIds = new AtomicInteger(1), deviceConfigIds = new AtomicInteger(1);
    private volatile String lastOtp;

    private StubServer(int port, JsonObject seed) throws IOException {
        this.seed = seed;
        for (JsonElement e : arr(seed, "users")) users.add(e.getAsJsonObject());
        for (JsonElement e : arr(seed, "events")) events.add(e.getAsJsonObject());
        for (JsonElement e : arr(seed, "claims")) claims.add(normaliseClaim(e.getAsJsonObject()));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    // ------------------------------------------------------------------ public API

    /** Starts on 127.0.0.1:port (0 = ephemeral) with the seed from -Dstubserver.seed or stubs/server/seed.json. */
    public static StubServer start(int port) {
        return start(port, seedPath());
    }

    public static StubServer start(int port, Path seedFile) {
        try {
            JsonObject seed = GSON.fromJson(Files.readString(seedFile, StandardCharsets.UTF_8), JsonObject.class);
            StubServer s = new StubServer(port, seed);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server failed to start (seed " + seedFile.toAbsolutePath() + ")", e);
        }
    }

    /** For example "http://127.0.0.1:41234/"; the app uses url()+"mvserver/" and url()+"ssoserver/". */
    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); executor.shutdownNow(); }

    /** Patch uploads (r/mobile-app/upload/patch/gis/v1) as stored, each with the server's "id" added. */
    public synchronized List<JsonObject> uploads() { return copies(uploads); }

    /** Records posted to r/c/createNewGISRecordFromAndroid. */
    public synchronized List<JsonObject> gisRecords() { return copies(gisRecords); }

    /** Device configs posted to o/mobile-app/fcm-token/add/v1, with the deviceConfigId the server gave them. */
    public synchronized List<JsonObject> deviceConfigs() { return copies(deviceConfigs); }

    /** The last OTP code "sent by SMS", or null if none was sent yet. */
    public String lastOtp() { return lastOtp; }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("Stub server listening on " + s.url()
                + "  (BASE_URL=" + s.url() + "mvserver/  SSO_URL=" + s.url() + "ssoserver/)");
        new CountDownLatch(1).await();
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        int status = 500;
        String body;
        String token = null;
        try {
            // "/mvserver/x", "/ssoserver/x" and "/x" all reach x; the absolute "/r/logout" arrives without a prefix.
            String path = ex.getRequestURI().getPath().replaceFirst("^/(mvserver|ssoserver)/", "/")
                    .replaceAll("^/+", "").replaceAll("/+$", "");
            Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object[] result = route(ex, ex.getRequestMethod(), path, q, raw);
            status = 200;
            body = GSON.toJson((JsonElement) result[0]);
            token = (String) result[1];
        } catch (HttpError e) {
            status = e.status;
            body = GSON.toJson(otpResponse(e.res, e.description));
        } catch (JsonParseException | IllegalStateException | ClassCastException e) {
            status = 400;
            body = GSON.toJson(otpResponse("Malformed request", String.valueOf(e.getMessage())));
        } catch (RuntimeException e) {
            e.printStackTrace();
            body = GSON.toJson(otpResponse("Internal server error", String.valueOf(e)));
        }
        System.out.println("[stubserver] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (token != null) ex.getResponseHeaders().set("Authorization", token);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Returns {answer, token-for-Authorization-header-or-null}. */
    private Object[] route(HttpExchange ex, String method, String path, Map<String, String> q, String raw) {
        switch (path) {
            case "o/mobile-app/officer/login/v1": post(method); return officerLogin(json(raw));
            case "o/mobile-app/claimant/login/v1": post(method); return claimantLogin(json(raw));
            case "o/login/validateuser": post(method); return legacyOfficerLogin(json(raw));
            case "o/validateCitizenLogin": post(method); return legacyCitizenLogin(json(raw));
            case "o/employeeLogin": get(method); return of(profile(auth(ex, true).user));
            case "o/getLandReasonMaster": get(method); return of(seed.get("reasons"));
            case "o/mobile-app/version/latest/v1": get(method); return of(latestVersion(q.get("type")));
            case "o/mobile-app/fcm-token/add/v1": post(method); return of(addDeviceConfig(ex, json(raw)));
            case "o/mobile-app/polygon/exists/for/claims/v1": post(method); return of(polygonExists(jsonAny(raw)));
            case "o/getApplicationForFRC": post(method); return of(claimsOfOfficer(parseForm(raw).get("username")));
            case "o/getApplicationForIndividual": post(method); return of(claimsOfClaimant(auth(ex, true).user));
            case "login/updatefcmkey": post(method); return of(updateFcmKey(ex, json(raw)));
            case "r/mobile-app/officer/otp/send/v1": post(method); return of(sendOtp(auth(ex, false)));
            case "r/mobile-app/officer/otp/verify/v1": post(method); return of(verifyOtp(auth(ex, false), json(raw)));
            case "r/mobile-app/frc/claims/v1": get(method); return of(frcClaims(auth(ex, true), q));
            case "r/mobile-app/claimant/claims/v1": get(method); return of(claimantClaims(auth(ex, true), q));
            case "r/mobile-app/upload/patch/gis/v1": post(method); return of(uploadPatch(auth(ex, true), json(raw)));
            case "r/mobile-app/frc/getFRCSurveyPolygons/v1": get(method); return of(surveyPolygons(auth(ex, true)));
            case "r/mobile-app/frc/getVillageCartosat/v1": get(method); auth(ex, true); return of(seed.get("cartosatPolygons"));
            case "r/c/createNewGISRecordFromAndroid": post(method); return of(createGisRecords(auth(ex, true), jsonAny(raw)));
            case "r/c/employeeLogout": get(method); return of(logout(ex));
            case "r/logout": get(method); return of(logout(ex));
            case "r/citizenLogout": post(method); return of(logout(ex));
            default: throw new HttpError(404, "Not found", "No endpoint " + path);
        }
    }

    private static Object[] of(JsonElement answer) { return new Object[]{answer, null}; }

    private static void post(String m) { if (!"POST".equals(m)) throw new HttpError(405, "Method not allowed", "Use POST"); }

    private static void get(String m) { if (!"GET".equals(m)) throw new HttpError(405, "Method not allowed", "Use GET"); }

    // ------------------------------------------------------------------ logins, sessions, OTP

    private synchronized Object[] officerLogin(JsonObject req) {
        JsonObject user = findUser(str(req, "username"), "officer");
        if (user == null || !str(user, "password").equals(str(req, "password"))) {
            throw new HttpError(401, "Invalid username or password", "ERR_INVALID_CREDENTIALS");
        }
        boolean otpOn = bool(user, "otpLoginEnabled");
        Session s = newSession(user, !otpOn);
        if (otpOn) issueOtp(s);
        JsonObject r = new JsonObject();
        JsonArray scheduled = new JsonArray();
        int ifr = 0, cfr = 0;
        for (JsonElement id : arr(user, "eventIds")) {
            JsonObject ev = eventItem(id.getAsString());
            if (ev == null) continue;
            scheduled.add(ev);
            ifr += ev.get("ifrCount").getAsInt();
            cfr += ev.get("cfrCount").getAsInt();
        }
        r.add("scheduledEvents", scheduled);
        r.addProperty("maskedMobileNumber", mask(str(user, "mobileNumber")));
        r.addProperty("totalIFRCount", ifr);
        r.addProperty("totalCFRCount", cfr);
        addFlagsAndConfigs(r, user, otpOn);
        return new Object[]{r, s.token};
    }

    private synchronized Object[] claimantLogin(JsonObject req) {
        JsonObject user = findUser(str(req, "username"), "claimant");
        if (user == null || !md5(str(user, "password")).equalsIgnoreCase(str(req, "password"))) {
            throw new HttpError(401, "Invalid username or password", "ERR_INVALID_CREDENTIALS");
        }
        Session s = newSession(user, true);
        JsonObject r = otpResponse("SUCCESS", "Login successful");
        addFlagsAndConfigs(r, user, false);
        return new Object[]{r, s.token};
    }

    /** Old SSO login: LoginRequest with username (or loginID) and the plain or MD5 password; answers "SUCCESS". */
    private synchronized Object[] legacyOfficerLogin(JsonObject req) {
        JsonObject user = legacyCheck(req, "officer");
        return new Object[]{new JsonPrimitive("SUCCESS"), newSession(user, true).token};
    }

    /** Old citizen login: LoginRequest with loginID (or username) and the MD5 password; answers "true". */
    private synchronized Object[] legacyCitizenLogin(JsonObject req) {
        JsonObject user = legacyCheck(req, "claimant");
        return new Object[]{new JsonPrimitive("true"), newSession(user, true).token};
    }

    private JsonObject legacyCheck(JsonObject req, String kind) {
        String name = str(req, "username").isEmpty() ? str(req, "loginID") : str(req, "username");
        JsonObject user = findUser(name, kind);
        if (user == null) throw new HttpError(401, "ERR_INCORRECT_USERNAME", "Unknown user " + name);
        String pw = str(req, "password");
        if (!pw.equals(str(user, "password")) && !pw.equalsIgnoreCase(md5(str(user, "password")))) {
            throw new HttpError(401, "ERR_INCORRECT_PASSWORD", "Incorrect password");
        }
        return user;
    }

    private void addFlagsAndConfigs(JsonObject r, JsonObject user, boolean otpOn) {
        r.addProperty("isOTPLoginEnabledInMobileApp", otpOn);
        r.addProperty("isNoLandCheckEnabledInCFRSurvey", bool(user, "noLandCheckEnabled"));
        r.addProperty("isCFRSurveyEnabledInMobileApp", bool(user, "cfrSurveyEnabled"));
        JsonObject configs = seed.getAsJsonObject("surveyAppConfigurations");
        r.add("ifrSurveyAppConfiguration", configs.get("ifr").deepCopy());
        r.add("cfrSurveyAppConfiguration", configs.get("cfr").deepCopy());
    }

    private Session newSession(JsonObject user, boolean verified) {
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""), user, verified);
        sessions.put(s.token, s);
        return s;
    }

    /** Looks up the Authorization header; r/ paths (and a few o/ ones) need it. */
    private synchronized Session auth(HttpExchange ex, boolean needVerified) {
        Session s = sessionOf(ex);
        if (s == null) throw new HttpError(401, "Session expired, please log in again", "Missing or unknown Authorization token");
        if (needVerified && !s.verified) throw new HttpError(401, "OTP not verified", "Verify the OTP sent to your mobile first");
        return s;
    }

    private synchronized Session sessionOf(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        String token = h == null ? "" : h.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) token = token.substring(7).trim();
        return sessions.get(token);
    }

    private void issueOtp(Session s) {
        s.otp = String.format("%06d", RANDOM.nextInt(1_000_000));
        s.otpExpiresAt = System.currentTimeMillis() + config(s.user).get("otpTimeoutInterval").getAsLong();
        lastOtp = s.otp;
        // Unlike a real OTP service, which would deliver the code to the user's phone by SMS, this
        // stub sends nothing: it only prints the code here and keeps it in lastOtp, so local runs
        // and tests read it from the console or through lastOtp().
        System.out.println("SMS to " + mask(str(s.user, "mobileNumber")) + ": OTP " + s.otp);
    }

    private synchronized JsonObject sendOtp(Session s) {
        issueOtp(s);
        return otpResponse("SUCCESS", "OTP sent to " + mask(str(s.user, "mobileNumber")));
    }

    private synchronized JsonObject verifyOtp(Session s, JsonObject req) {
        String otp = str(req, "otp").trim();
        if (s.otp == null) throw new HttpError(417, "FAILED", "No OTP was sent, please resend OTP");
        if (System.currentTimeMillis() > s.otpExpiresAt) throw new HttpError(417, "FAILED", "OTP expired, please resend OTP");
        if (!s.otp.equals(otp)) throw new HttpError(417, "FAILED", "Invalid OTP");
        s.verified = true;
        s.otp = null;
        return otpResponse("SUCCESS", "OTP verified successfully");
    }

    private synchronized JsonElement logout(HttpExchange ex) {
        Session s = auth(ex, false);
        sessions.remove(s.token);
        return new JsonPrimitive("Logged out " + str(s.user, "username"));
    }

    // ------------------------------------------------------------------ claims and reference data

    private synchronized JsonArray frcClaims(Session s, Map<String, String> q) {
        requireKind(s.user, "officer");
        String eventId = q.getOrDefault("eventId", "");
        if (!contains(arr(s.user, "eventIds"), eventId)) throw new HttpError(403, "Event not assigned to you", "eventId " + eventId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : claims) if (eventId.equals(str(c, "eventId"))) list.add(c);
        return page(list, q);
    }

    private synchronized JsonArray claimantClaims(Session s, Map<String, String> q) {
        requireKind(s.user, "claimant");
        return page(ownClaims(s.user), q);
    }

    private synchronized JsonArray claimsOfOfficer(String username) {
        JsonObject user = findUser(username, "officer");
        if (user == null) throw new HttpError(404, "ERR_INCORRECT_USERNAME", "Unknown officer " + username);
        JsonArray out = new JsonArray();
        for (JsonObject c : claims) if (contains(arr(user, "eventIds"), str(c, "eventId"))) out.add(c.deepCopy());
        return out;
    }

    private synchronized JsonArray claimsOfClaimant(JsonObject user) {
        requireKind(user, "claimant");
        JsonArray out = new JsonArray();
        for (JsonObject c : ownClaims(user)) out.add(c.deepCopy());
        return out;
    }

    private List<JsonObject> ownClaims(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : claims) if (contains(arr(user, "applicationIds"), str(c, "applicationId"))) list.add(c);
        return list;
    }

    private static JsonArray page(List<JsonObject> list, Map<String, String> q) {
        int skip = intParam(q, "skip", 0), limit = intParam(q, "limit", 30);
        if (skip < 0 || limit < 1) throw new HttpError(400, "Invalid paging", "skip must be >= 0 and limit >= 1");
        JsonArray out = new JsonArray();
        for (int i = skip; i < list.size() && i < skip + limit; i++) out.add(list.get(i).deepCopy());
        return out;
    }

    private JsonObject latestVersion(String type) {
        if (type == null || type.isEmpty()) throw new HttpError(400, "Missing type", "Query parameter type is required");
        for (JsonElement e : arr(seed, "versions")) {
            JsonObject v = e.getAsJsonObject();
            if (type.equals(str(v, "type"))) {
                JsonObject r = v.deepCopy();
                r.addProperty("systemDate", LocalDateTime.now(ZoneOffset.UTC).format(SERVER_TIME));
                return r;
            }
        }
        throw new HttpError(404, "Unknown app type", "No version for type " + type);
    }

    private JsonObject profile(JsonObject user) {
        JsonObject p = new JsonObject();
        for (String k : new String[]{"userId", "username", "name", "roleId"}) p.add(k, user.get(k));
        p.addProperty("mobileNumber", mask(str(user, "mobileNumber")));
        return p;
    }

    /** One ScheduledEventsItem with its counts worked out from the claims and what was uploaded. */
    private JsonObject eventItem(String eventId) {
        for (JsonObject ev : events) {
            if (!eventId.equals(str(ev, "eventId"))) continue;
            int ifr = 0, cfr = 0, sIfr = 0, sCfr = 0;
            for (JsonObject c : claims) {
                if (!eventId.equals(str(c, "eventId"))) continue;
                boolean ifrClaim = "IFR".equals(str(c, "claimType"));
                boolean surveyed = hasUpload(str(c, "applicationId"));
                if (ifrClaim) { ifr++; if (surveyed) sIfr++; } else { cfr++; if (surveyed) sCfr++; }
            }
            JsonObject r = ev.deepCopy();
            r.addProperty("ifrCount", ifr);
            r.addProperty("cfrCount", cfr);
            r.addProperty("surveyedIFRCount", sIfr);
            r.addProperty("surveyedCFRCount", sCfr);
            return r;
        }
        return null;
    }

    // ------------------------------------------------------------------ uploads, polygons, devices

    private synchronized JsonElement uploadPatch(Session s, JsonObject mt) {
        checkPatch(s.user, mt);
        JsonObject stored = mt.deepCopy();
        int id = uploadIds.getAndIncrement();
        stored.addProperty("id", id);
        stored.addProperty("uploadedBy", str(s.user, "username"));
        uploads.removeIf(u -> samePatch(u, str(mt, "applicationID"), str(mt, "patchID"), str(mt, "areaType")));
        uploads.add(stored);
        return new JsonPrimitive(id);
    }

    private synchronized JsonObject createGisRecords(Session s, JsonElement body) {
        if (!body.isJsonArray()) throw new HttpError(400, "Expected a list of GIS records", "Body must be a JSON array");
        List<JsonObject> batch = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject mt = e.getAsJsonObject();
            checkPatch(s.user, mt);
            JsonObject stored = mt.deepCopy();
            stored.addProperty("uploadedBy", str(s.user, "username"));
            batch.add(stored);
        }
        gisRecords.addAll(batch);
        return otpResponse("SUCCESS", batch.size() + " GIS records saved");
    }

    /** The claim and patch must exist, and the user must have them (officer: its events; claimant: its claims). */
    private void checkPatch(JsonObject user, JsonObject mt) {
        String appId = str(mt, "applicationID"), patchId = str(mt, "patchID"), areaType = str(mt, "areaType");
        if (appId.isEmpty() || patchId.isEmpty()) throw new HttpError(400, "applicationID and patchID are required", "ERR_MISSING_FIELDS");
        JsonObject claim = claim(appId);
        if (claim == null) throw new HttpError(404, "Unknown application " + appId, "ERR_UNKNOWN_APPLICATION");
        boolean mine = "officer".equals(str(user, "kind"))
                ? contains(arr(user, "eventIds"), str(claim, "eventId"))
                : contains(arr(user, "applicationIds"), appId);
        if (!mine) throw new HttpError(403, "Application " + appId + " is not assigned to you", "ERR_FORBIDDEN");
        if (!hasPatch(claim, patchId, areaType)) {
            throw new HttpError(404, "Unknown patch " + patchId + " (" + areaType + ") in " + appId, "ERR_UNKNOWN_PATCH");
        }
    }

    /** Echoes each ModelReSync with isPolygonAvailableOnServer / failedToCheckPolygonAvailability filled in. */
    private synchronized JsonArray polygonExists(JsonElement body) {
        if (!body.isJsonArray()) throw new HttpError(400, "Expected a list", "Body must be a JSON array of ModelReSync");
        JsonArray out = new JsonArray();
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            String appId = str(r, "applicationId"), patchId = str(r, "patchId"), areaType = str(r, "areaType");
            JsonObject claim = claim(appId);
            boolean known = claim != null && hasPatch(claim, patchId, areaType);
            boolean exists = false;
            if (known) {
                List<JsonObject> all = new ArrayList<>(uploads);
                all.addAll(gisRecords);
                for (JsonElement p : arr(seed, "surveyPolygons")) all.add(p.getAsJsonObject());
                for (JsonObject u : all) exists |= samePatch(u, appId, patchId, areaType);
            }
            r.addProperty("isPolygonAvailableOnServer", exists);
            r.addProperty("failedToCheckPolygonAvailability", !known);
            out.add(r);
        }
        return out;
    }

    /** Seed survey polygons plus everything uploaded, limited to the claims this user can see. */
    private synchronized JsonArray surveyPolygons(Session s) {
        JsonArray out = new JsonArray();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement p : arr(seed, "surveyPolygons")) all.add(p.getAsJsonObject());
        all.addAll(uploads);
        for (JsonObject p : all) {
            JsonObject claim = claim(str(p, "applicationID"));
            if (claim == null || p.get("gisData") == null || p.get("gisData").isJsonNull()) continue;
            boolean visible = "officer".equals(str(s.user, "kind"))
                    ? contains(arr(s.user, "eventIds"), str(claim, "eventId"))
                    : contains(arr(s.user, "applicationIds"), str(claim, "applicationId"));
            if (visible) out.add(p.deepCopy());
        }
        return out;
    }

    /** Stores a DeviceConfig, gives it an id and answers that id as a JSON string. */
    private synchronized JsonElement addDeviceConfig(HttpExchange ex, JsonObject dc) {
        JsonObject stored = dc.deepCopy();
        int id = deviceConfigIds.getAndIncrement();
        stored.addProperty("deviceConfigId", id);
        Session s = sessionOf(ex);
        if (s != null && (dc.get("userId") == null || dc.get("userId").getAsInt() == 0)) {
            stored.add("userId", s.user.get("userId"));
            stored.add("roleId", s.user.get("roleId"));
        }
        int installs = 1;
        for (JsonObject d : deviceConfigs) {
            if (!str(dc, "fcmKey").isEmpty() && str(dc, "fcmKey").equals(str(d, "fcmKey"))) installs++;
        }
        stored.addProperty("installationCount", installs);
        deviceConfigs.add(stored);
        return new JsonPrimitive(String.valueOf(id));
    }

    /** Old FCM key update with a User body: remembers fcmKey on the user named in it (or the logged-in one). */
    private synchronized JsonObject updateFcmKey(HttpExchange ex, JsonObject req) {
        String name = !str(req, "username").isEmpty() ? str(req, "username") : str(req, "loginID");
        JsonObject user = null;
        for (JsonObject u : users) if (str(u, "username").equals(name)) user = u;
        Session s = sessionOf(ex);
        if (user == null && s != null) user = s.user;
        String key = !str(req, "fcmKey").isEmpty() ? str(req, "fcmKey") : str(req, "fcmId");
        // Lenient: the app's User body may carry no fields at all; then there is nothing to remember.
        if (user != null && !key.isEmpty()) user.addProperty("fcmKey", key);
        JsonObject r = new JsonObject();
        r.addProperty("status", "SUCCESS");
        r.addProperty("message", user == null || key.isEmpty() ? "Nothing to update" : "FCM key updated for " + str(user, "username"));
        return r;
    }

    // ------------------------------------------------------------------ data helpers

    /** Fills patchCount from patchDetails and eventName/endDate from the event, so the seed can't disagree with itself. */
    private JsonObject normaliseClaim(JsonObject c) {
        for (JsonElement l : arr(c, "landDetailsGPS")) {
            JsonObject land = l.getAsJsonObject();
            land.addProperty("patchCount", String.valueOf(arr(land, "patchDetails").size()));
        }
        for (JsonObject ev : events) {
            if (str(ev, "eventId").equals(str(c, "eventId")) && !c.has("eventName")) c.add("eventName", ev.get("eventName"));
        }
        if (!c.has("landDetailsGPS")) c.add("landDetailsGPS", new JsonArray());
        return c;
    }

    private JsonObject claim(String applicationId) {
        for (JsonObject c : claims) if (str(c, "applicationId").equals(applicationId)) return c;
        return null;
    }

    private static boolean hasPatch(JsonObject claim, String patchId, String areaType) {
        for (JsonElement l : arr(claim, "landDetailsGPS")) {
            JsonObject land = l.getAsJsonObject();
            if (!areaType.isEmpty() && !areaType.equals(str(land, "areaType"))) continue;
            for (JsonElement p : arr(land, "patchDetails")) {
                if (patchId.equals(str(p.getAsJsonObject(), "patchNumber"))) return true;
            }
        }
        return false;
    }

    private boolean hasUpload(String applicationId) {
        for (JsonObject u : uploads) if (applicationId.equals(str(u, "applicationID"))) return true;
        for (JsonObject u : gisRecords) if (applicationId.equals(str(u, "applicationID"))) return true;
        return false;
    }

    private static boolean samePatch(JsonObject mt, String appId, String patchId, String areaType) {
        return appId.equals(str(mt, "applicationID")) && patchId.equals(str(mt, "patchID"))
                && (areaType.isEmpty() || str(mt, "areaType").isEmpty() || areaType.equals(str(mt, "areaType")));
    }

    private JsonObject findUser(String username, String kind) {
        for (JsonObject u : users) if (str(u, "username").equals(username) && kind.equals(str(u, "kind"))) return u;
        return null;
    }

    private static void requireKind(JsonObject user, String kind) {
        if (!kind.equals(str(user, "kind"))) throw new HttpError(403, "Not allowed for this login", "Only for " + kind + " logins");
    }

    private JsonObject config(JsonObject user) {
        return seed.getAsJsonObject("surveyAppConfigurations").getAsJsonObject(bool(user, "cfrSurveyEnabled") ? "cfr" : "ifr");
    }

    private static JsonObject otpResponse(String res, String description) {
        JsonObject r = new JsonObject();
        r.addProperty("res", res);
        r.addProperty("description", description);
        return r;
    }

    static String mask(String mobile) {
        if (mobile == null || mobile.length() < 4) return "XXXXXXXXXX";
        return "X".repeat(mobile.length() - 4) + mobile.substring(mobile.length() - 4);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private static int intParam(Map<String, String> q, String key, int dflt) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) return dflt;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new HttpError(400, "Invalid " + key, key + " must be a whole number");
        }
    }

    private static JsonObject json(String raw) {
        JsonElement e = jsonAny(raw);
        if (!e.isJsonObject()) throw new HttpError(400, "Expected a JSON object", "Body must be a JSON object");
        return e.getAsJsonObject();
    }

    private static JsonElement jsonAny(String raw) {
        JsonElement e = raw == null || raw.isBlank() ? JsonNull.INSTANCE : GSON.fromJson(raw, JsonElement.class);
        if (e == null || e.isJsonNull()) throw new HttpError(400, "Empty body", "A JSON body is required");
        return e;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) out.add(o.deepCopy());
        return out;
    }

    private static Path seedPath() {
        String p = System.getProperty("stubserver.seed");
        if (p != null && !p.isBlank()) return Paths.get(p);
        Path d = Paths.get("stubs", "server", "seed.json");
        return Files.exists(d) || !Files.exists(Paths.get("seed.json")) ? d : Paths.get("seed.json");
    }
}

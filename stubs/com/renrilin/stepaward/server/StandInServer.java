package com.renrilin.stepaward.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.xiang.yun.encode.EncodeUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's server, which can't be had here: a small HTTP server on 127.0.0.1 that answers
 * the app's requests from its own state, loaded from the data files in stubs/server-data (other paths: 404).
 * <p>
 * Replies use the envelope unnamed.EncryptedJsonRequest reads. Its keys are hidden strings that come out
 * as "", so code, message and data share the key "": a reply holds the data (an object, whose optInt is 0,
 * so it reads as code 0) or, on a refusal, a non-zero code (which the client also reads as the message).
 * The body is encrypted as EncodeUtils.decryptAesBody decrypts, or sent plain when the query has plain=1.
 */
public class StandInServer {

    /** Refused: the request names no device. */
    public static final int NO_DEVICE_ID = 40001;
    /** Refused: the video award was already claimed today. */
    public static final int ALREADY_CLAIMED = 20001;

    private static final SecureRandom RANDOM = new SecureRandom();

    private final File dataDir;
    private int failNext;
    private JSONObject user;
    private JSONObject config;
    private JSONArray tabs;
    private JSONArray plaque;
    private String claimedDay;

    public StandInServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        reset();
    }

    /** Binds 127.0.0.1 on the given port (0: any free one) and answers from then on; returns the port. */
    public int start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    /** Reloads the state from the data files. */
    public synchronized void reset() throws IOException {
        user = JSON.parseObject(read("user.json"));
        config = JSON.parseObject(read("config.json"));
        tabs = JSON.parseArray(read("tabs.json"));
        plaque = JSON.parseArray(read("plaque.json"));
        claimedDay = null;
    }

    /** The next {@code count} requests fail with HTTP 500. */
    public synchronized void failNext(int count) {
        failNext = count;
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String in = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String out;
        synchronized (this) {
            if (failNext > 0) {
                failNext--;
                status = 500;
                out = "stand-in failure";
            } else {
                Object answer = answer(path, JSON.parseObject(in));
                if (answer == null) {
                    status = 404;
                    out = "no such path: " + path;
                } else {
                    out = object("", answer).toJSONString();
                    if (query == null || !query.contains("plain=1")) {
                        out = encrypt(out);
                    }
                }
            }
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }

    private Object answer(String path, JSONObject body) {
        switch (path) {
            case "/user/info":
                return user;
            case "/user/request":
            case "/user/refresh":
                String deviceId = body.getString("deviceId");
                if (deviceId == null || deviceId.isEmpty()) {
                    return NO_DEVICE_ID;
                }
                user.put("deviceId", deviceId);
                return user;
            case "/tabs":
                return object("list", tabs);
            case "/tabs/count":
                return object("count", config.get("tabCount"));
            case "/guide/reward":
                return config.get("guideReward");
            case "/abtest/popups":
                return config.get("popUps");
            case "/plaque/list":
                return object("list", plaque);
            case "/video/award":
                return videoAward();
            default:
                return null;
        }
    }

    /** Grants the video award once a day, adding it to the user's coins. */
    private Object videoAward() {
        String today = LocalDate.now().toString();
        if (today.equals(claimedDay)) {
            return ALREADY_CLAIMED;
        }
        claimedDay = today;
        int award = config.getIntValue("videoAward");
        JSONObject coin = user.getJSONObject("userCoin");
        coin.put("coin", coin.getIntValue("coin") + award);
        return object("award", award);
    }

    private static JSONObject object(String key, Object value) {
        JSONObject object = new JSONObject();
        object.put(key, value);
        return object;
    }

    private static String encrypt(String text) throws IOException {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(EncodeUtils.TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(EncodeUtils.AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, all, 0, iv.length);
            System.arraycopy(sealed, 0, all, iv.length, sealed.length);
            return Base64.getEncoder().encodeToString(all);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}

/*
 * Part of the SDK server stand-in (see SdkServer): the requests of the user module. It maps what it
 * is sent to its own user ids (a channel user, a phone number, a WeChat code, each kept), checks an
 * SMS code against the one it issued for the number, keeps the gifts a test gives it and the gold
 * it was asked to give, and registers accounts. No sign-in service stands behind it.
 */
package com.zeus.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class UserRoutes {

    private static final Map<String, Long> USER_IDS = new ConcurrentHashMap<>();
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    private static final Map<String, List<JSONObject>> GIFTS = new ConcurrentHashMap<>();
    private static final Map<String, String> GIFT_MAGIC = new ConcurrentHashMap<>();
    private static final Map<String, Integer> GOLD = new ConcurrentHashMap<>();
    private static final Map<String, String> ACCOUNT_TOKENS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_USER_ID = new AtomicLong(100000001L);
    private static final SecureRandom RANDOM = new SecureRandom();

    private UserRoutes() {
    }

    /** The SMS code last issued for the number (what the player reads on the phone), or null. */
    public static String issuedCode(String phone) {
        return SMS_CODES.get(phone);
    }

    /** A test's own call: the server now holds count of the gift for that user of that game. */
    public static void addGift(String appId, String userId, String giftId, int count) {
        JSONObject gift = new JSONObject();
        gift.put("giftId", giftId);
        gift.put("count", count);
        GIFTS.computeIfAbsent(appId + ":" + userId, k -> new CopyOnWriteArrayList<>()).add(gift);
    }

    static void register() {
        SdkServer.route("/user/login", ex -> {
            String channelName = ex.param("channelName");
            String channelUserId = ex.param("channelUserId");
            if (isEmpty(channelName) || isEmpty(channelUserId)) {
                return SdkServer.fail(2001, "channel user is required");
            }
            long userId = userId("channel:" + channelName + ":" + channelUserId, 0L);
            JSONObject session = session(userId, ex.param("channelUserName"));
            session.put("channelUserId", channelUserId);
            return SdkServer.ok(session);
        });
        SdkServer.route("/user/sms", ex -> {
            String phone = ex.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return SdkServer.fail(2001, "bad phone number");
            }
            SMS_CODES.put(phone, String.format("%06d", RANDOM.nextInt(1_000_000)));
            return SdkServer.ok(null);
        });
        SdkServer.route("/user/phone/login", ex -> {
            String phone = ex.param("phone");
            String code = ex.param("code");
            if (phone == null || code == null || !code.equals(SMS_CODES.get(phone))) {
                return SdkServer.fail(2002, "verify code is wrong");
            }
            SMS_CODES.remove(phone);
            long userId = userId("phone:" + phone, Long.parseLong(ex.param("userId")));
            return SdkServer.ok(session(userId, phone.substring(0, 3) + "****" + phone.substring(7)));
        });
        SdkServer.route("/user/wx/login", ex -> {
            // No WeChat server to ask: the code itself names the WeChat user.
            String code = ex.param("code");
            if (isEmpty(code)) {
                return SdkServer.fail(2003, "wx code is required");
            }
            long userId = userId("wx:" + code, Long.parseLong(ex.param("userId")));
            return SdkServer.ok(session(userId, "wx" + userId));
        });
        SdkServer.route("/user/gift/list", ex -> {
            String key = ex.param("appId") + ":" + ex.param("userId");
            String magicNum = UUID.randomUUID().toString();
            GIFT_MAGIC.put(key, magicNum);
            JSONObject data = new JSONObject();
            data.put("magicNum", magicNum);
            data.put("gifts", GIFTS.getOrDefault(key, new CopyOnWriteArrayList<>()));
            return SdkServer.ok(data);
        });
        SdkServer.route("/user/gift/success", ex -> {
            JSONObject sent = JSONObject.parseObject(ex.body);
            String key = sent.getString("appId") + ":" + sent.getString("userId");
            if (!GIFT_MAGIC.containsKey(key) || !GIFT_MAGIC.get(key).equals(sent.getString("magicNum"))) {
                return SdkServer.fail(2004, "unknown gift list");
            }
            JSONArray delivered = sent.getJSONArray("gifts");
            List<JSONObject> held = GIFTS.getOrDefault(key, new CopyOnWriteArrayList<>());
            for (int i = 0; delivered != null && i < delivered.size(); i++) {
                String giftId = delivered.getJSONObject(i).getString("giftId");
                held.removeIf(gift -> gift.getString("giftId").equals(giftId));
            }
            return SdkServer.ok(null);
        });
        SdkServer.route("/user/gold/query", ex -> {
            String userId = ex.param("userId");
            if (isEmpty(userId)) {
                return SdkServer.fail(2005, "user id is required");
            }
            JSONObject data = new JSONObject();
            data.put("gold", GOLD.getOrDefault(userId, 0));
            return SdkServer.ok(data);
        });
        SdkServer.route("/user/gold/give", ex -> {
            String userId = ex.param("userId");
            int num = Integer.parseInt(ex.param("num"));
            if (isEmpty(userId) || num <= 0) {
                return SdkServer.fail(2005, "user id and a positive num are required");
            }
            GOLD.merge(userId, num, Integer::sum);
            return SdkServer.ok(null);
        });
        SdkServer.route("/user/account/register", ex -> {
            String accountId = ex.param("accountId");
            String password = ex.param("password");
            if (isEmpty(accountId) || password == null || password.length() < 6) {
                return SdkServer.fail(2006, "account id and password are required");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            if (ACCOUNT_TOKENS.putIfAbsent(accountId, token) != null) {
                return SdkServer.fail(2007, "account id is taken");
            }
            JSONObject data = new JSONObject();
            data.put("accountId", accountId);
            data.put("token", token);
            return SdkServer.ok(data);
        });
        SdkServer.route("/user/account/login", ex -> {
            String token = ACCOUNT_TOKENS.get(String.valueOf(ex.param("accountId")));
            if (token == null || !token.equals(ex.param("token"))) {
                return SdkServer.fail(2008, "account or token is wrong");
            }
            return SdkServer.ok(null);
        });
    }

    /** The id kept for key; a new key takes the id sent (when above 0) or a new one. */
    private static long userId(String key, long sentUserId) {
        return USER_IDS.computeIfAbsent(key, k -> sentUserId > 0 ? sentUserId : NEXT_USER_ID.getAndIncrement());
    }

    private static JSONObject session(long userId, String userName) {
        JSONObject session = new JSONObject();
        session.put("userId", userId);
        session.put("userName", userName);
        session.put("token", UUID.randomUUID().toString().replace("-", ""));
        return session;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

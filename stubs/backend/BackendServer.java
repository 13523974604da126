// Stand-in for the app's server (the maker's backend behind BaseURL, which can't be had): a small HTTP server on
// 127.0.0.1 under /ds-project/ that keeps users, sessions, SMS codes, cards, money, welfare and investments in memory,
// seeded from stubs/backend/seed.json, and computes every reply from that state and the request. SMS codes are
// printed on System.out as "SMS <phone> <purpose>: <code>". Money is kept in fen; replies use the app's keys.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblanex.caimaoqianbao.utils.SecretUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {
    private static final String ROOT = "/ds-project/";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy年MM月");
    private static final long CODE_MILLIS = 5 * 60 * 1000;
    private static final String[] PURPOSES = {"", "register", "resetPassword", "withdraw", "bindCard"};
    private static final int FREE_WITHDRAWALS = 3;
    private static final long WITHDRAW_FEE = 200;
    private static final byte[] PNG = placeholderPng();

    public static class User {
        public String id, mobile, password, shareFlag, realName = "";
        public final Set<String> tokens = new LinkedHashSet<>();
        public long balance; // fen
        public Card card;
        public final List<Welfare> welfare = new ArrayList<>();
        public final List<Holding> holdings = new ArrayList<>();
        public final List<Record> records = new ArrayList<>();
        public final List<Withdrawal> withdrawals = new ArrayList<>();
        public JsonObject pendingPay;
    }

    public static class Card {
        public String cardNo, phone, idCardNo;
        public JsonObject bank; // seed bank: banchName, benLimit, dayLimit, picUrl
    }

    public static class Welfare {
        public String id, name, useDesc, productId;
        public int type, rateDay; // 1 red packet (amount in yuan), 2 interest coupon (amount = rate)
        public BigDecimal amount;
        public long minMoney; // fen
        public LocalDate endDate;
        public boolean used;
    }

    public static class Holding {
        public String id, mobile, productId, productName;
        public long money, income; // fen
        public BigDecimal rate;
        public int timeLength;
        public LocalDateTime time;
        public LocalDate datedDate, lastDate, intoDate;
        public boolean settled;
        public final List<String[]> matches = new ArrayList<>(); // borrowOrderNo, fen
    }

    public static class Record {
        public String type, state; // type 1 recharge, 2 withdraw, 3 invest
        public long money;
        public LocalDateTime time;
    }

    public static class Withdrawal {
        public String tranNo, accountName, status = "0";
        public long amount, arrived;
        public LocalDateTime time;
        public Card card;
    }

    private static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private String base;
    private JsonObject seed;
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>(); // "phone purpose" -> code, expiry
    private final Map<String, String> lastCodes = new HashMap<>();
    private final List<Holding> investments = new ArrayList<>();
    private final Map<String, Long> matched = new HashMap<>();
    private int nextId = 1;
    private String message;

    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        try {
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.base = "http://127.0.0.1:" + s.port() + ROOT;
            String text = new String(Files.readAllBytes(Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"))),
                    StandardCharsets.UTF_8).replace("{base}", s.base);
            s.seed = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement p : s.seed.getAsJsonArray("products")) {
            s.products.put(p.getAsJsonObject().get("productId").getAsString(), p.getAsJsonObject());
        }
        s.server.createContext(ROOT, new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                s.handle(ex);
            }
        });
        s.server.start();
        return s;
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(Integer.getInteger("backend.port", 8090));
        System.out.println("backend stand-in at " + s.base);
        Thread.currentThread().join();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    public synchronized Map<String, User> users() {
        return users;
    }

    public synchronized User user(String mobile) {
        return users.get(mobile);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(ROOT.length());
        byte[] out;
        String type = "application/json;charset=utf-8";
        if (path.startsWith("img/")) {
            out = PNG;
            type = "image/png";
        } else {
            byte[] body = readAll(ex);
            synchronized (this) {
                out = GSON.toJson(dispatch(ex, path, new String(body, StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = ex.getRequestBody().read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    private JsonObject dispatch(HttpExchange ex, String path, String body) {
        try {
            Map<String, String> form = new HashMap<>();
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            JsonObject req = new JsonObject();
            String param = form.get("param");
            if (param != null && !param.isEmpty()) {
                String json;
                try {
                    Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
                    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SecretUtil.DES_KEY.getBytes(StandardCharsets.UTF_8), "DESede"));
                    json = new String(cipher.doFinal(Base64.getDecoder().decode(param)), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    throw new Refused(400, "请求参数无法解密");
                }
                if (!SecretUtil.getParamTicket(json, SecretUtil.SIGN_KEY).equals(form.get("ticket"))) {
                    throw new Refused(400, "请求签名不符");
                }
                req = JsonParser.parseString(json).getAsJsonObject();
            }
            String token = ex.getRequestHeaders().getFirst("token");
            User user = null;
            if (("/" + path).contains("/admin/")) {
                user = token == null ? null : sessions.get(token);
                if (user == null) {
                    throw new Refused(2006, "登录已失效，请重新登录");
                }
                settle(user);
            }
            message = "成功";
            JsonElement data = call(path, req, user, token);
            return o("code", 200, "userMessage", message, "data", data);
        } catch (Refused r) {
            return o("code", r.code, "userMessage", r.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return o("code", 500, "userMessage", "服务器异常");
        }
    }

    private JsonElement call(String path, JsonObject req, User u, String token) {
        switch (path) {
            case "sendSMS.ds": return sendSms(req);
            case "user/register.ds": return register(req);
            case "user/login.ds": return login(req);
            case "user/admin/quitLogin.ds":
                sessions.remove(token);
                u.tokens.remove(token);
                message = "已退出登录";
                return null;
            case "user/updateForgetLoginPwd.ds": return resetPassword(req);
            case "user/admin/updateLoginPwd.ds":
                if (!u.password.equals(s(req, "userPwd"))) {
                    throw refuse("原密码错误");
                }
                u.password = newPassword(s(req, "newUserPwd"));
                message = "密码修改成功";
                return null;
            case "user/admin/getUserInfo.ds": return userInfo(u);
            case "getHomePage.ds": return homePage();
            case "product/getProductInfo.ds":
                return o("regularProduct", featured(), "regularProductList", productList());
            case "getActivity.ds":
                return GSON.toJsonTree(slice(list(seed.getAsJsonArray("activities")), req, 10));
            case "product/getProductDetail.ds": return productDetail(product(s(req, "productId")));
            case "product/getProductInvestRecord.ds": return investRecords(product(s(req, "productId")), req);
            case "borrow/getBorrowOrderRegularDetail.ds": return borrowOrders(product(s(req, "productId")), req);
            case "borrow/getBorrowRegularDetail.ds": return borrowDetail(req);
            case "payment/getBanchQuotaList.ds":
                List<JsonElement> banks = new ArrayList<>();
                for (JsonElement b : seed.getAsJsonArray("banks")) {
                    banks.add(bankLimits(b.getAsJsonObject()));
                }
                return GSON.toJsonTree(slice(banks, req, 10));
            case "payment/admin/tiedCard.ds": return tieCard(u, req);
            case "payment/admin/getUserBanchCardInfo.ds": return cards(u);
            case "payment/admin/getremaining.ds":
                String productId = s(req, "productId");
                return o("useMoney", yuan(u.balance), "productInfo", productId.isEmpty() ? null : remainingProduct(product(productId)),
                        "banchQuotaResult", cards(u));
            case "payment/admin/prePay.ds": return prePay(u, req);
            case "payment/admin/comfirmPay.ds": return confirmPay(u, req);
            case "payment/admin/takeoutBankCardAndTime.ds":
                Card c = card(u);
                return o("bankCardNo", c.cardNo, "picUrl", c.bank.get("picUrl"), "banchName", c.bank.get("banchName"),
                        "benLimit", c.bank.get("benLimit"), "dayLimit", c.bank.get("dayLimit"), "times", String.valueOf(freeTimes(u)),
                        "amount", yuan(u.balance), "usermobile", u.mobile);
            case "payment/admin/takeoutForUser.ds": return takeout(u, req);
            case "payment/admin/getTakeoutList.ds": return takeoutList(u, req);
            case "user/admin/getAccountRecordByUserId.ds": return accountRecords(u, req);
            case "admin/getWelfareInfoList.ds": return welfareList(u, req, false);
            case "admin/getMatchingWelfareInfoList.ds": return welfareList(u, req, true);
            case "user/admin/addImmediatelyInvest.ds": return invest(u, req);
            case "user/admin/getRegularInvestInfo.ds": return holdings(u, req);
            case "user/admin/getInvestInfoRegularDetail.ds": return holdingDetail(u, req);
            default: throw new Refused(404, "接口不存在");
        }
    }

    // ---- users and codes

    private JsonElement sendSms(JsonObject req) {
        String phone = phone(s(req, "phoneNo"));
        int type = i(req, "type");
        if (type < 1 || type > 4) {
            throw refuse("短信类型不正确");
        }
        if (type == 1 && users.containsKey(phone)) {
            throw refuse("该手机号已注册");
        }
        if ((type == 2 || type == 3) && !users.containsKey(phone)) {
            throw refuse("该手机号未注册");
        }
        makeCode(phone, PURPOSES[type]);
        message = "验证码已发送";
        return null;
    }

    private void makeCode(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + " " + purpose, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_MILLIS)});
        lastCodes.put(phone, code);
        System.out.println("SMS " + phone + " " + purpose + ": " + code);
    }

    private void checkCode(String phone, String purpose, String given) {
        String[] c = codes.get(phone + " " + purpose);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis() || !c[0].equals(given)) {
            throw refuse("验证码错误或已失效");
        }
        codes.remove(phone + " " + purpose);
    }

    private JsonElement register(JsonObject req) {
        String mobile = phone(s(req, "mobile"));
        if (users.containsKey(mobile)) {
            throw refuse("该手机号已注册");
        }
        String password = newPassword(s(req, "userPassword"));
        checkCode(mobile, "register", s(req, "msgCode"));
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.mobile = mobile;
        u.password = password;
        Set<String> flags = new HashSet<>();
        for (User other : users.values()) {
            flags.add(other.shareFlag);
        }
        do {
            StringBuilder sb = new StringBuilder();
            for (int k = 0; k < 6; k++) {
                sb.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
            }
            u.shareFlag = sb.toString();
        } while (flags.contains(u.shareFlag));
        for (JsonElement e : seed.getAsJsonArray("newUserWelfare")) {
            JsonObject g = e.getAsJsonObject();
            Welfare w = new Welfare();
            w.id = String.valueOf(nextId++);
            w.type = g.get("welfareType").getAsInt();
            w.name = g.get("welfareName").getAsString();
            w.amount = g.get("welfareAmount").getAsBigDecimal();
            w.minMoney = fen(g.get("minInvestMoney").getAsBigDecimal());
            w.productId = g.get("productId").getAsString();
            w.rateDay = g.has("rateDay") ? g.get("rateDay").getAsInt() : 0;
            w.useDesc = g.get("useDesc").getAsString();
            w.endDate = LocalDate.now().plusDays(g.get("validDays").getAsInt());
            u.welfare.add(w);
        }
        users.put(mobile, u);
        message = "注册成功";
        return session(u);
    }

    private JsonElement login(JsonObject req) {
        User u = users.get(s(req, "mobile"));
        if (u == null) {
            throw refuse("该手机号未注册");
        }
        if (!u.password.equals(s(req, "userPassword"))) {
            throw refuse("密码错误");
        }
        message = "登录成功";
        return session(u);
    }

    private JsonElement session(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        u.tokens.add(token);
        sessions.put(token, u);
        return o("userToken", token, "mobile", u.mobile, "shareFlag", u.shareFlag);
    }

    private JsonElement resetPassword(JsonObject req) {
        User u = users.get(phone(s(req, "mobile")));
        if (u == null) {
            throw refuse("该手机号未注册");
        }
        String password = newPassword(s(req, "newUserPwd"));
        checkCode(u.mobile, "resetPassword", s(req, "verificationCode"));
        u.password = password;
        message = "密码已重置";
        return null;
    }

    private JsonElement userInfo(User u) {
        long held = 0, future = 0, received = 0, withdrawing = 0;
        BigDecimal daily = BigDecimal.ZERO;
        for (Holding h : u.holdings) {
            if (h.settled) {
                received += h.income;
            } else {
                held += h.money;
                future += h.income;
                daily = daily.add(BigDecimal.valueOf(h.money).multiply(h.rate).divide(BigDecimal.valueOf(360), 10, RoundingMode.HALF_UP));
            }
        }
        for (Withdrawal w : u.withdrawals) {
            if ("0".equals(w.status)) {
                withdrawing += w.amount;
            }
        }
        Card c = u.card;
        return o("mobile", u.mobile, "avalMoney", yuan(u.balance), "regularInvestTotal", yuan(held), "regInvIncFut", yuan(future),
                "regInvIncTotal", yuan(received), "totalIncome", yuan(received), "yesterdayIncome", yuan(round(daily)),
                "totalMoney", yuan(u.balance + held + withdrawing), "takeoutMoney", yuan(withdrawing),
                "bankCard", c == null ? "" : c.cardNo, "bankCardName", c == null ? "" : c.bank.get("banchName").getAsString(),
                "bankCardMobile", c == null ? "" : c.phone, "realName", u.realName);
    }

    // ---- products and borrow orders

    private JsonElement homePage() {
        long volume = 0;
        for (Holding h : investments) {
            volume += h.money;
        }
        return o("bannerList", seed.get("banners"), "homePageIcons", seed.get("icons"), "bottomPic", seed.get("bottomPictures"),
                "systemMessage", seed.get("systemMessage"), "regularProductInfo", featured(), "regularProductInfoList", productList(),
                "volume", yuan(volume), "userTotal", String.valueOf(users.size()));
    }

    private JsonObject featured() {
        for (JsonObject p : products.values()) {
            if (p.has("featured") && p.get("featured").getAsBoolean()) {
                return productInfo(p);
            }
        }
        return null;
    }

    private List<JsonObject> productList() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : products.values()) {
            if (!p.has("featured") || !p.get("featured").getAsBoolean()) {
                list.add(productInfo(p));
            }
        }
        return list;
    }

    private JsonObject productInfo(JsonObject p) {
        return o("productId", p.get("productId"), "productName", p.get("productName"), "investStartMoney", p.get("investStartMoney"),
                "productRate", p.get("productRate"), "timeLength", p.get("timeLength"), "addRateReason", p.get("addRateReason"),
                "addRate", p.get("addRate"), "buyCount", p.get("buyCount"));
    }

    private JsonObject remainingProduct(JsonObject p) {
        return o("productId", p.get("productId").getAsString(), "productName", p.get("productName"),
                "investStartMoney", p.get("investStartMoney").getAsString(), "productRate", plain(p, "productRate"),
                "addRate", plain(p, "addRate"), "addRateReason", p.get("addRateReason"), "timeLength", p.get("timeLength"),
                "buyCount", p.get("buyCount"), "moneyRemain", yuan(remain(p)), "numberOfDays", p.get("numberOfDays"));
    }

    private JsonElement productDetail(JsonObject p) {
        Set<String> investors = new HashSet<>();
        for (Holding h : investments) {
            if (h.productId.equals(id(p))) {
                investors.add(h.mobile);
            }
        }
        BigDecimal income = BigDecimal.valueOf(1000000).multiply(rate(p)).multiply(p.get("numberOfDays").getAsBigDecimal())
                .divide(BigDecimal.valueOf(360), 10, RoundingMode.HALF_UP);
        return o("productId", id(p), "productName", p.get("productName"), "productRate", plain(p, "productRate"),
                "addRate", plain(p, "addRate"), "addRateReason", p.get("addRateReason"), "buyCount", p.get("buyCount").getAsString(),
                "moneyRemain", yuan(remain(p)), "investUserCount", String.valueOf(investors.size()), "incomeWan", yuan(round(income)),
                "numberOfDays", p.get("numberOfDays"));
    }

    private JsonElement investRecords(JsonObject p, JsonObject req) {
        List<JsonObject> list = new ArrayList<>();
        for (Holding h : investments) {
            if (h.productId.equals(id(p))) {
                list.add(0, o("investName", h.mobile.substring(0, 3) + "****" + h.mobile.substring(7),
                        "investTime", h.time.format(TIME), "investMoney", yuan(h.money)));
            }
        }
        return paged(list, req, 10, "investList");
    }

    private List<JsonObject> orders(String productId) {
        JsonArray a = seed.getAsJsonObject("borrowOrders").getAsJsonArray(productId);
        List<JsonObject> list = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonElement borrowOrders(JsonObject p, JsonObject req) {
        List<JsonObject> rows = new ArrayList<>();
        Set<String> borrowers = new HashSet<>();
        long total = 0;
        for (JsonObject b : orders(id(p))) {
            rows.add(o("borrowOrderId", b.get("borrowOrderId"), "borrowOrderNo", b.get("borrowOrderNo"), "borrowReason", b.get("borrowReason"),
                    "timeLength", b.get("timeLength"), "borrowMoney", b.get("borrowMoney"), "borrowUserId", b.get("borrowUserId")));
            borrowers.add(b.get("borrowUserId").getAsString());
            total += fen(b.get("borrowMoney").getAsBigDecimal());
        }
        JsonObject d = paged(rows, req, 10, "borrowOrderRegularResult");
        d.addProperty("currentPage", d.get("currentPage").getAsString());
        d.addProperty("avgUserBorrowMoney", yuan(rows.isEmpty() ? 0 : total / borrowers.size()));
        d.addProperty("avgPenBorrowMoney", yuan(rows.isEmpty() ? 0 : total / rows.size()));
        return d;
    }

    private JsonElement borrowDetail(JsonObject req) {
        String orderId = s(req, "broOrderId");
        for (String productId : products.keySet()) {
            for (JsonObject b : orders(productId)) {
                if (b.get("borrowOrderId").getAsString().equals(orderId)) {
                    JsonObject who = seed.getAsJsonObject("borrowers").getAsJsonObject(b.get("borrowUserId").getAsString());
                    JsonObject d = new JsonObject();
                    for (String key : new String[]{"borrowOrderId", "borrowOrderNo", "borrowReason", "borrowMoney", "rate", "borrowTime",
                            "lendTime", "isLendTime", "overDese", "loanBalance"}) {
                        d.add(key, b.get(key));
                    }
                    for (String key : new String[]{"borrowName", "sex", "age", "cardNo", "workAddr", "posttion", "incomeMonth", "companyNature"}) {
                        d.add(key, who.get(key));
                    }
                    return d;
                }
            }
        }
        throw refuse("借款信息不存在");
    }

    // ---- cards and money

    private JsonObject bankLimits(JsonObject b) {
        return o("banchName", b.get("banchName"), "benLimit", b.get("benLimit"), "dayLimit", b.get("dayLimit"), "picUrl", b.get("picUrl"));
    }

    private JsonElement cards(User u) {
        JsonArray a = new JsonArray();
        if (u.card != null) {
            JsonObject c = bankLimits(u.card.bank);
            c.addProperty("banchCardNo", u.card.cardNo);
            a.add(c);
        }
        return a;
    }

    private Card card(User u) {
        if (u.card == null) {
            throw refuse("请先绑定银行卡");
        }
        return u.card;
    }

    private JsonElement tieCard(User u, JsonObject req) {
        if (u.card != null) {
            throw refuse("您已绑定银行卡");
        }
        String name = s(req, "userName").trim();
        String idCard = s(req, "idCardNo").trim();
        String cardNo = s(req, "banchCardNo").replace(" ", "");
        if (name.isEmpty()) {
            throw refuse("请输入持卡人姓名");
        }
        if (!idCard.matches("\\d{17}[\\dXx]|\\d{15}")) {
            throw refuse("身份证号格式不正确");
        }
        if (!cardNo.matches("\\d{12,19}")) {
            throw refuse("银行卡号格式不正确");
        }
        JsonObject bank = null;
        for (JsonElement b : seed.getAsJsonArray("banks")) {
            for (JsonElement prefix : b.getAsJsonObject().getAsJsonArray("prefixes")) {
                if (cardNo.startsWith(prefix.getAsString())) {
                    bank = b.getAsJsonObject();
                }
            }
        }
        if (bank == null) {
            throw refuse("暂不支持该银行的卡");
        }
        String phone = phone(s(req, "phoneNo"));
        checkCode(phone, "bindCard", s(req, "smscode"));
        Card c = new Card();
        c.cardNo = cardNo;
        c.phone = phone;
        c.idCardNo = idCard;
        c.bank = bank;
        u.card = c;
        u.realName = name;
        message = "绑定成功";
        return null;
    }

    private JsonElement prePay(User u, JsonObject req) {
        Card c = card(u);
        long amount = fenParam(s(req, "amount"), "充值金额不正确");
        long single = fen(c.bank.get("benLimit").getAsBigDecimal());
        if (amount > single) {
            throw refuse("超过单笔限额" + c.bank.get("benLimit").getAsString() + "元");
        }
        long today = amount;
        for (Record r : u.records) {
            if ("1".equals(r.type) && r.time.toLocalDate().equals(LocalDate.now())) {
                today += r.money;
            }
        }
        if (today > fen(c.bank.get("dayLimit").getAsBigDecimal())) {
            throw refuse("超过单日限额" + c.bank.get("dayLimit").getAsString() + "元");
        }
        String n = String.valueOf(nextId++);
        u.pendingPay = o("memberUserId", u.id, "outOrderId", "OUT" + n, "paymentId", "PAY" + n, "tradeNo", "TRADE" + n,
                "amount", String.valueOf(amount));
        makeCode(c.phone, "pay");
        message = "验证码已发送至银行预留手机号";
        return u.pendingPay;
    }

    private JsonElement confirmPay(User u, JsonObject req) {
        Card c = card(u);
        JsonObject p = u.pendingPay;
        if (p == null) {
            throw refuse("请先获取验证码");
        }
        for (String key : new String[]{"memberUserId", "outOrderId", "paymentId", "tradeNo", "amount"}) {
            if (!p.get(key).getAsString().equals(s(req, key))) {
                throw refuse("支付信息不符，请重新获取验证码");
            }
        }
        checkCode(c.phone, "pay", s(req, "smsCode"));
        long amount = Long.parseLong(p.get("amount").getAsString());
        u.balance += amount;
        u.pendingPay = null;
        record(u, "1", "1", amount, LocalDateTime.now());
        message = "充值成功";
        return null;
    }

    private int freeTimes(User u) {
        int used = 0;
        for (Withdrawal w : u.withdrawals) {
            if (w.time.getYear() == LocalDate.now().getYear() && w.time.getMonth() == LocalDate.now().getMonth()) {
                used++;
            }
        }
        return Math.max(0, FREE_WITHDRAWALS - used);
    }

    private JsonElement takeout(User u, JsonObject req) {
        Card c = card(u);
        if (!c.cardNo.equals(s(req, "accountNo"))) {
            throw refuse("提现银行卡与绑定的卡不符");
        }
        long amount = fenParam(s(req, "amount"), "提现金额不正确");
        if (amount < 10000) {
            throw refuse("提现金额不能少于100元");
        }
        if (amount > u.balance) {
            throw refuse("可用余额不足");
        }
        checkCode(u.mobile, "withdraw", s(req, "smsCode"));
        Withdrawal w = new Withdrawal();
        w.tranNo = "TX" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + nextId++;
        w.accountName = u.realName;
        w.amount = amount;
        w.arrived = amount - (freeTimes(u) > 0 ? 0 : WITHDRAW_FEE);
        w.time = LocalDateTime.now();
        w.card = c;
        u.withdrawals.add(w);
        u.balance -= amount;
        record(u, "2", "0", amount, w.time);
        message = "提现申请已提交";
        return withdrawal(w);
    }

    private JsonObject withdrawal(Withdrawal w) {
        return o("amount", yuan(w.arrived), "banchName", w.card.bank.get("banchName"), "banchCardNo", w.card.cardNo,
                "accountName", w.accountName, "takeoutTime", w.time.format(TIME), "banchDoTime", w.time.format(TIME),
                "successTime", "", "status", w.status, "tranNo", w.tranNo);
    }

    private JsonElement takeoutList(User u, JsonObject req) {
        List<Withdrawal> all = new ArrayList<>(u.withdrawals);
        Collections.reverse(all);
        Map<String, JsonArray> months = new LinkedHashMap<>();
        for (Withdrawal w : slice(all, req, 10)) {
            String month = w.time.format(MONTH);
            if (!months.containsKey(month)) {
                months.put(month, new JsonArray());
            }
            months.get(month).add(withdrawal(w));
        }
        List<JsonObject> groups = new ArrayList<>();
        for (Map.Entry<String, JsonArray> e : months.entrySet()) {
            groups.add(o("month", e.getKey(), "array", e.getValue()));
        }
        return o("yearMonthMap", groups);
    }

    private void record(User u, String type, String state, long money, LocalDateTime time) {
        Record r = new Record();
        r.type = type;
        r.state = state;
        r.money = money;
        r.time = time;
        u.records.add(r);
    }

    private JsonElement accountRecords(User u, JsonObject req) {
        String type = s(req, "orderType");
        List<JsonObject> list = new ArrayList<>();
        for (Record r : u.records) {
            if (type.isEmpty() || "0".equals(type) || type.equals(r.type)) {
                list.add(0, o("viewTime", r.time.format(TIME), "money", BigDecimal.valueOf(r.money, 2), "type", r.type, "state", r.state));
            }
        }
        return paged(list, req, 10, "list");
    }

    // ---- welfare and investments

    private boolean fits(Welfare w, String productId, long money) {
        return ("0".equals(w.productId) || w.productId.equals(productId)) && money >= w.minMoney;
    }

    private JsonElement welfareList(User u, JsonObject req, boolean matching) {
        int type = i(req, "welfareType");
        String productId = s(req, "productId");
        long money = 0;
        try {
            money = fen(new BigDecimal(s(req, "money")));
        } catch (NumberFormatException e) {
            // no amount typed yet: nothing that needs a minimum fits
        }
        List<JsonObject> list = new ArrayList<>();
        for (Welfare w : u.welfare) {
            boolean expired = w.endDate.isBefore(LocalDate.now());
            if (w.type != type || (matching && (w.used || expired))) {
                continue;
            }
            String state = matching ? (fits(w, productId, money) ? "4" : "5") : (w.used ? "2" : expired ? "3" : "1");
            list.add(o("welfareInfoId", w.id, "welfareName", w.name, "welfareAmount", w.amount, "endTime", w.endDate.format(DAY),
                    "useDesc", w.useDesc, "state", state, "prodctId", w.productId, "welfareType", String.valueOf(w.type),
                    "rateDay", w.type == 2 ? String.valueOf(w.rateDay) : ""));
        }
        return paged(list, req, 10, "welfareInfoVoList");
    }

    private Welfare pickWelfare(User u, String id, int type, String productId, long money) {
        if (id.isEmpty()) {
            return null;
        }
        String kind = type == 1 ? "红包" : "加息券";
        for (Welfare w : u.welfare) {
            if (w.id.equals(id) && w.type == type) {
                if (w.used) {
                    throw refuse(kind + "已使用");
                }
                if (w.endDate.isBefore(LocalDate.now())) {
                    throw refuse(kind + "已过期");
                }
                if (!fits(w, productId, money)) {
                    throw refuse(kind + "不满足使用条件：" + w.useDesc);
                }
                return w;
            }
        }
        throw refuse(kind + "不存在");
    }

    private JsonElement invest(User u, JsonObject req) {
        JsonObject p = product(s(req, "productId"));
        long money;
        try {
            money = fen(new BigDecimal(s(req, "investMoney").trim()));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            throw refuse("请输入正确的投资金额");
        }
        if (money < fen(p.get("investStartMoney").getAsBigDecimal())) {
            throw refuse("投资金额不能低于起投金额" + p.get("investStartMoney").getAsString() + "元");
        }
        long remain = remain(p);
        if (money > remain) {
            throw refuse("超过产品剩余可投金额" + yuan(remain) + "元");
        }
        int buyCount = p.get("buyCount").getAsInt();
        if (buyCount > 0 && u.holdings.size() >= buyCount) {
            throw refuse("该产品仅限新手购买");
        }
        Welfare red = pickWelfare(u, s(req, "redEnvelopeId"), 1, id(p), money);
        Welfare coupon = pickWelfare(u, s(req, "rateCouponId"), 2, id(p), money);
        long redMoney = red == null ? 0 : fen(red.amount);
        if (u.balance < money - redMoney) {
            throw refuse("可用余额不足，请充值");
        }
        u.balance -= money - redMoney;
        Holding h = new Holding();
        h.id = String.valueOf(nextId++);
        h.mobile = u.mobile;
        h.productId = id(p);
        h.productName = p.get("productName").getAsString();
        h.money = money;
        h.rate = rate(p);
        h.timeLength = p.get("timeLength").getAsInt();
        h.time = LocalDateTime.now();
        int days = p.get("numberOfDays").getAsInt();
        h.datedDate = h.time.toLocalDate().plusDays(1);
        h.lastDate = h.datedDate.plusDays(days - 1);
        h.intoDate = h.lastDate.plusDays(1);
        BigDecimal income = BigDecimal.valueOf(money).multiply(h.rate).multiply(BigDecimal.valueOf(days));
        if (coupon != null) {
            income = income.add(BigDecimal.valueOf(money).multiply(coupon.amount).multiply(BigDecimal.valueOf(Math.min(days, coupon.rateDay))));
            coupon.used = true;
        }
        h.income = round(income.divide(BigDecimal.valueOf(360), 10, RoundingMode.HALF_UP));
        if (red != null) {
            red.used = true;
        }
        long left = money;
        for (JsonObject b : orders(h.productId)) {
            String orderId = b.get("borrowOrderId").getAsString();
            long take = Math.min(left, fen(b.get("borrowMoney").getAsBigDecimal()) - matched.getOrDefault(orderId, 0L));
            if (take > 0) {
                matched.put(orderId, matched.getOrDefault(orderId, 0L) + take);
                h.matches.add(new String[]{b.get("borrowOrderNo").getAsString(), String.valueOf(take)});
                left -= take;
            }
        }
        investments.add(h);
        u.holdings.add(h);
        record(u, "3", "0", money, h.time);
        message = "投资成功";
        return o("productName", h.productName, "investMoney", yuan(money), "redEnvelopeMoney", yuan(redMoney));
    }

    /** Pays out holdings whose payout day has come: principal and income go back to the balance. */
    private void settle(User u) {
        for (Holding h : u.holdings) {
            if (!h.settled && !LocalDate.now().isBefore(h.intoDate)) {
                h.settled = true;
                u.balance += h.money + h.income;
                record(u, "3", "1", h.money, h.intoDate.atStartOfDay());
                record(u, "3", "2", h.income, h.intoDate.atStartOfDay());
            }
        }
    }

    private JsonElement holdings(User u, JsonObject req) {
        boolean matured = "2".equals(s(req, "type"));
        List<JsonObject> list = new ArrayList<>();
        for (Holding h : u.holdings) {
            if (h.settled == matured) {
                list.add(0, o("investId", h.id, "productName", h.productName, "investMoney", yuan(h.money), "incomeTotal", yuan(h.income),
                        "investTime", h.time.format(DAY), "investLastTime", h.lastDate.format(DAY)));
            }
        }
        return paged(list, req, 10, "userRegularInvestResult");
    }

    private JsonElement holdingDetail(User u, JsonObject req) {
        for (Holding h : u.holdings) {
            if (h.id.equals(s(req, "investId"))) {
                LocalDate today = LocalDate.now();
                int dateType = today.isBefore(h.datedDate) ? 1 : !today.isAfter(h.lastDate) ? 2 : today.isBefore(h.intoDate) ? 3 : 4;
                List<JsonObject> matches = new ArrayList<>();
                for (String[] m : h.matches) {
                    matches.add(o("matchMoney", yuan(Long.parseLong(m[1])), "borrowOrderNo", m[0],
                            "agreementUrl", seed.get("agreementUrl").getAsString() + "?investId=" + h.id + "&borrowOrderNo=" + m[0]));
                }
                return o("currentPage", 1, "lastPage", true, "investBorrowresultList", matches, "userRegularInvestDetailResult",
                        o("productName", h.productName, "timeLength", h.timeLength, "actualRate", h.rate, "investTime", h.time.format(DAY),
                                "investMoney", yuan(h.money), "incomeTotal", yuan(h.income), "investLastTime", h.lastDate.format(DAY),
                                "datedDate", h.datedDate.format(DAY), "intoAccountDate", h.intoDate.format(DAY), "dateType", dateType));
            }
        }
        throw refuse("投资记录不存在");
    }

    // ---- helpers

    private JsonObject product(String id) {
        JsonObject p = products.get(id);
        if (p == null) {
            throw refuse("产品不存在");
        }
        return p;
    }

    private static String id(JsonObject p) {
        return p.get("productId").getAsString();
    }

    private static BigDecimal rate(JsonObject p) {
        return p.get("productRate").getAsBigDecimal().add(p.get("addRate").getAsBigDecimal());
    }

    private static String plain(JsonObject p, String key) {
        return p.get(key).getAsBigDecimal().toPlainString();
    }

    private long remain(JsonObject p) {
        long left = fen(p.get("totalMoney").getAsBigDecimal());
        for (Holding h : investments) {
            if (h.productId.equals(id(p))) {
                left -= h.money;
            }
        }
        return left;
    }

    private static Refused refuse(String message) {
        return new Refused(400, message);
    }

    private static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw refuse("请输入正确的手机号");
        }
        return phone;
    }

    private static String newPassword(String password) {
        if (password.length() < 6) {
            throw refuse("密码不能少于6位");
        }
        return password;
    }

    private static String s(JsonObject req, String key) {
        JsonElement e = req.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int i(JsonObject req, String key) {
        try {
            return Integer.parseInt(s(req, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long fen(BigDecimal yuan) {
        return yuan.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    private static long round(BigDecimal fen) {
        return fen.setScale(0, RoundingMode.HALF_UP).longValue();
    }

    private static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    private static long fenParam(String value, String refusal) {
        try {
            long fen = Long.parseLong(value.trim());
            if (fen > 0) {
                return fen;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw refuse(refusal);
    }

    private static List<JsonElement> list(JsonArray a) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : a) {
            list.add(e);
        }
        return list;
    }

    private static <T> List<T> slice(List<T> all, JsonObject req, int defaultSize) {
        int page = Math.max(1, i(req, "currentPage"));
        int size = i(req, "pageSize") > 0 ? i(req, "pageSize") : defaultSize;
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static JsonObject paged(List<JsonObject> all, JsonObject req, int defaultSize, String key) {
        int page = Math.max(1, i(req, "currentPage"));
        int size = i(req, "pageSize") > 0 ? i(req, "pageSize") : defaultSize;
        return o("currentPage", page, "lastPage", page * size >= all.size(), key, slice(all, req, defaultSize));
    }

    /** A JSON object from key/value pairs; null values are left out. */
    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v != null) {
                o.add((String) kv[k], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
            }
        }
        return o;
    }

    /** A 32x32 orange PNG, the picture behind every img/ address. */
    private static byte[] placeholderPng() {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            for (int y = 0; y < 32; y++) {
                z.write(0);
                for (int x = 0; x < 32; x++) {
                    z.write(new byte[]{(byte) 0xF5, (byte) 0x8A, (byte) 0x3C});
                }
            }
            z.close();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(32);
            d.writeInt(32);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(png);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}

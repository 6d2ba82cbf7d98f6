// Stand-in backend server, part 1: sessions, SMS codes, sign-up and logins, profile, bindings, pages, feedback, uploads.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * The account endpoints of the app's API (the GlobalConstants names that the app's models send: TOKEN, CODE, REGIEST,
 * LOGIN, … OSSTOKEN), on the {@link Store}.
 */
final class AccountApi {
    private static final long SMS_VALID = 10 * 60 * 1000, OSS_VALID = 60 * 60 * 1000;

    private AccountApi() {
    }

    static void register(Router router) {
        router.addOpen("token", AccountApi::token);
        router.add("code", AccountApi::code);
        router.add("regiest", AccountApi::regiest);
        router.add("login", AccountApi::login);
        router.add("loginout", AccountApi::loginOut);
        router.add("updatepassword", AccountApi::updatePassword);
        router.add("updatepasswords", AccountApi::updatePasswords);
        router.add("changephone", AccountApi::changePhone);
        router.add("bindphone", AccountApi::bindPhone);
        router.add("setlogin", AccountApi::setLogin);
        router.add("useraccount", AccountApi::userAccount);
        router.add("userinfo", AccountApi::userInfo);
        router.add("saveuserinfo", AccountApi::saveUserInfo);
        router.add("weixinlogin", c -> socialLogin(c, "wx", c.get("wx_openid"), "微信用户" + fourDigits(), "", 3));
        router.add("qqlogin", c -> socialLogin(c, "qq", c.get("openid"), c.get("nickname"), c.get("avatar_url"),
                "男".equals(c.get("gender")) ? 1 : "女".equals(c.get("gender")) ? 0 : 3));
        router.add("sinalogin", c -> socialLogin(c, "wb", c.get("openid"), "微博用户" + fourDigits(), "", 3));
        router.add("bindwx", c -> bind(c, "wx", c.get("wx_openid"), "30021", "此微信已被使用"));
        router.add("bindqq", c -> bind(c, "qq", c.get("openid"), "30023", "此QQ已被使用"));
        router.add("bindwb", c -> bind(c, "wb", c.get("openid"), "30022", "此微博已被使用"));
        router.add("remevwx", c -> unbind(c, "wx"));
        router.add("remevqq", c -> unbind(c, "qq"));
        router.add("remevwb", c -> unbind(c, "wb"));
        router.add("findrongyunuser", AccountApi::findRongYunUser);
        router.add("aboutus", c -> c.store.seed.get("about"));
        router.add("servicepolicy", c -> page(c, "service-policy"));
        router.add("approval", c -> page(c, "approval-rules"));
        router.add("feedback", AccountApi::feedback);
        router.add("osstoken", AccountApi::ossToken);
    }

    /**
     * Keeps a session whose user is the {@code uid} sent ("" = guest), else starts a guest session; a lost login gives
     * invalidLogin 1. The update fields compare app_ver with seed "update"; the startup call (with uid) shows each seed
     * promotion once per device.
     */
    private static Object token(Call c) {
        String uid = c.get("uid");
        boolean keep = c.session != null && uid.equals(Objects.toString(c.session.uid, ""));
        Store.Session session = keep ? c.session : c.store.newSession();
        JsonObject update = c.store.seed.getAsJsonObject("update");
        String version = c.get("app_ver");
        boolean need = !version.isEmpty() && older(version, update.get("latestVersion").getAsString());
        JsonObject promotion = null;
        for (JsonElement element : c.params.containsKey("uid") ? c.store.seed("promotions") : new JsonArray()) {
            if (promotion == null && c.store.promotionsShown.add(c.get("device_id") + "/" + element.getAsJsonObject().get("sid"))) {
                promotion = element.getAsJsonObject().deepCopy();
                promotion.addProperty("imageUrl", c.store.url(promotion.get("imageUrl").getAsString()));
                promotion.addProperty("targetWebUrl", c.store.url(promotion.get("targetWebUrl").getAsString()));
            }
        }
        return Json.obj("app_token", session.token, "invalidLogin", uid.isEmpty() || keep ? 0 : 1,
                "needUpdate", need ? 1 : 0, "updateMsg", need ? update.get("updateMsg").getAsString() : "",
                "forceUpdate", need && older(version, update.get("minVersion").getAsString()) ? 1 : 0,
                "showPromotion", promotion == null ? 0 : 1, "promotion", promotion != null ? promotion : Json.obj("sid", 0,
                        "imageUrl", "", "shareTitle", "", "target", "", "targetWebUrl", "", "targetNativeType", "", "targetNativeParam", ""));
    }

    /** Whether version {@code a} ("2.1.3") is below {@code b}. */
    private static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Long.parseLong("0" + x[i].replaceAll("\\D", "")) : 0;
            long q = i < y.length ? Long.parseLong("0" + y[i].replaceAll("\\D", "")) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    /** Sends a random code (written to the log, as no SMS can go out): usage 1 sign-up, 2 bind/change, 3 reset. */
    private static Object code(Call c) throws Fail {
        String mobile = c.get("mobile"), usage = c.get("usage");
        Store.User owner = c.store.byMobile(mobile);
        if ("1".equals(usage) && owner != null) {
            throw new Fail("30008", "该手机号已注册");
        } else if ("3".equals(usage) && owner == null) {
            throw new Fail("30010", "该手机号未注册");
        } else if ("2".equals(usage) && owner != null && !Objects.equals(owner.sid, c.uid())) {
            throw new Fail("30000", "该手机号已被绑定");
        }
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        c.store.smsCodes.put(mobile + "/" + usage, new Store.SmsCode(code, System.currentTimeMillis() + SMS_VALID));
        c.store.lastSmsCode.put(mobile, code);
        System.out.println("[stand-in server] SMS to +" + c.get("country_code") + " " + mobile + " (usage " + usage + "): " + code);
        return Json.obj();
    }

    /** Consumes the code sent to the call's mobile for {@code usage}; a wrong or expired one gives 30007. */
    private static void checkCode(Call c, String usage) throws Fail {
        String key = c.get("mobile") + "/" + usage;
        Store.SmsCode sent = c.store.smsCodes.get(key);
        if (sent == null || sent.expires() < System.currentTimeMillis() || !sent.code().equals(c.get("sms_code"))) {
            throw new Fail("30007", "验证码错误");
        }
        c.store.smsCodes.remove(key);
    }

    private static Object regiest(Call c) throws Fail {
        checkCode(c, "1");
        String mobile = c.get("mobile");
        if (c.store.byMobile(mobile) != null) {
            throw new Fail("30008", "该手机号已注册");
        }
        Store.User user = c.store.newUser();
        user.mobile = mobile;
        user.password = c.get("password");
        user.nickName = c.store.uniqueNick("用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        return loggedIn(c, user);
    }

    private static Object login(Call c) throws Fail {
        Store.User user = c.store.byLogin(c.get("loginid"));
        if (user == null || user.password.isEmpty() || !user.password.equals(c.get("password"))) {
            throw new Fail("20001", "账号或密码错误");
        }
        return loggedIn(c, user);
    }

    /** Binds the call's session to {@code user}; the reply LOGIN, REGIEST and the other logins share. */
    private static JsonObject loggedIn(Call c, Store.User user) {
        c.session.uid = user.sid;
        return Json.obj("app_token", c.session.token, "rongcloud_token", "rc-" + user.sid, "user", account(user));
    }

    private static JsonObject account(Store.User user) {
        return Json.obj("sid", user.sid, "loginId", user.loginId, "nickName", user.nickName, "avatarUrl", user.avatarUrl,
                "mobile", user.mobile, "email", user.email, "gender", user.gender);
    }

    private static Object loginOut(Call c) {
        c.store.sessions.remove(c.session.token);
        return Json.obj("app_token", c.store.newSession().token);
    }

    private static Object updatePassword(Call c) throws Fail {
        Store.User user = c.store.byMobile(c.get("mobile"));
        if (user == null) {
            throw new Fail("30010", "该手机号未注册");
        }
        checkCode(c, "3");
        user.password = c.get("password");
        return loggedIn(c, user);
    }

    /** Changes the password and ends this session. */
    private static Object updatePasswords(Call c) throws Fail {
        Store.User user = c.user();
        if (!user.password.equals(c.get("old_pwd"))) {
            throw new Fail("30000", "原密码错误");
        }
        user.password = c.get("new_pwd");
        c.store.sessions.remove(c.session.token);
        return Json.obj();
    }

    private static Object changePhone(Call c) throws Fail {
        Store.User user = c.user();
        if (!user.password.equals(c.get("password"))) {
            throw new Fail("30000", "密码错误");
        }
        setMobile(c, user);
        return Json.obj();
    }

    private static Object bindPhone(Call c) throws Fail {
        Store.User user = c.user();
        if (!c.get("uid").equals(String.valueOf(user.sid))) {
            throw new Fail("40005", "用户不符");
        }
        setMobile(c, user);
        return loggedIn(c, user);
    }

    /** Gives {@code user} the call's mobile after checking its usage-2 code and that nobody else has it. */
    private static void setMobile(Call c, Store.User user) throws Fail {
        checkCode(c, "2");
        Store.User owner = c.store.byMobile(c.get("mobile"));
        if (owner != null && owner != user) {
            throw new Fail("30000", "该手机号已被绑定");
        }
        user.mobile = c.get("mobile");
    }

    /** Sets the login id once: 4–20 letters, digits or "_", not only digits (which would read as a mobile). */
    private static Object setLogin(Call c) throws Fail {
        Store.User user = c.user();
        String loginId = c.get("loginid");
        if (!user.loginId.isEmpty()) {
            throw new Fail("30000", "此账号已经设置过个性账号");
        } else if (!loginId.matches("(?=.*[A-Za-z_])\\w{4,20}")) {
            throw new Fail("40005", "账号须为4-20位字母、数字或下划线");
        } else if (c.store.byLogin(loginId) != null) {
            throw new Fail("40005", "该账号已被占用");
        }
        user.loginId = loginId;
        return Json.obj();
    }

    private static Object userAccount(Call c) throws Fail {
        Store.User user = c.user();
        return Json.obj("loginId", user.loginId, "email", user.email, "mobile", user.mobile,
                "bindQQ", user.openids.containsKey("qq") ? 1 : 0, "bindWeibo", user.openids.containsKey("wb") ? 1 : 0,
                "bindWeixin", user.openids.containsKey("wx") ? 1 : 0);
    }

    private static Object userInfo(Call c) throws Fail {
        Store.User user = c.user();
        return Json.obj("user", account(user), "userExt", Json.obj("intro", user.intro, "birthYear", user.birthYear,
                        "follows", c.store.followCount(user.sid), "followers", c.store.fanCount(user.sid), "approvalVal", user.approvalVal),
                "privilege", Json.obj("approval_article", user.approvalArticle));
    }

    private static Object saveUserInfo(Call c) throws Fail {
        Store.User user = c.user();
        if (c.store.nickTaken(c.get("nick_name"), user)) {
            throw new Fail("30000", "此昵称已经被使用");
        }
        user.avatarUrl = c.get("avatar_url");
        user.nickName = c.get("nick_name");
        user.gender = c.num("gender", 3);
        user.birthYear = c.get("birth_year");
        user.intro = c.get("intro");
        return Json.obj();
    }

    private static int fourDigits() {
        return ThreadLocalRandom.current().nextInt(1000, 10000);
    }

    /** Logs into the user bound to this openid of {@code kind}, made on first use (the third-party token is trusted). */
    private static Object socialLogin(Call c, String kind, String openid, String nickName, String avatarUrl, int gender) throws Fail {
        if (openid.isEmpty()) {
            throw new Fail("30000", "授权失败");
        }
        Store.User user = c.store.users.values().stream().filter(u -> openid.equals(u.openids.get(kind))).findFirst().orElse(null);
        if (user == null) {
            user = c.store.newUser();
            user.nickName = c.store.uniqueNick(nickName);
            user.avatarUrl = avatarUrl.isEmpty() ? user.avatarUrl : avatarUrl;
            user.gender = gender;
            user.openids.put(kind, openid);
        }
        return loggedIn(c, user);
    }

    private static Object bind(Call c, String kind, String openid, String takenCode, String takenMsg) throws Fail {
        Store.User user = c.user();
        if (openid.isEmpty()) {
            throw new Fail("30000", "授权失败");
        } else if (c.store.users.values().stream().anyMatch(u -> u != user && openid.equals(u.openids.get(kind)))) {
            throw new Fail(takenCode, takenMsg);
        }
        user.openids.put(kind, openid);
        return Json.obj();
    }

    private static Object unbind(Call c, String kind) throws Fail {
        Store.User user = c.user();
        if (user.mobile.isEmpty()) {
            throw new Fail("30025", "请先绑定手机号");
        }
        user.openids.remove(kind);
        return Json.obj();
    }

    private static Object findRongYunUser(Call c) throws Fail {
        Store.User user = c.store.user(c.get("rc_id"));
        return Json.obj("rongcloudUid", String.valueOf(user.sid), "nickName", user.nickName, "avatarUrl", user.avatarUrl);
    }

    /** A seed page served at /pages/{name}, with its share block. */
    private static Object page(Call c, String name) {
        JsonObject page = c.store.seed.getAsJsonObject("pages").getAsJsonObject(name);
        String url = c.store.base + "/pages/" + name;
        return Json.obj("url", url, "webShare", Json.obj("url", url, "title", page.get("title").getAsString(),
                "msg", page.get("summary").getAsString(), "img", c.store.base + "/img/page-" + name + ".png"));
    }

    private static Object feedback(Call c) {
        String images = c.get("attach_imgs");
        c.store.feedback.add(Json.obj("uid", Objects.requireNonNullElse(c.uid(), 0), "msg", c.get("msg"),
                "attach_imgs", images.isEmpty() ? new JsonArray() : new JsonParser().parse(images), "app_ver", c.get("app_ver"),
                "test_copy", c.get("test_copy"), "createDt", System.currentTimeMillis()));
        return Json.obj();
    }

    /** Mints upload credentials for an hour; the storage stand-in ({@link Web}) takes uploads signed with them. */
    private static Object ossToken(Call c) {
        String securityToken = UUID.randomUUID().toString();
        long expires = System.currentTimeMillis() + OSS_VALID;
        c.store.ossTokens.put(securityToken, expires);
        return Json.obj("credentials", Json.obj("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""),
                "accessKeySecret", UUID.randomUUID().toString().replace("-", ""), "securityToken", securityToken,
                "expiration", Instant.ofEpochMilli(expires).toString()));
    }
}

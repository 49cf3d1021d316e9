// Stand-in backend: the visitor's account (captcha, SMS code, login, user info, face recognition,
// business-card analysis), the registration and terms pages, the splash ad page and the APK file.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

class AccountEndpoints {

    private static final String CAPTCHA_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    static void register(final StandInServer s) {
        final Random random = new Random();
        // The captcha of each session and the SMS code of each phone.
        final Map<String, String> captchas = new HashMap<>();
        final Map<String, String> smsCodes = new HashMap<>();

        // A new captcha for the session: its image as Base64 PNG, its text to the outbox.
        s.api("account/graphicCode", false, req -> {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                text.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
            }
            captchas.put(req.session.token, text.toString());
            s.send("captcha", req.session.token, text.toString());
            return Base64.getEncoder().encodeToString(captchaPng(text.toString()));
        });

        s.api("account/smsCode", false, req -> {
            String phone = req.str("phoneNumber");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new StandInServer.Fail("手机号格式不正确");
            }
            String captcha = captchas.remove(req.session.token);
            if (captcha == null || !captcha.equalsIgnoreCase(req.str("graphicCode"))) {
                throw new StandInServer.Fail("2001", "图形验证码错误");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            s.send("sms", phone, code);
            return null;
        });

        // The phone's user, created on first login; a new session token goes back in the header.
        s.api("account/login", false, req -> {
            String phone = req.str("phoneNumber");
            String code = smsCodes.get(phone);
            if (code == null || !code.equals(req.str("smsCode"))) {
                throw new StandInServer.Fail("短信验证码错误");
            }
            smsCodes.remove(phone);
            JsonObject user = null;
            for (JsonElement e : users(s)) {
                if (phone.equals(str(e.getAsJsonObject(), "psjMobile"))) {
                    user = e.getAsJsonObject();
                }
            }
            if (user == null) {
                user = new JsonObject();
                user.addProperty("id", "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 8));
                user.addProperty("psjMobile", phone);
                user.addProperty("registered", false);
                user.addProperty("imUserName", "v" + phone);
                users(s).add(user);
            }
            req.login(str(user, "id"));
            return CoreEndpoints.withHost(user, req.baseUrl());
        });

        // The session's user; fields sent along are changed first.
        s.api("user/update", true, req -> {
            JsonObject user = user(s, req);
            for (Map.Entry<String, JsonElement> e : req.params.entrySet()) {
                if (!e.getKey().equals("exhibitionId") && !e.getKey().equals("id")) {
                    user.add(e.getKey(), e.getValue());
                }
            }
            return CoreEndpoints.withHost(user, req.baseUrl());
        });

        // Recognises a face when enough of the uploaded photo is skin-coloured; it becomes the user's face.
        s.api("user/faceVerify", true, req -> {
            String url = req.str("imgUrl");
            BufferedImage image = image(s, url);
            int skin = 0;
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    int rgb = image.getRGB(x, y);
                    int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
                    if (r > 95 && g > 40 && b > 20 && r > g && r > b && r - Math.min(g, b) > 15) {
                        skin++;
                    }
                }
            }
            if (skin * 10 < image.getWidth() * image.getHeight()) {
                throw new StandInServer.Fail("未识别到人脸，请上传本人正面照片");
            }
            user(s, req).addProperty("faceIcon", url);
            return null;
        });

        // The card photo becomes the user's card; the user is registered and gets a visitor card.
        s.api("user/cardAnalyze", true, req -> {
            String url = req.str("url");
            image(s, url);
            JsonObject user = user(s, req);
            user.addProperty("psjCardUrl", url);
            register(user);
            return CoreEndpoints.withHost(user, req.baseUrl());
        });

        s.page("page/terms", req -> html("隐私条款", "<p>我们仅为展会服务收集您的手机号、姓名、公司和照片，不向第三方提供。</p>"));
        s.page("page/ad", req -> html("展会导览", "<p>欢迎参观国际时装展。</p>"));
        // The registration form of the visitor named by Token; sending it registers them.
        s.page("page/webTag", req -> {
            StandInServer.Session session = s.session(req.str("Token"));
            if (session == null || session.userId == null) {
                throw new StandInServer.Fail("登录超时，请重新登录");
            }
            JsonObject user = user(s, session.userId);
            if (req.str("psjName") == null) {
                return html("观众登记", "<form method='post' action='webTag'>"
                        + "<input type='hidden' name='Token' value='" + session.token + "'>"
                        + "<p>姓名 <input name='psjName' value='" + nz(str(user, "psjName")) + "'></p>"
                        + "<p>公司 <input name='psjComName' value='" + nz(str(user, "psjComName")) + "'></p>"
                        + "<p><button>提交</button></p></form>");
            }
            user.addProperty("psjName", req.str("psjName"));
            user.addProperty("psjComName", req.str("psjComName"));
            register(user);
            return "<script>location.href='webTag/done';</script>";
        });
        s.page("page/webTag/done", req -> html("登记完成", "<p>登记完成</p>"));
        // The newer version's package: 256 KB, enough for several progress steps.
        s.page("apk/visitor.apk", req -> {
            StringBuilder apk = new StringBuilder();
            while (apk.length() < 256 * 1024) {
                apk.append("visitor-apk-");
            }
            return apk.toString();
        });
    }

    private static void register(JsonObject user) {
        user.addProperty("registered", true);
        if (nz(str(user, "psjVisitorCard")).isEmpty()) {
            user.addProperty("psjVisitorCard", "V" + String.valueOf(System.nanoTime()).substring(0, 8));
        }
    }

    private static BufferedImage image(StandInServer s, String url) throws StandInServer.Fail {
        byte[] bytes = url == null ? null : s.file(url);
        if (bytes == null) {
            throw new StandInServer.Fail("图片不存在");
        }
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            if (image == null) {
                throw new StandInServer.Fail("无法识别图片");
            }
            return image;
        } catch (IOException e) {
            throw new StandInServer.Fail("无法识别图片");
        }
    }

    private static byte[] captchaPng(String text) {
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEF2F8));
        g.fillRect(0, 0, 120, 48);
        g.setColor(new Color(0x124A98));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        g.drawString(text, 14, 36);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static JsonArray users(StandInServer s) {
        return s.data("users").getAsJsonArray();
    }

    private static JsonObject user(StandInServer s, StandInServer.Req req) {
        return user(s, req.session.userId);
    }

    private static JsonObject user(StandInServer s, String id) {
        for (JsonElement e : users(s)) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no user " + id);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }
}

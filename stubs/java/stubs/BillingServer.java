/*
 * Stand-in for the DPay billing and sign-in server (http://billing.example/phone/index.php), which
 * can't be had here. It reads the request header (type, session id), never the body: that is
 * 3DES-encrypted under a key sent under an RSA key nobody has. So it answers from the type, the
 * session and its own state: sessions, the uin each logged in, a small catalogue, and a balance of 0
 * (unpaid) unless a test sets one. It also serves the pages and placeholder images its answers name.
 */
package stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static stubs.StandIns.array;
import static stubs.StandIns.json;

public final class BillingServer {
    static final String BASE = "http://billing.example/phone/";
    static final String IMAGES = "http://billing.example/img/";

    record Category(int id, String name, String desc) {
    }

    record Goods(int id, String name, int type, int category, float price, float promotion) {
    }

    static final List<Category> CATEGORIES = List.of(
            new Category(1, "道具", "消耗型道具"),
            new Category(2, "功能", "一次购买，永久有效"),
            new Category(3, "礼包", "超值礼包"));

    /** The game buys 166 to 177 by id; a promotion price of 0 means none. */
    static final List<Goods> GOODS = List.of(
            new Goods(166, "正式版激活", 2, 2, 4f, 0f),
            new Goods(167, "双倍经验", 3, 2, 2f, 0f),
            new Goods(168, "秘籍技能", 2, 2, 2f, 0f),
            new Goods(169, "能量无限", 3, 2, 2f, 0f),
            new Goods(171, "锻造大礼包", 1, 3, 4f, 3f),
            new Goods(173, "行动药水", 1, 1, 1f, 0f),
            new Goods(174, "金币", 1, 1, 2f, 0f),
            new Goods(175, "复活", 1, 1, 1f, 0f),
            new Goods(176, "超值大礼包", 1, 3, 6f, 5f),
            new Goods(177, "锻造石", 1, 1, 2f, 0f),
            new Goods(180, "月卡", 3, 3, 10f, 8f),
            new Goods(181, "体力药水", 1, 1, 1f, 0f));

    /** A client session: the uin logged in now (0: none) and the account it last used. */
    private static final class Session {
        int uin;
        int account;
    }

    private final Random random = new Random();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<Integer, int[]> failures = new HashMap<>();
    private final List<Integer> received = new ArrayList<>();
    private int nextUin;
    private int nextName;
    private int nextTopUp;
    private float balance;
    private boolean topUpPaid;
    private int goodsById;

    BillingServer() {
        reset();
    }

    public synchronized void reset() {
        sessions.clear();
        failures.clear();
        received.clear();
        nextUin = 10001;
        nextName = 100001;
        nextTopUp = 1;
        balance = 0;
        topUpPaid = false;
        goodsById = 0;
    }

    /** The catalogue goods that a goods-by-id request (type 13) answers; 0: none (an empty list). */
    public synchronized void setGoodsById(int pid) {
        this.goodsById = pid;
    }

    /** The balance every account has (present_total); above 0, orders succeed. */
    public synchronized void setBalance(float balance) {
        this.balance = balance;
    }

    /** Whether a top-up status query (type 7) answers paid (1) rather than failed (2). */
    public synchronized void setTopUpPaid(boolean paid) {
        this.topUpPaid = paid;
    }

    /** The next request of this type answers this result code. */
    public void failNext(int type, int resultCode) {
        failNext(type, resultCode, 0);
    }

    /** As above, with error_pid (read on 912 and 12008 by an order) when errorPid is not 0. */
    public synchronized void failNext(int type, int resultCode, int errorPid) {
        failures.put(type, new int[] {resultCode, errorPid});
    }

    /** The request types received, oldest first, handshakes included. */
    public synchronized List<Integer> receivedTypes() {
        return new ArrayList<>(received);
    }

    StandIns.Reply handle(String path, byte[] body) {
        if ("/phone/index.php".equals(path)) {
            return new StandIns.Reply(200, "application/octet-stream", request(body));
        } else if ("/phone/policy.html".equals(path)) {
            return page("用户协议", "<p>使用本服务即表示您同意本协议。</p>");
        } else if ("/phone/pay.html".equals(path)) {
            return page("充值", "<p><a href=\"http://pay.service.example/phone/index.php/Recharge/finish\">完成支付</a></p>");
        } else if ("/phone/index.php/Recharge/finish".equals(path)) {
            return page("充值", "<p>请返回应用查看结果。</p>");
        } else if (path.startsWith("/img/") && path.endsWith(".png")) {
            return new StandIns.Reply(200, "image/png", png(path.hashCode() & 0xffffff));
        }
        return StandIns.Reply.notFound();
    }

    private static StandIns.Reply page(String title, String content) {
        return StandIns.Reply.text("text/html; charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>"
                + title + "</title></head><body><h1>" + title + "</h1>" + content + "</body></html>");
    }

    /**
     * Request: short sequence, int body length, short version, short type, the device/session id
     * (32 bytes), byte encrypt type, 21 header bytes, body. The id is what is left besides the 32
     * fixed bytes and the body.
     */
    private byte[] request(byte[] bytes) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
            in.readShort();
            int length = in.readInt();
            in.readShort();
            int type = in.readShort();
            // The id length comes from the sizes, not from a field. For a 100-byte request whose
            // int says the body is 36 bytes, the id is 100 - 36 - 32 = 32 bytes. The body after it
            // is never read, so whatever the client asked for in it has no effect on the answer.
            byte[] id = new byte[bytes.length - length - 32];
            in.readFully(id);
            return answer(type, new String(id, StandardCharsets.US_ASCII));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private synchronized byte[] answer(int type, String sessionId) {
        received.add(type);
        if (type != 1 && !sessions.containsKey(sessionId)) {
            return frame(type, 8, "{}");
        }
        // A queued failure is removed when it is used, so failNext changes only the next request
        // of that type. It is checked after the session test, so a request with an unknown session
        // still answers 8 and leaves the failure queued.
        int[] failure = failures.remove(type);
        if (failure != null) {
            return frame(type, failure[0], failure[1] == 0 ? "{}" : json("error_pid", String.valueOf(failure[1])));
        }
        Session session = sessions.get(sessionId);
        switch (type) {
            case 1:
                String id = UUID.randomUUID().toString().replace("-", "");
                sessions.put(id, new Session());
                return frame(type, 0, json("sessionid", id));
            case 2:
                // No name or password is checked, because they are in the unread body. A login
                // reuses the session's last account, so logging in again after a logout (16 clears
                // only uin) gives the same uin, while registration (3) always takes a new one.
                session.uin = session.account != 0 ? session.account : nextUin++;
                session.account = session.uin;
                return frame(type, 0, user(session.uin));
            case 3:
                session.uin = nextUin++;
                session.account = session.uin;
                return frame(type, 0, user(session.uin));
            case 5:
                return frame(type, session.uin == 0 ? 903 : 0, "{}");
            case 6:
                return frame(type, 0, json("token", BASE + "pay.html?order=" + nextTopUp++, "paystatus", 0, "extra", ""));
            case 7:
                return frame(type, 0, json("paystatus", topUpPaid ? 1 : 2, "extra", ""));
            case 8:
                List<String> categories = new ArrayList<>();
                for (Category c : CATEGORIES) {
                    categories.add(json("pcid", c.id(), "pcname", c.name(), "pcimage", IMAGES + "category" + c.id() + ".png",
                            "pcdesc", c.desc()));
                }
                return frame(type, 0, json("total", categories.size(), "list", array(categories)));
            case 9:
                List<String> page = new ArrayList<>();
                for (Goods g : GOODS) {
                    page.add(json("pid", g.id(), "pname", g.name(), "image", IMAGES + "goods" + g.id() + ".png",
                            "prices", g.price(), "special", g.promotion()));
                }
                return frame(type, 0, json("total", page.size(), "list", array(page)));
            case 12:
                if (session.uin == 0) {
                    return frame(type, 903, "{}");
                }
                if (balance <= 0) {
                    return frame(type, 12001, "{}");
                }
                return frame(type, 0, json("amount", 0f, "uin", session.uin, "status", 1, "consume_total", 0f,
                        "recharge_total", 0f, "present_total", balance, "pinfo", array(List.of())));
            case 13:
                // The ids asked for are in the encrypted body, so a test names the goods to answer.
                List<String> named = new ArrayList<>();
                for (Goods g : GOODS) {
                    if (g.id() == goodsById) {
                        Category c = CATEGORIES.get(g.category() - 1);
                        named.add(json("pid", g.id(), "pname", g.name(), "ptype", g.type(), "pcid", c.id(),
                                "pcname", c.name(), "pimage", IMAGES + "goods" + g.id() + ".png", "pdesc", c.desc(),
                                "price", g.price(), "ppromotionprice", g.promotion(), "puint", "个", "plocalhost", 0));
                    }
                }
                return frame(type, 0, json("total", named.size(), "list", array(named)));
            case 14:
                return frame(type, 0, json("total", 1, "list", array(List.of(
                        json("mes_id", 1, "mes_title", "欢迎", "mes_content", "欢迎使用DPay。")))));
            case 16:
                session.uin = 0;
                return frame(type, 0, "{}");
            case 15:
            case 17:
            case 20:
                return frame(type, 0, "{}");
            case 18:
                return frame(type, 0, json("total", 2, "list", array(List.of(
                        json("paymentid", 1, "paymenttype", 1, "payname", "网银支付", "payimage", IMAGES + "pay1.png"),
                        json("paymentid", 2, "paymenttype", 2, "payname", "充值卡", "payimage", IMAGES + "pay2.png")))));
            case 19:
                return frame(type, 0, json("uname", "dp" + nextName++));
            case 23:
                return frame(type, 0, json("app_id", 1001, "app_name", "Yayo", "version_name", "1.0",
                        "small_icon", IMAGES + "icon_small.png", "big_icon", IMAGES + "icon_big.png",
                        "app_copyright", "Example Games Ltd.", "currency_type", 1, "currency_name", "D币",
                        "currency_unit", "个", "currency_proportion", 10));
            case 24:
                return frame(type, 0, json("version", "2.0", "copyright", "Example Games Ltd."));
            case 27:
                if (session.uin == 0) {
                    return frame(type, 903, "{}");
                }
                return frame(type, 0, json("uin", session.uin, "consume_total", 0f, "recharge_total", 0f,
                        "present_total", balance));
            case 28:
                return frame(type, 0, json("url", BASE + "policy.html"));
            default:
                return frame(type, 9, "{}");
        }
    }

    private String user(int uin) {
        return json("uin", uin, "consume_total", 0f, "recharge_total", 0f, "present_total", balance,
                "ustatus", 1, "email", "", "estatus", 0);
    }

    /**
     * Response: short random, int length, byte entry type (0: plain), int result code, short
     * interface index (the request type), 19 padding bytes, then the Base64 text of the JSON.
     */
    private byte[] frame(int type, int result, String json) {
        byte[] body = Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeShort(random.nextInt(Short.MAX_VALUE));
            out.writeInt(body.length);
            out.writeByte(0);
            out.writeInt(result);
            out.writeShort(type);
            out.write(new byte[19]);
            out.write(body);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    /** A 16x16 PNG of one colour. */
    static byte[] png(int rgb) {
        int size = 16;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int i = 0; i < raw.length; i++) {
            int x = i % (1 + size * 3);
            // Each row is 49 bytes: filter byte 0, then 16 pixels of red, green and blue. For x =
            // 1 the shift is 16 (red, bits 16-23 of rgb), and for x = 3 it is 0 (blue).
            raw[i] = x == 0 ? 0 : (byte) (rgb >> (8 * (2 - (x - 1) % 3)));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[] {8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(data)) {
                z.write(raw);
            }
            chunk(out, "IDAT", data.toByteArray());
            chunk(out, "IEND", new byte[0]);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String name, byte[] data) throws IOException {
        byte[] tag = name.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(tag);
        crc.update(data);
        out.writeInt(data.length);
        out.write(tag);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}

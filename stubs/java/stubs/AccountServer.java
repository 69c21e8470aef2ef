/*
 * Stand-in for the game's account server (http://game-server.example/network.php), which can't be
 * had here. It reads the URL-encoded XML that SyncTask posts and answers URL-encoded text of two
 * characters the client drops plus the 9-digit user id: the id the client sent if it is one,
 * otherwise a new one. The game sends 888888888 while it has no saved id (YayoGameMidlet.onCreate),
 * so that value is no id here and gets a new one too.
 */
package stubs;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AccountServer {
    private static final Pattern USER_ID = Pattern.compile("<UserId>(.*?)</UserId>");
    /** The game's own "no id yet" value. */
    private static final String NO_ID = "888888888";

    private final List<String> requests = new ArrayList<>();
    private final List<String> issuedIds = new ArrayList<>();
    private int nextId = 100000001;

    synchronized StandIns.Reply handle(String path, byte[] body) {
        if (!"/network.php".equals(path)) {
            return StandIns.Reply.notFound();
        }
        String xml = URLDecoder.decode(new String(body, StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        requests.add(xml);
        Matcher m = USER_ID.matcher(xml);
        String id = m.find() ? m.group(1) : "";
        if (!id.matches("\\d{9}") || NO_ID.equals(id)) {
            id = String.valueOf(nextId++);
            issuedIds.add(id);
        }
        return StandIns.Reply.text("text/plain; charset=UTF-8", URLEncoder.encode("ok" + id, StandardCharsets.UTF_8));
    }

    /** The XML bodies received, URL-decoded, oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The new user ids handed out, oldest first. */
    public synchronized List<String> issuedIds() {
        return new ArrayList<>(issuedIds);
    }

    public synchronized void reset() {
        requests.clear();
        issuedIds.clear();
        nextId = 100000001;
    }
}

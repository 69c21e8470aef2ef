/*
 * Stand-in for the stats server (http://203.0.113.10/stats/index.php?/ums/...), which can't be had
 * here. It keeps every upload (the /ums/... path and the body) and answers HTTP 200, which
 * NetworkUploader takes as success.
 */
package stubs;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class StatsServer {
    /** One upload: the path after "?" (such as /ums/uploadLog) and the body as text. */
    public record Upload(String path, String body) {
    }

    private final List<Upload> uploads = new ArrayList<>();

    synchronized StandIns.Reply handle(String path, String query, byte[] body) {
        if (!"/stats/index.php".equals(path)) {
            return StandIns.Reply.notFound();
        }
        uploads.add(new Upload(query == null ? "" : query, new String(body, StandardCharsets.UTF_8)));
        return StandIns.Reply.text("application/json", StandIns.json("flag", 1, "msg", "ok"));
    }

    /** What was uploaded, oldest first. */
    public synchronized List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    public synchronized void reset() {
        uploads.clear();
    }
}

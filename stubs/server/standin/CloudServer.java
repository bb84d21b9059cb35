package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the cloud red-packet API. Each rob takes a random score out of what is left in the
 * packet (status 1 once it is empty); a rob that comes sooner after the same user's last scored
 * rob than the packet's sensitivity allows is answered with code -1046. Each user's total is kept
 * and the rank list is served from the totals. Loopback, on a port the run chooses.
 */
public class CloudServer implements Closeable {
    private final MockWebServer server = new MockWebServer();
    private final Map<Integer, RedPacket> redPackets = new ConcurrentHashMap<>();
    private final Random random = new Random();

    private static class RedPacket {
        int left;
        long sensitivityMillis;
        final Map<String, Long> lastRob = new ConcurrentHashMap<>();
        final Map<String, JsonObject> totals = new ConcurrentHashMap<>();
    }

    public CloudServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                switch (url.encodedPath()) {
                    case "/red_packet/rob":
                        HttpUrl form = url.newBuilder().encodedQuery(request.getBody().readUtf8()).build();
                        return rob(redPackets.get(Integer.parseInt(form.queryParameter("id"))),
                                form.queryParameter("user_id"), form.queryParameter("user_name"));
                    case "/red_packet/rank_list":
                        return rankList(redPackets.get(Integer.parseInt(url.queryParameter("id"))));
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
    }

    public void addRedPacket(int id, int amount, float sensitivity) {
        RedPacket redPacket = new RedPacket();
        redPacket.left = amount;
        redPacket.sensitivityMillis = (long) (sensitivity * 1000);
        redPackets.put(id, redPacket);
    }

    private MockResponse rob(RedPacket redPacket, String userId, String userName) {
        if (redPacket == null) return answer(1, "no such red packet", null);
        synchronized (redPacket) {
            long now = System.currentTimeMillis();
            Long last = redPacket.lastRob.get(userId);
            if (last != null && now - last < redPacket.sensitivityMillis) return answer(-1046, "robbed too fast", null);
            JsonObject data = new JsonObject();
            int score = redPacket.left == 0 ? 0 : 1 + random.nextInt(Math.min(redPacket.left, 10));
            data.addProperty("status", score == 0 ? 1 : 0);
            data.addProperty("score_amount", score);
            if (score > 0) {
                redPacket.left -= score;
                redPacket.lastRob.put(userId, now);
                JsonObject total = redPacket.totals.computeIfAbsent(userId, id -> new JsonObject());
                total.addProperty("user_id", userId);
                total.addProperty("user_name", userName);
                total.addProperty("score_amount", score + (total.has("score_amount") ? total.get("score_amount").getAsInt() : 0));
            }
            return answer(0, null, data);
        }
    }

    private MockResponse rankList(RedPacket redPacket) {
        if (redPacket == null) return answer(1, "no such red packet", null);
        List<JsonObject> totals;
        synchronized (redPacket) {
            totals = new ArrayList<>(redPacket.totals.values());
        }
        totals.sort((a, b) -> b.get("score_amount").getAsInt() - a.get("score_amount").getAsInt());
        JsonArray list = new JsonArray();
        totals.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("list", list);
        return answer(0, null, data);
    }

    private MockResponse answer(int code, String msg, JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    public String getUrl() {
        return server.url("/").toString();
    }

    public RecordedRequest takeRequest() throws InterruptedException {
        return server.takeRequest();
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }
}

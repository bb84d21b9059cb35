/*
 * Connects each test to a local room server, a cloud server and a teacher WebSocket, and drives
 * the main looper and a virtual Rx clock. The constructor hooks Rx's computation scheduler and
 * connects the teacher; enter then starts screens that join the same room. send pushes a teacher
 * frame plus a sync marker and blocks until every screen has counted the marker. receivedFrame,
 * advance and await poll or drive the main looper. Create it before any screen and close it after,
 * since close undoes the Rx hook.
 */
package com.baijiayun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baijiayun.liveuibase.base.LiveRoomBaseActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import standin.CloudServer;
import standin.RoomServer;

/**
 * The stand-in servers, screens entered into them, and the teacher: another client of the room
 * whose frames every screen has handled when send returns. Rx timers run on virtual time.
 */
public class TestRoom implements Closeable {
    /**
     * Every computation-scheduler timer lands here and fires only when advance moves virtual time.
     */
    public final TestScheduler scheduler = new TestScheduler();
    public final RoomServer server = new RoomServer();
    public final CloudServer cloud = new CloudServer();
    /**
     * Holds every frame the room relays to the teacher, including the teacher's own echoed frames.
     * It is written on OkHttp's listener thread and read by the test thread, hence the
     * copy-on-write list.
     */
    public final List<JsonObject> received = new CopyOnWriteArrayList<>();
    /**
     * Counts sync frames seen, summed over all screens; send compares it with expected.
     */
    private final AtomicInteger synced = new AtomicInteger();
    /**
     * expected is the running total of syncs owed: each send adds the current screen count. For
     * example, one screen and three sends give 3; entering a second screen and sending once more
     * gives 5.
     */
    private int screens, expected;
    private final WebSocket teacher;

    public TestRoom() throws IOException {
        // This must happen before any screen starts, so that timers created by the screens use the
        // virtual clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        teacher = new OkHttpClient().newWebSocket(new Request.Builder().url(server.getUrl()).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received.add(JsonParser.parseString(text).getAsJsonObject());
            }
        });
        // The teacher is the first client, so later counts are the number of screens plus one.
        await(() -> server.getClientCount() == 1);
    }

    /** Extras after the user come in pairs: name, value. */
    public <T extends LiveRoomBaseActivity> T enter(Class<T> screen, String userId, String userType, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(LiveRoomBaseActivity.EXTRA_ROOM_URL, server.getUrl())
                .putExtra(LiveRoomBaseActivity.EXTRA_CLOUD_URL, cloud.getUrl())
                .putExtra(LiveRoomBaseActivity.EXTRA_USER_ID, userId)
                .putExtra(LiveRoomBaseActivity.EXTRA_USER_NAME, "name-" + userId)
                .putExtra(LiveRoomBaseActivity.EXTRA_USER_TYPE, userType);
        // Pairs are read as name, value. An odd count throws ArrayIndexOutOfBoundsException, and a
        // value that is not a Boolean, Integer or String throws ClassCastException.
        for (int i = 0; i < extras.length; i += 2) {
            Object value = extras[i + 1];
            if (value instanceof Boolean) intent.putExtra((String) extras[i], (Boolean) value);
            else if (value instanceof Integer) intent.putExtra((String) extras[i], (Integer) value);
            else intent.putExtra((String) extras[i], (String) value);
        }
        // setup drives the activity through create, start and resume, then waits for the screen's
        // socket to join.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Every screen counts the teacher's sync frames, which is what send waits on.
        activity.getLiveRoom().getObservableOf("sync").subscribe(it -> synced.incrementAndGet());
        screens++;
        await(() -> server.getClientCount() == screens + 1);
        return activity;
    }

    /** A frame of the teacher, in lenient JSON: {message_type:'class_start'}. */
    public void send(String frame) {
        teacher.send(frame);
        // The room relays frames in one order, so once a screen sees this sync it has already
        // handled the frame before it.
        teacher.send("{message_type:'sync'}");
        expected += screens;
        await(() -> synced.get() == expected);
    }

    public JsonObject receivedFrame(String messageType) {
        JsonObject[] found = new JsonObject[1];
        // Returns the latest matching frame, waiting until at least one exists; the array carries
        // it out of the lambda. A frame without message_type makes get return null and throws.
        await(() -> received.stream().filter(it -> it.get("message_type").getAsString().equals(messageType))
                .reduce((a, b) -> b).map(it -> found[0] = it).isPresent());
        return found[0];
    }

    public void advance(long millis) {
        // Moves virtual time, running every Rx action due by then.
        scheduler.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
        // Delivers what those actions posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // Timers that the main thread started at the time reached.
        scheduler.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void await(BooleanSupplier condition) {
        // Polls up to 500 times, 10 ms apart, so roughly five seconds before failing with "timed
        // out". The looper is idled each round so main-thread work can make the condition true.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                // One more idle runs whatever the satisfying event posted.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Override
    public void close() throws IOException {
        // 1000 is the WebSocket normal-closure code.
        teacher.close(1000, null);
        server.close();
        cloud.close();
        // Removes the computation-scheduler hook, so the next test's TestScheduler starts clean.
        RxJavaPlugins.reset();
    }
}

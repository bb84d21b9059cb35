/*
 * Robolectric tests that open the two live screens in a fresh TestRoom and check that their view
 * bindings match the views the activities actually show. They also call the
 * ApiCompat$$ExternalSyntheticApiModelOutline0 overloads on the running SDK and check the objects
 * that come back. Each test gets its own room from the field, and close tears it down after every
 * test.
 */
package com.baijiayun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Notification;
import android.app.NotificationChannelGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Icon;
import android.os.Handler;
import android.os.LocaleList;
import android.view.View;
import android.view.ViewGroup;

import com.baijiayun.liveshow.ui.LiveShowActivity;
import com.baijiayun.liveshow.ui.databinding.BjyShowActivityLiveShowBinding;
import com.baijiayun.liveuiee.LiveRoomActivity;
import com.baijiayun.liveuiee.R;
import com.baijiayun.liveuiee.databinding.BjyEeActivityLiveRoomBinding;
import com.xiaomi.push.dw;

import io.dcloud.compat.ApiCompat$$ExternalSyntheticApiModelOutline0;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * JUnit builds a new instance for every test method, so each test connects its own teacher
     * socket and servers and hooks Rx again.
     */
    private final TestRoom room = new TestRoom();

    /**
     * Java requires this throws clause: the field initializer can throw TestRoom's checked
     * IOException, so every constructor must declare it.
     */
    public ScreensTest() throws Exception {
    }

    @After
    public void close() throws Exception {
        // Without this, the sockets and the Rx scheduler hook would leak into the next test.
        room.close();
    }

    @Test
    public void liveRoomScreenBindsEveryViewAndNamesAMissingOne() {
        LiveRoomActivity activity = room.enter(LiveRoomActivity.class, "s1", "Student");
        BjyEeActivityLiveRoomBinding binding = activity.binding;
        // The binding root must be the view the activity handed to setContentView, which is the
        // first child of the framework's content frame.
        assertSame(binding.getRoot(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // The layout's root view carries the root-container id, so both binding fields must point
        // at the same object.
        assertSame(binding.getRoot(), binding.activityLiveEeRoomRootContainer);
        assertEquals(R.id.live_toolbox_layer, binding.liveToolboxLayer.getId());
        assertEquals(R.id.shop_menu_iv, binding.shopMenuIv.getId());

        // This inflates a separate copy with no parent, so removing award_view leaves the running
        // screen untouched. removeView only takes out a direct child of the root, so award_view
        // must sit directly under it, or bind succeeds and fail() trips.
        View layout = activity.getLayoutInflater().inflate(R.layout.bjy_ee_activity_live_room, null);
        ((ViewGroup) layout).removeView(layout.findViewById(R.id.award_view));
        try {
            BjyEeActivityLiveRoomBinding.bind(layout);
            fail();
        } catch (NullPointerException e) {
            // Generated bind methods build this message from the full resource name,
            // package:id/entry.
            assertEquals("Missing required view with ID: com.baijiayun.liveuiee:id/award_view", e.getMessage());
        }
    }

    @Test
    public void liveShowScreenBindsItsIncludedLayouts() {
        LiveShowActivity activity = room.enter(LiveShowActivity.class, "s1", "Student");
        BjyShowActivityLiveShowBinding binding = activity.binding;
        assertSame(binding.getRoot(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // Each nested binding's root must be the view the activity finds under that id, so the id
        // sits on the included root.
        assertSame(activity.findViewById(R.id.featureContainer), binding.featureContainer.getRoot());
        assertSame(activity.findViewById(R.id.placeHolderContainer), binding.placeHolderContainer.getRoot());
        assertSame(activity.findViewById(R.id.top_header_layout), binding.topHeaderLayout.getRoot());
        // A Student entering this screen must not see the start-class button.
        assertEquals(View.GONE, binding.btnStartClass.getVisibility());
    }

    @Test
    public void apiHelpersRunOnThisSdk() {
        LiveRoomActivity activity = room.enter(LiveRoomActivity.class, "s1", "Student");
        // onReceive runs on the main looper, which await keeps idling, so the list is only touched
        // there.
        List<String> heard = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        };
        ApiCompat$$ExternalSyntheticApiModelOutline0.m(activity, receiver, new IntentFilter("one"), Context.RECEIVER_NOT_EXPORTED);
        ApiCompat$$ExternalSyntheticApiModelOutline0.m(activity, receiver, new IntentFilter("two"), null, new Handler(activity.getMainLooper()), Context.RECEIVER_NOT_EXPORTED);
        // setPackage limits each broadcast to this app's own receivers.
        activity.sendBroadcast(new Intent("one").setPackage(activity.getPackageName()));
        activity.sendBroadcast(new Intent("two").setPackage(activity.getPackageName()));
        // Deliveries are queued on the main looper, and await idles it until both are in. The
        // order then matches the order of the sends.
        TestRoom.await(() -> heard.size() == 2);
        assertEquals(List.of("one", "two"), heard);

        Icon icon = Icon.createWithResource(activity, R.drawable.bjy_base_red_packet);
        Notification notification = ApiCompat$$ExternalSyntheticApiModelOutline0.m(new dw(activity, "channel"), icon).build();
        // assertSame requires the very Icon object, not an equal copy, to end up as the
        // notification's small icon.
        assertSame(icon, notification.getSmallIcon());

        LocaleList locales = ApiCompat$$ExternalSyntheticApiModelOutline0.m(new Locale[]{Locale.FRENCH, Locale.GERMAN});
        // Index 1 being German checks that the array order is kept.
        assertEquals(Locale.GERMAN, locales.get(1));
        assertEquals("/a", ApiCompat$$ExternalSyntheticApiModelOutline0.m("/a").getFile());
        assertEquals("/b", ApiCompat$$ExternalSyntheticApiModelOutline0.m_3("/b").getFile());
        NotificationChannelGroup group = ApiCompat$$ExternalSyntheticApiModelOutline0.m("g", "Group");
        assertEquals("g", group.getId());
        assertEquals("Group", group.getName());
    }
}

/*
 * Runs as a JUnit test so that Robolectric can host the app. Both servers open in
 * try-with-resources and close after both screens are shown. Each screen is built through its
 * lifecycle from an intent naming the server URLs and the user, its main looper is drained, then
 * its room state and view tree are printed.
 */
package launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.liveshow.ui.LiveShowActivity;
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity;
import com.baijiayun.liveuiee.LiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.CloudServer;
import standin.RoomServer;

/**
 * Starts the app under Robolectric, its Android host here: the stand-in room and cloud servers on
 * loopback, then LiveRoomActivity for a student and LiveShowActivity for a teacher entered into
 * that room, and prints what each screen shows. Run: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        // Both screens join the same two servers, and the student enters first.
        try (RoomServer roomServer = new RoomServer(); CloudServer cloudServer = new CloudServer()) {
            show(LiveRoomActivity.class, roomServer, cloudServer, "student-1", "Student");
            show(LiveShowActivity.class, roomServer, cloudServer, "teacher-1", "Teacher");
        }
    }

    private void show(Class<? extends LiveRoomBaseActivity> screen, RoomServer roomServer, CloudServer cloudServer, String userId, String userType) {
        // The user id is also passed as the user name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(LiveRoomBaseActivity.EXTRA_ROOM_URL, roomServer.getUrl())
                .putExtra(LiveRoomBaseActivity.EXTRA_CLOUD_URL, cloudServer.getUrl())
                .putExtra(LiveRoomBaseActivity.EXTRA_USER_ID, userId)
                .putExtra(LiveRoomBaseActivity.EXTRA_USER_NAME, userId)
                .putExtra(LiveRoomBaseActivity.EXTRA_USER_TYPE, userType);
        // setup() drives create, start and resume before the activity is returned.
        LiveRoomBaseActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs the main-looper tasks queued during setup, so they have finished before the room
        // state is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        LiveRoom room = activity.getLiveRoom();
        System.out.println("== " + screen.getSimpleName() + " entered the room at " + roomServer.getUrl()
                + " as " + room.getCurrentUser().getUserId() + " (" + room.getCurrentUser().getType() + "), room type "
                + room.getRoomInfo().roomType + ", media " + room.getRoomMediaType() + ", class started " + room.isClassStarted());
        // Starts at android.R.id.content, so only the screen's own layout is printed, not the
        // window decor.
        print(activity, activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private void print(Activity activity, View view, String indent) {
        // Views without an id print none; the others print their resource entry name, e.g. "
        // #red_packet_state_tv".
        String id = view.getId() == View.NO_ID ? "" : " #" + activity.getResources().getResourceEntryName(view.getId());
        // Only a TextView with non-empty text gets its text quoted.
        String text = view instanceof TextView && ((TextView) view).getText().length() > 0 ? " \"" + ((TextView) view).getText() + "\"" : "";
        // INVISIBLE and GONE both print as hidden.
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        if (view instanceof ViewGroup) {
            // Depth first: each level of children is indented two more spaces.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(activity, ((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

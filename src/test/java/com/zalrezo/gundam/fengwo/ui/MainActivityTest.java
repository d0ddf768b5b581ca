/*
 * Robolectric tests that run MainActivity and DataStatisticsActivity against a local stub HTTP
 * server. The server is loaded from stubs/server/data.json and listens on the port of the api_host
 * string. Each test writes the login token into the preferences that LoginManager reads, builds an
 * activity, then waits for the asynchronous responses by idling the main looper. The expected
 * texts and counts come from the stub data and the app's strings.
 */
package com.zalrezo.gundam.fengwo.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.*;
import android.view.View;
import android.widget.*;

import com.sun.net.httpserver.HttpServer;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.dialog.ChangeCardDialog;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.vip.event.VipEvent;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.*;
import java.util.function.BooleanSupplier;

import stub.ApiServer;

/** Goes through the app's screens against the stub API server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * One controller per test; recreate reuses it to rebuild the same activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    private HttpServer server;
    private MainActivity activity;
    private ListView menu;

    @Before
    public void startServer() throws Exception {
        // The port is taken from api_host, so HttpUtil's requests reach this server.
        server = ApiServer.start(new File("stubs/server/data.json"), Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_host)).getPort());
    }

    @After
    public void stopServer() { server.stop(0); }

    private static void login(String token) {
        // commit writes synchronously, so the next token read already sees the new value.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("token", token).commit();
    }

    /** Idles the main looper until the condition holds, failing after three seconds. */
    private static void await(BooleanSupplier condition) throws Exception {
        // Up to 300 rounds of a 10 ms sleep followed by a looper idle give the network thread time
        // to post its result.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // Checks the condition once more, so a timeout fails right here.
        assertTrue(condition.getAsBoolean());
    }

    private void start(String token, int menuRows) throws Exception {
        login(token);
        activity = controller.setup().get();
        menu = activity.findViewById(R.id.menu_list);
        // Waits until both the menu rows and the home list reach their loaded counts.
        await(() -> menu.getCount() == menuRows && activity.homeList.getCount() == 4);
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // Returns the screen the click started, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeListShowsGamesAndTopicsAndReloadsOnAPackageBroadcastAndALoginStatusEventSetsTheTitle() throws Exception {
        start("", 4);
        // Empties the list, so the later count of 4 shows that a reload happened.
        activity.addDataToAdapter(new ArrayList<>(), new ArrayList<>());
        // A package-added broadcast is expected to make the home list load again.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:a")));
        await(() -> activity.homeList.getCount() == 4 && activity.homeList.getItemAtPosition(3).toString().equals("Weekly picks"));
        login("t1");
        // After logging in, the login status event should switch the title to the logged-in one.
        EventBus.getDefault().post(new VipEvent.LoginStatueEvent());
        assertEquals("Home", activity.getTitle().toString());
    }

    @Test
    public void menuShowsTheVisitorOrOnOpeningTheUserAndKeepsTheUserOnRecreation() throws Exception {
        start("", 4);
        // Drops the menu rows, so the count of 4 after toggling shows that the visitor menu was
        // filled again.
        menu.setAdapter(null);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(4, menu.getCount());
        login("t1");
        // With a token saved, opening the menu should fetch the user and show the six-row menu.
        activity.slidingMenu.showMenu();
        await(() -> menu.getCount() == 6);
        assertEquals("Alice", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user).getVisibility());
        // Stops the server, so the recreated activity can only get the user back from saved state.
        server.stop(0);
        controller.recreate();
        assertEquals("Alice", ((UserInfo) controller.get().leftMenuPresenter.onSaveInstance().getSerializable("user_info")).NickName);
    }

    @Test
    public void menuButtonsAndRowsReachTheirScreensDialogsAndTab() throws Exception {
        start("t1", 6);
        for (int id : new int[]{R.id.release, R.id.fans, R.id.attention, R.id.my_message, R.id.new_run, R.id.make_script,
                R.id.visitor_register, R.id.visitor_login, R.id.login_change}) {
            // Each button's text must match the title extra of the screen it opened.
            assertEquals(((Button) activity.findViewById(id)).getText().toString(), click(id).getStringExtra("title"));
        }
        assertEquals(DataStatisticsActivity.class.getName(), click(R.id.data_count).getComponent().getClassName());
        click(R.id.user_pic);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(R.id.tab4);
        assertEquals(3, activity.tabs.getDisplayedChild());
        for (int row = 0; row < 6; row++) {
            activity.slidingMenu.showMenu();
            shadowOf(menu).performItemClick(row);
            Intent screen = shadowOf(activity).getNextStartedActivity();
            // The sixth row, change card, opens a dialog rather than a screen, so it is checked
            // against fixed text.
            assertEquals(((Map<?, ?>) menu.getItemAtPosition(row)).get("title"), row < 5 ? screen.getStringExtra("title") : "Change card");
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChangeCardDialog);
        click(R.id.close);
        // The close button should hide the menu.
        assertFalse(activity.slidingMenu.isMenuShowing());
    }

    @Test
    public void statisticsShowTheLoadStatesThePagesTheRowDetailsAndTheServersMessage() throws Exception {
        // The first load runs with the server stopped and is expected to end in the empty state.
        server.stop(0);
        login("t1");
        DataStatisticsActivity statistics = Robolectric.setupActivity(DataStatisticsActivity.class);
        await(() -> "No data".equals(statistics.getActionBar().getSubtitle()));
        // With no active network, a refresh is expected to end in the failed state.
        shadowOf(statistics.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadowOf(statistics).clickMenuItem(0);
        await(() -> "Loading failed".equals(statistics.getActionBar().getSubtitle()));
        // Restarts the stub server on the same port.
        startServer();
        shadowOf(statistics).clickMenuItem(0);
        // Expects 5 adapter rows, since getCount leaves out the two headers and the footer.
        await(() -> statistics.getCount() == 5);
        assertEquals("VIP living: 15", statistics.vip.getText().toString());
        assertEquals("Non-VIP living: 23", statistics.nonVip.getText().toString());
        // Position 3 minus the two headers is the second script.
        shadowOf(statistics.getListView()).performItemClick(3);
        Intent detail = shadowOf(statistics).getNextStartedActivity();
        assertEquals("Arena", detail.getStringExtra("title"));
        assertEquals("s2", detail.getStringExtra("OnlyID"));
        // Position 4, the third script, is expected to show a toast rather than open a screen.
        shadowOf(statistics.getListView()).performItemClick(4);
        assertEquals("This script has no statistics", ShadowToast.getTextOfLatestToast());
        statistics.loadMore.performClick();
        // The next page adds one row and, being the last page, hides the load more button.
        await(() -> statistics.getCount() == 6 && statistics.loadMore.getVisibility() == View.GONE);
        shadowOf(statistics).clickMenuItem(0);
        // A refresh goes back to the first page's 5 rows and shows the button again.
        await(() -> statistics.getCount() == 5 && statistics.loadMore.getVisibility() == View.VISIBLE);
        login("");
        // With an empty token, the server's message should appear as a toast.
        shadowOf(statistics).clickMenuItem(0);
        await(() -> "Unknown token".equals(ShadowToast.getTextOfLatestToast()));
    }
}

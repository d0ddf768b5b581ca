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
import com.zalrezo.gundam.manager.ADManager;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.vip.event.VipEvent;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import stub.ApiServer;

/** Goes through the app's jobs against the stub API server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    private HttpServer server;
    private MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(new File("stubs/server/data.json"), Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_host)).getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void login(String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("token", token).commit();
    }

    /** Idles the main looper until the condition holds, for three seconds at most. */
    private static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    private int menuRows() {
        return ((ListView) activity.findViewById(R.id.menu_list)).getCount();
    }

    private void start(String token) throws Exception {
        login(token);
        activity = controller.setup().get();
        await(() -> menuRows() > 0 && activity.homeList.getCount() == 4);
    }

    private Intent clicked(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void bannerShowsThePlaceholderThenRotatesTheAdsEveryFiveSecondsUntilUnregistered() throws Exception {
        server.stop(0);
        activity = controller.setup().get();
        assertEquals(1, activity.flipper.getChildCount());
        startServer();
        ADManager.getInstance().requestIndexAds(activity);
        await(() -> activity.flipper.getChildCount() == 3);
        assertEquals("\u25CF\u25CB\u25CB", activity.dots.getText().toString());
        for (int index : new int[]{1, 2, 0}) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(index, activity.flipper.getDisplayedChild());
        }
        controller.destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, activity.flipper.getDisplayedChild());
    }

    @Test
    public void homeListShowsGamesAndTopicsAndReloadsOnAPackageBroadcast() throws Exception {
        start("");
        activity.addDataToAdapter(new ArrayList<>(), new ArrayList<>());
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:a")));
        await(() -> activity.homeList.getCount() == 4);
        assertEquals("Weekly picks", activity.homeList.getItemAtPosition(3).toString());
    }

    @Test
    public void loginStatusEventSetsTheTitle() throws Exception {
        start("");
        login("t1");
        EventBus.getDefault().post(new VipEvent.LoginStatueEvent());
        assertEquals("Home", activity.getTitle().toString());
    }

    @Test
    public void menuShowsTheVisitorOrTheUserAndKeepsTheUserOnRecreation() throws Exception {
        start("");
        assertEquals(4, menuRows());
        login("t1");
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        await(() -> menuRows() == 6);
        assertEquals("Alice", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user).getVisibility());
        server.stop(0);
        controller.recreate();
        assertEquals("Alice", ((UserInfo) controller.get().leftMenuPresenter.onSaveInstance().getSerializable("user_info")).NickName);
    }

    @Test
    public void menuButtonsAndRowsReachTheirScreensDialogsAndTab() throws Exception {
        start("t1");
        for (int id : new int[]{R.id.release, R.id.fans, R.id.attention, R.id.my_message, R.id.new_run, R.id.make_script,
                R.id.visitor_register, R.id.visitor_login, R.id.login_change}) {
            assertEquals(((TextView) activity.findViewById(id)).getText(), clicked(id).getStringExtra("title"));
        }
        assertEquals(DataStatisticsActivity.class.getName(), clicked(R.id.data_count).getComponent().getClassName());
        clicked(R.id.user_pic);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        clicked(R.id.tab4);
        assertEquals(3, activity.tabs.getDisplayedChild());
        ListView menu = activity.findViewById(R.id.menu_list);
        for (int row = 0; row < 6; row++) {
            activity.slidingMenu.showMenu();
            menu.performItemClick(null, row, 0);
            assertFalse(activity.slidingMenu.isMenuShowing());
            Intent screen = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Map<?, ?>) menu.getItemAtPosition(row)).get("title"), row < 5 ? screen.getStringExtra("title") : "Change card");
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChangeCardDialog);
        activity.slidingMenu.showMenu();
        clicked(R.id.close);
        assertFalse(activity.slidingMenu.isMenuShowing());
    }

    private DataStatisticsActivity statistics;

    private void statistics(int button, int rows) throws Exception {
        if (statistics == null) {
            statistics = Robolectric.setupActivity(DataStatisticsActivity.class);
        } else {
            statistics.findViewById(button).performClick();
        }
        await(() -> ((ListView) statistics.findViewById(R.id.list)).getCount() == rows);
    }

    private String statisticsText(int id) {
        return ((TextView) statistics.findViewById(id)).getText().toString();
    }

    @Test
    public void statisticsShowPageOneAndTheLivingCountsThenLoadMoreUntilTheLastAndRefresh() throws Exception {
        login("t1");
        statistics(0, 5);
        assertEquals("VIP living: 15", statisticsText(R.id.vip));
        statistics(R.id.load_more, 6);
        assertEquals(View.GONE, statistics.findViewById(R.id.load_more).getVisibility());
        statistics(R.id.refresh, 5);
        assertEquals(View.VISIBLE, statistics.findViewById(R.id.load_more).getVisibility());
    }

    @Test
    public void statisticsErrorsShowTheMessageThenTheEmptyStateThenWithoutANetworkTheFailedState() throws Exception {
        login("");
        statistics(0, 0);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unknown token", ShadowToast.getTextOfLatestToast());
        server.stop(0);
        statistics(R.id.refresh, 0);
        await(() -> statisticsText(R.id.state).length() > 0);
        assertEquals("No data", statisticsText(R.id.state));
        shadowOf((ConnectivityManager) statistics.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        statistics(R.id.refresh, 0);
        await(() -> statisticsText(R.id.state).equals("Loading failed"));
        assertEquals("Loading failed", statisticsText(R.id.state));
    }

    @Test
    public void statisticsRowOpensItsDetailAndARowWithoutOnlyIdShowsTheError() throws Exception {
        login("t1");
        statistics(0, 5);
        ListView list = statistics.findViewById(R.id.list);
        list.performItemClick(null, 1, 0);
        assertEquals("s2", shadowOf(statistics).getNextStartedActivity().getStringExtra("OnlyID"));
        list.performItemClick(null, 2, 0);
        assertEquals(statistics.getString(R.string.scrpit_err_msg), ShadowToast.getTextOfLatestToast());
    }
}

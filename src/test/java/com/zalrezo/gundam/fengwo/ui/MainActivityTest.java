package com.zalrezo.gundam.fengwo.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int rows(Activity activity, int id) {
        return ((ListView) activity.findViewById(id)).getCount();
    }

    private void start(String token, int menuRows) throws Exception {
        login(token);
        activity = controller.setup().get();
        await(() -> rows(activity, R.id.menu_list) == menuRows && activity.homeList.getCount() == 4);
    }

    private String opened(int button) {
        activity.findViewById(button).performClick();
        Intent screen = shadowOf(activity).getNextStartedActivity();
        return screen.hasExtra("title") ? screen.getStringExtra("title") : screen.getComponent().getClassName();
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
        start("", 4);
        activity.addDataToAdapter(new ArrayList<>(), new ArrayList<>());
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:a")));
        await(() -> activity.homeList.getCount() == 4);
        assertEquals("Weekly picks", activity.homeList.getItemAtPosition(3).toString());
    }

    @Test
    public void loginStatusEventSetsTheTitle() throws Exception {
        start("", 4);
        login("t1");
        EventBus.getDefault().post(new VipEvent.LoginStatueEvent());
        assertEquals("Home", activity.getTitle().toString());
    }

    @Test
    public void menuShowsTheVisitorOrOnOpeningTheUserAndKeepsTheUserOnRecreation() throws Exception {
        start("", 4);
        login("t1");
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        await(() -> rows(activity, R.id.menu_list) == 6);
        assertEquals("Alice", text(activity, R.id.name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user).getVisibility());
        server.stop(0);
        controller.recreate();
        assertEquals("Alice", ((UserInfo) controller.get().leftMenuPresenter.onSaveInstance().getSerializable("user_info")).NickName);
    }

    @Test
    public void menuButtonsAndRowsReachTheirScreensDialogsAndTab() throws Exception {
        start("t1", 6);
        for (int id : new int[]{R.id.release, R.id.fans, R.id.attention, R.id.my_message, R.id.new_run, R.id.make_script,
                R.id.visitor_register, R.id.visitor_login, R.id.login_change}) {
            assertEquals(text(activity, id), opened(id));
        }
        assertEquals(DataStatisticsActivity.class.getName(), opened(R.id.data_count));
        activity.findViewById(R.id.user_pic).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.tab4).performClick();
        assertEquals(3, activity.tabs.getDisplayedChild());
        ListView menu = activity.findViewById(R.id.menu_list);
        for (int row = 0; row < 6; row++) {
            activity.slidingMenu.showMenu();
            menu.performItemClick(null, row, 0);
            Intent screen = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Map<?, ?>) menu.getItemAtPosition(row)).get("title"), row < 5 ? screen.getStringExtra("title") : "Change card");
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChangeCardDialog);
        activity.findViewById(R.id.close).performClick();
        assertFalse(activity.slidingMenu.isMenuShowing());
    }

    private static DataStatisticsActivity statistics(String token, int rows) throws Exception {
        login(token);
        DataStatisticsActivity statistics = Robolectric.setupActivity(DataStatisticsActivity.class);
        await(() -> rows(statistics, R.id.list) == rows);
        return statistics;
    }

    @Test
    public void statisticsShowPageOneAndTheLivingCountsThenLoadMoreUntilTheLastAndRefresh() throws Exception {
        DataStatisticsActivity statistics = statistics("t1", 5);
        assertEquals("VIP living: 15", text(statistics, R.id.vip));
        statistics.onLoadMore(null);
        await(() -> rows(statistics, R.id.list) == 6);
        assertEquals(View.GONE, statistics.findViewById(R.id.load_more).getVisibility());
        statistics.onRefresh(null);
        await(() -> rows(statistics, R.id.list) == 5);
        assertEquals(View.VISIBLE, statistics.findViewById(R.id.load_more).getVisibility());
    }

    @Test
    public void statisticsErrorsShowTheMessageThenTheEmptyStateThenWithoutANetworkTheFailedState() throws Exception {
        DataStatisticsActivity statistics = statistics("", 0);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unknown token", ShadowToast.getTextOfLatestToast());
        server.stop(0);
        statistics.onRefresh(null);
        await(() -> text(statistics, R.id.state).equals("No data"));
        shadowOf((ConnectivityManager) statistics.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        statistics.onRefresh(null);
        await(() -> text(statistics, R.id.state).equals("Loading failed"));
        assertEquals("Loading failed", text(statistics, R.id.state));
    }

    @Test
    public void statisticsRowOpensItsDetailAndARowWithoutOnlyIdShowsTheError() throws Exception {
        DataStatisticsActivity statistics = statistics("t1", 5);
        ListView list = statistics.findViewById(R.id.list);
        list.performItemClick(null, 1, 0);
        assertEquals("s2", shadowOf(statistics).getNextStartedActivity().getStringExtra("OnlyID"));
        list.performItemClick(null, 2, 0);
        assertEquals(statistics.getString(R.string.scrpit_err_msg), ShadowToast.getTextOfLatestToast());
    }
}

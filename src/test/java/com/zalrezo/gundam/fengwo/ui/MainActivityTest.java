package com.zalrezo.gundam.fengwo.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import org.robolectric.shadows.ShadowDialog;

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

    private Intent click(int id) {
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
        ListView menu = activity.findViewById(R.id.menu_list);
        menu.setAdapter(null);
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(4, menu.getCount());
        login("t1");
        activity.slidingMenu.showMenu();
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
            assertEquals(text(activity, id), click(id).getStringExtra("title"));
        }
        assertEquals(DataStatisticsActivity.class.getName(), click(R.id.data_count).getComponent().getClassName());
        click(R.id.user_pic);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(R.id.tab4);
        assertEquals(3, activity.tabs.getDisplayedChild());
        ListView menu = activity.findViewById(R.id.menu_list);
        for (int row = 0; row < 6; row++) {
            activity.slidingMenu.showMenu();
            menu.performItemClick(null, row, 0);
            Intent screen = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Map<?, ?>) menu.getItemAtPosition(row)).get("title"), row < 5 ? screen.getStringExtra("title") : "Change card");
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChangeCardDialog);
        click(R.id.close);
        assertFalse(activity.slidingMenu.isMenuShowing());
    }
}

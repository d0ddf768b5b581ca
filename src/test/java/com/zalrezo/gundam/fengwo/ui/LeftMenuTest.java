package com.zalrezo.gundam.fengwo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.ServerTest;
import com.zalrezo.gundam.dialog.ChangeCardDialog;
import com.zalrezo.gundam.model.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class LeftMenuTest extends ServerTest {

    @Test
    public void visitorGetsVisitorViewAndMenuAtStartAndAtOnceOnOpening() throws Exception {
        MainActivity activity = start(MainActivity.class);
        ListView menu = activity.findViewById(R.id.menu_list);
        await(() -> menu.getCount() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.visitor).getVisibility());
        String rows = "";
        for (int i = 0; i < menu.getCount(); i++) {
            rows += menu.getItemAtPosition(i);
        }
        assertEquals(4, menu.getCount());
        assertFalse(rows.contains("My messages") || rows.contains("Change card"));
        menu.setAdapter(null);
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(4, menu.getCount());
    }

    @Test
    public void userGetsUserViewAndMenuAndOpeningRequestsAgain() throws Exception {
        login("t1");
        MainActivity activity = start(MainActivity.class);
        TextView name = activity.findViewById(R.id.name);
        await(() -> name.getText().toString().equals("Alice"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user).getVisibility());
        assertEquals(6, ((ListView) activity.findViewById(R.id.menu_list)).getCount());
        replaceInData("Alice", "Bob");
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        await(() -> name.getText().toString().equals("Bob"));
        assertEquals("Bob", name.getText().toString());
    }

    @Test
    public void buttonsReachTheirScreensDialogAndTab() {
        MainActivity activity = start(MainActivity.class);
        for (int id : new int[]{R.id.release, R.id.fans, R.id.attention, R.id.my_message, R.id.new_run, R.id.make_script,
                R.id.visitor_register, R.id.visitor_login, R.id.login_change}) {
            TextView button = activity.findViewById(id);
            button.performClick();
            assertEquals(button.getText().toString(), shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
        }
        activity.findViewById(R.id.data_count).performClick();
        assertEquals(DataStatisticsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.user_pic).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.slidingMenu.showMenu();
        activity.findViewById(R.id.tab4).performClick();
        assertEquals(3, activity.tabs.getDisplayedChild());
        activity.slidingMenu.showMenu();
        activity.findViewById(R.id.close).performClick();
        assertFalse(activity.slidingMenu.isMenuShowing());
    }

    @Test
    public void menuRowsOpenTheirScreensOrDialogAndCloseTheMenu() throws Exception {
        login("t1");
        MainActivity activity = start(MainActivity.class);
        ListView menu = activity.findViewById(R.id.menu_list);
        await(() -> menu.getCount() == 6);
        for (int i = 0; i < 6; i++) {
            activity.slidingMenu.showMenu();
            menu.performItemClick(null, i, 0);
            assertFalse(activity.slidingMenu.isMenuShowing());
            if (i < 5) {
                assertEquals(((Map<?, ?>) menu.getItemAtPosition(i)).get("title"), shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
            }
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChangeCardDialog);
    }

    @Test
    public void userInfoSurvivesRecreation() throws Exception {
        login("t1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> ((TextView) controller.get().findViewById(R.id.name)).getText().toString().equals("Alice"));
        server.stop(0);
        controller.recreate();
        assertEquals("Alice", ((UserInfo) controller.get().leftMenuPresenter.onSaveInstance().getSerializable("user_info")).NickName);
    }
}

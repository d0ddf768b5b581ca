package com.zalrezo.gundam.fengwo.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.zalrezo.gundam.ServerTest;
import com.zalrezo.gundam.manager.ADManager;
import com.zalrezo.gundam.vip.event.VipEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

import java.time.Duration;

public class MainActivityTest extends ServerTest {

    @Test
    public void bannerShowsPlaceholderThenAdsAndRotatesEveryFiveSeconds() throws Exception {
        server.stop(0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals(1, activity.flipper.getChildCount());
        restartServer();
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
    public void homeListShowsGamesAndTopicsUnderTheBanner() throws Exception {
        MainActivity activity = start(MainActivity.class);
        await(() -> activity.homeList.getCount() == 4);
        assertEquals("Star Trail", activity.homeList.getItemAtPosition(1).toString());
        assertEquals("Weekly picks", activity.homeList.getItemAtPosition(3).toString());
    }

    @Test
    public void packageBroadcastReloadsTheHomeList() throws Exception {
        MainActivity activity = start(MainActivity.class);
        await(() -> activity.homeList.getCount() == 4);
        replaceInData("Sea Fort", "New game");
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:a.b")));
        await(() -> activity.homeList.getItemAtPosition(2).toString().equals("New game"));
        assertEquals("New game", activity.homeList.getItemAtPosition(2).toString());
    }

    @Test
    public void loginStatusEventSetsTheTitle() {
        MainActivity activity = start(MainActivity.class);
        assertEquals("Home (visitor)", activity.getTitle().toString());
        login("t1");
        EventBus.getDefault().post(new VipEvent.LoginStatueEvent());
        assertEquals("Home", activity.getTitle().toString());
    }
}

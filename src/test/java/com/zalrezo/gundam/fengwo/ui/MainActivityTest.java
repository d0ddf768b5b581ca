package com.zalrezo.gundam.fengwo.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.ServerTest;
import com.zalrezo.gundam.manager.ADManager;
import com.zalrezo.gundam.vip.event.VipEvent;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stub.ApiServer;

public class MainActivityTest extends ServerTest {

    @Test
    public void bannerShowsPlaceholderThenAdsAndRotatesEveryFiveSeconds() throws Exception {
        server.stop(0);
        ActivityController<MainActivity> controller = start(MainActivity.class);
        MainActivity activity = controller.get();
        assertEquals(1, activity.flipper.getChildCount());

        server = ApiServer.start(data, 8091);
        ADManager.getInstance().requestIndexAds(activity);
        await(() -> activity.flipper.getChildCount() == 3);
        assertEquals(3, activity.flipper.getChildCount());
        assertEquals("\u25CF\u25CB\u25CB", activity.dots.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, activity.flipper.getDisplayedChild());
        assertEquals("\u25CB\u25CF\u25CB", activity.dots.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, activity.flipper.getDisplayedChild());

        controller.destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, activity.flipper.getDisplayedChild());
    }

    @Test
    public void homeListShowsGamesAndTopicsUnderTheBanner() throws Exception {
        MainActivity activity = start(MainActivity.class).get();
        await(() -> activity.homeList.getCount() == 4);
        assertEquals(4, activity.homeList.getCount());
        assertEquals("Star Trail", activity.homeList.getItemAtPosition(1).toString());
        assertEquals("Weekly picks", activity.homeList.getItemAtPosition(3).toString());
    }

    @Test
    public void packageBroadcastReloadsTheHomeList() throws Exception {
        MainActivity activity = start(MainActivity.class).get();
        await(() -> activity.homeList.getCount() == 4);
        String json = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
        Files.write(data.toPath(), json.replace("\"games\": [", "\"games\": [{\"Name\": \"New game\"}, ").getBytes(StandardCharsets.UTF_8));
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example")));
        await(() -> activity.homeList.getCount() == 5);
        assertEquals("New game", activity.homeList.getItemAtPosition(1).toString());
    }

    @Test
    public void loginStatusEventSetsTheTitle() {
        MainActivity activity = start(MainActivity.class).get();
        assertEquals(activity.getString(R.string.title_visitor), activity.getTitle().toString());
        login("t1");
        EventBus.getDefault().post(new VipEvent.LoginStatueEvent());
        assertEquals(activity.getString(R.string.title_login), activity.getTitle().toString());
    }
}

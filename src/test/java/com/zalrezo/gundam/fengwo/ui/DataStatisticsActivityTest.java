package com.zalrezo.gundam.fengwo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.ServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DataStatisticsActivityTest extends ServerTest {

    private DataStatisticsActivity activity;
    private ListView list;

    private void open(int rows) throws Exception {
        login("t1");
        activity = start(DataStatisticsActivity.class);
        list = activity.findViewById(R.id.list);
        await(() -> list.getCount() == rows);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithPageOneAndTheLivingCounts() throws Exception {
        open(5);
        assertEquals("Daily quests", list.getItemAtPosition(0).toString());
        assertEquals("VIP living: 15", text(R.id.vip));
        assertEquals("Non-VIP living: 23", text(R.id.nonvip));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndHidesAtTheLast() throws Exception {
        open(5);
        View loadMore = activity.findViewById(R.id.load_more);
        loadMore.performClick();
        await(() -> list.getCount() == 6);
        assertEquals("Dungeon", list.getItemAtPosition(5).toString());
        assertEquals(View.GONE, loadMore.getVisibility());
    }

    @Test
    public void refreshStartsAgainFromPageOne() throws Exception {
        open(5);
        activity.findViewById(R.id.load_more).performClick();
        await(() -> list.getCount() == 6);
        activity.findViewById(R.id.refresh).performClick();
        await(() -> list.getCount() == 5);
        assertEquals(5, list.getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.load_more).getVisibility());
    }

    @Test
    public void rejectedReplyShowsItsMessage() throws Exception {
        start(DataStatisticsActivity.class);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unknown token", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkErrorShowsEmptyWithANetworkAndFailedWithout() throws Exception {
        server.stop(0);
        open(0);
        await(() -> text(R.id.state).length() > 0);
        assertEquals("No data", text(R.id.state));
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.refresh).performClick();
        await(() -> text(R.id.state).equals("Loading failed"));
        assertEquals("Loading failed", text(R.id.state));
    }

    @Test
    public void loadedRowsStayShownWhenALaterLoadFails() throws Exception {
        open(5);
        server.stop(0);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.refresh).performClick();
        await(() -> false);
        assertEquals(View.GONE, activity.findViewById(R.id.state).getVisibility());
        assertEquals(5, list.getCount());
    }

    @Test
    public void rowOpensItsDetailAndARowWithoutOnlyIdShowsTheError() throws Exception {
        open(5);
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("Arena", detail.getStringExtra("title"));
        assertEquals("s2", detail.getStringExtra("OnlyID"));
        list.performItemClick(null, 2, 0);
        assertEquals(activity.getString(R.string.scrpit_err_msg), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

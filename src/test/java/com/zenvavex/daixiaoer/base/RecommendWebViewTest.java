package com.zenvavex.daixiaoer.base;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenvavex.daixiaoer.AppTestBase;
import com.zenvavex.daixiaoer.R;
import com.zenvavex.daixiaoer.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecommendWebViewTest extends AppTestBase {

    /** Opens the first card of the home list; back shows the dialog of the other cards. */
    private JumpActivity openCardAndPressBack() throws InterruptedException {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final RecyclerView cards = (RecyclerView) home.findViewById(R.id.id_recomend_card_list);
        idleUntil(() -> cards.getChildCount() == 5);
        cards.getChildAt(1).performClick();
        Intent intent = nextStarted();
        assertEquals(JumpActivity.TYPE_RECOMMEND, intent.getIntExtra("type", 0));
        JumpActivity page = Robolectric.buildActivity(JumpActivity.class, intent).setup().get();
        assertEquals("招财白金卡", ((TextView) page.findViewById(R.id.top_title)).getText().toString());
        page.onBackPressed();
        assertFalse(page.isFinishing());
        final RecyclerView grid = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        idleUntil(() -> grid.getChildCount() == 3);
        return page;
    }

    private static String gridTitle(int position) {
        RecyclerView grid = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        return ((TextView) grid.getChildAt(position).findViewById(R.id.dialog_title)).getText().toString();
    }

    @Test
    public void backShowsTheOtherCardsOnce() throws Exception {
        JumpActivity page = openCardAndPressBack();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // sorted by "sort", without the card shown
        assertEquals("旅行联名卡", gridTitle(0));
        assertEquals("车主卡", gridTitle(1));
        assertEquals("青春卡", gridTitle(2));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void gridCardSwitchesThePageAndReportsTheOneLeft() throws Exception {
        final JumpActivity page = openCardAndPressBack();
        // the page has been open for 21 s
        ((WebViewFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_content)).startTime -= 21 * 1000;
        RecyclerView grid = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        grid.getChildAt(0).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("旅行联名卡", ((TextView) page.findViewById(R.id.top_title)).getText().toString());
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.fragment_content)).getChildAt(0);
        assertEquals("https://www.lender.example/Card/32.html", shadowOf(web).getLastLoadedUrl());
        idleUntil(() -> server.motionEvents.contains("31 2 null"));
        assertEquals("31", page.getRecommendId("xinyongka"));
        // the dialog is offered once: the next back leaves the page
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void goOpensCardCollection() throws Exception {
        JumpActivity page = openCardAndPressBack();
        ShadowDialog.getLatestDialog().findViewById(R.id.go).performClick();
        assertTrue(page.isFinishing());
        assertEquals(21, nextStarted().getIntExtra("type", 0));
    }
}

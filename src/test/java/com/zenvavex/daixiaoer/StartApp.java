package com.zenvavex.daixiaoer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvavex.daixiaoer.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lender.server.LenderServer;

/**
 * The app's start here: runs HomeActivity headless under Robolectric against the lender stand-in
 * on this machine, prints each visible view with its id and text, and exits.
 * mvn -q test-compile exec:exec@start-app
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) throws Exception {
        LenderServer server = new LenderServer(0);
        System.setProperty("daixiaoer.server", server.url());
        org.junit.runner.Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures())
            System.out.println(failure.getTrace());
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws InterruptedException {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView money = (TextView) activity.findViewById(R.id.estimate_money);
        AppTestBase.idleUntil(() -> money.length() > 0);
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (!id.isEmpty() || !text.isEmpty())
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + (text.isEmpty() ? "" : " \"" + text + "\""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}

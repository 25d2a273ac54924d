/*
 * Robolectric tests of the Notifications screen and of Browse. Two rows are stored before the
 * activity starts, and the tests check what each row shows. A tap on the row view opens its link
 * in Browse, while a row without a link starts nothing. A list item click opens the link in an
 * outside app when online and shows the no-internet alert when offline. Browse loads the URL it is
 * given.
 */
package com.school.ssi.ssischool.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.school.ssi.ssischool.Browse;
import com.school.ssi.ssischool.R;
import com.school.ssi.ssischool.database.DatabaseHelper;
import com.school.ssi.ssischool.database.SharePrefHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private static final String LINK = "http://127.0.0.1/holiday.html";
    private Notifications activity;
    private ListView list;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseHelper db = new DatabaseHelper(app);
        // The description holds HTML markup that the row must show as plain text.
        db.insertNotifyData(1, "2026-12-01", "Holiday", "School <b>closed</b> on Friday", LINK);
        // An empty link marks a row that has nothing to open.
        db.insertNotifyData(2, "2026-12-02", "Exam", "Timetable", "");
        // The footer reads the school name from this preference key.
        new SharePrefHelper(app).SetData("SchName", "SSI School");
        // Rows are stored before setup because the checks expect the activity to show them right
        // after it is created.
        activity = Robolectric.buildActivity(Notifications.class).setup().get();
        list = activity.findViewById(R.id.lstNotify);
    }

    private View row(int pPosition) {
        return list.getAdapter().getView(pPosition, null, list);
    }

    private static String text(View pView, int pId) {
        return ((TextView) pView.findViewById(pId)).getText().toString();
    }

    @Test
    public void showsStoredRowsNewestFirst() {
        assertEquals(2, list.getAdapter().getCount());
        // The title view shows the first letter of the heading, and Exam, the later row, comes
        // first.
        assertEquals("E", text(row(0), R.id.title));
        View holiday = row(1);
        assertEquals("H", text(holiday, R.id.title));
        assertEquals("Holiday", text(holiday, R.id.txtHeading));
        assertEquals("2026-12-01", text(holiday, R.id.txtMsgDt));
        // The bold tags are gone from the shown text, leaving only their content.
        assertEquals("School closed on Friday", text(holiday, R.id.txtDesc));
        assertEquals(LINK, text(holiday, R.id.txtLink));
        assertEquals("SSI School", text(activity.getWindow().getDecorView(), R.id.school_name_footer));
    }

    @Test
    public void rowTapOpensTheLinkInBrowse() {
        // Clicking the row view itself must start Browse with the link in the LINK_URL extra.
        row(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Browse.class.getName(), started.getComponent().getClassName());
        assertEquals(LINK, started.getStringExtra("LINK_URL"));

        // The Exam row's empty link must start no activity.
        row(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void itemClickOnlineOpensTheLinkOutside() {
        // Registers a handler for the VIEW intent of this link, so an outside app exists to
        // receive it.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "web.browser";
        browser.activityInfo.name = "web.browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)), browser);

        // performItemClick goes through the list's item click listener, unlike performClick on the
        // row view.
        list.performItemClick(row(1), 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(LINK, started.getDataString());
    }

    @Test
    public void itemClickOfflineShowsTheNoInternetAlert() {
        // With no active network, the screen must treat the device as offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        list.performItemClick(row(1), 1, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The alert's text sits in the standard android.R.id.message view of the dialog.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.no_internet_message), message.getText().toString());
    }

    @Test
    public void browseLoadsTheLinkInAWebView() {
        Intent intent = new Intent(activity, Browse.class).putExtra("LINK_URL", LINK);
        Browse browse = Robolectric.buildActivity(Browse.class, intent).setup().get();
        // Browse sets the WebView as its content view, so the WebView is the first child of
        // android.R.id.content.
        ViewGroup content = browse.findViewById(android.R.id.content);
        assertEquals(LINK, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }
}

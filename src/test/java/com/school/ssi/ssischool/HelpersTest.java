/*
 * Robolectric tests of small helpers: the attendance row adapter, the toast that
 * TallyExceptionHandler shows for a failure, and the Utils checks for email, network, app version
 * and SDK level.
 */
package com.school.ssi.ssischool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.school.ssi.ssischool.common.Utils;
import com.school.ssi.ssischool.io.http.TallyExceptionHandler;
import com.school.ssi.ssischool.structs.tNotifyDetails;

import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.conn.ConnectTimeoutException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void attendanceRowShowsDateAndAttendance() {
        tNotifyDetails day = new tNotifyDetails();
        // The attendance adapter shows uHeadingTxt in the date view and uMsgDt in the attendance
        // view, so the date goes into the heading field here.
        day.uHeadingTxt = "2026-12-14";
        day.uMsgDt = "Present";
        ListView parent = new ListView(app);
        View row = new StuAttdListAdapter(app, R.layout.stuattds, new ArrayList<>(Arrays.asList(day)))
                .getView(0, null, parent);

        assertEquals("2026-12-14", ((TextView) row.findViewById(R.id.txtDate)).getText().toString());
        assertEquals("Present", ((TextView) row.findViewById(R.id.txtAttd)).getText().toString());
    }

    @Test
    public void connectionFailuresToastTheNoInternetMessage() {
        for (Exception e : new Exception[] { new SocketException("reset"), new UnknownHostException("host"),
                new ConnectTimeoutException("timeout"), new NoRouteToHostException("route") }) {
            // Resetting before each exception makes the assertion see this iteration's toast, not
            // one left from the previous exception.
            ShadowToast.reset();
            // Each of the four connection errors must give the same no-internet string, not its
            // own message.
            TallyExceptionHandler.handleException(app, null, e);
            assertEquals(app.getString(R.string.no_internet_message), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void otherFailuresToastTheirMessageAndNullShowsNothing() {
        // A null exception shows no toast. This check must come before any toast in the test, or
        // getLatestToast would return that earlier one.
        TallyExceptionHandler.handleException(app, null, null);
        assertNull(ShadowToast.getLatestToast());

        // Any other exception shows its own message as the toast text.
        TallyExceptionHandler.handleException(app, null, new IllegalStateException("Server said no"));
        assertEquals("Server said no", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void utilsHelpers() throws Exception {
        assertTrue(Utils.isValidEmail("office@school.example"));
        assertFalse(Utils.isValidEmail("office@"));
        assertFalse(Utils.isValidEmail(null));
        // These three values depend on the Robolectric setup: it reports an active network, the
        // test build's version name and SDK 35.
        assertTrue(Utils.isNetworkAvailable(app));
        assertEquals("1.0", Utils.getAppVersionName(app));
        assertTrue(Utils.getAndroidVersion().startsWith("SDK: 35 ("));
    }
}

package com.school.ssi.ssischool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.school.ssi.ssischool.common.Utils;
import com.school.ssi.ssischool.database.SharePrefHelper;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import schoolws.SchoolWebService;

/**
 * Shared by the tests and StartApp: the web service stand-in (also as a rule that runs it for each
 * test), the app's start and waiting.
 */
public class AppTestSupport extends ExternalResource {

    SchoolWebService server;

    @Override
    protected void before() throws IOException {
        server = startWebService();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Starts the school web service stand-in on 127.0.0.1 and points Utils' URLs at it. */
    public static SchoolWebService startWebService() throws IOException {
        SchoolWebService server = new SchoolWebService();
        Utils.GetStuHWWebserviceUrl = server.GetUrl("/api/cgetstudenthwdets.php");
        Utils.RegNotifyWebserviceUrl = server.GetUrl("/api/cregappnotifications.php");
        return server;
    }

    /** A URL on a port of 127.0.0.1 that nothing listens on, so that a request to it fails. */
    public static String closedUrl(String pPath) throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            return "http://127.0.0.1:" + closed.getLocalPort() + pPath;
        }
    }

    /** Stores the ids as the app's sign-in would, starts the launcher and waits for the homework. */
    public static MainActivity launch(String pSchId, long pStuId) throws InterruptedException {
        SharePrefHelper prefs = new SharePrefHelper(RuntimeEnvironment.getApplication());
        prefs.SetData(Utils.gSchId, pSchId);
        prefs.SetData(Utils.gStuId, pStuId);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Please wait...", shadowOf((ProgressDialog) dialog).getMessage());
        waitFor(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        return activity;
    }

    /** Runs the main looper until pDone holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier pDone) throws InterruptedException {
        for (int i = 0; i < 400 && !pDone.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

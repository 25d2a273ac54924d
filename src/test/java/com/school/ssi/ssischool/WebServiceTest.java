package com.school.ssi.ssischool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.school.ssi.ssischool.asyncloader.CommonAsyncTask;
import com.school.ssi.ssischool.common.Utils;
import com.school.ssi.ssischool.database.SharePrefHelper;
import com.school.ssi.ssischool.io.http.SimpleHTTPURLClient;
import com.school.ssi.ssischool.notifications.MyFirebaseInstanceIDService;
import com.school.ssi.ssischool.reqbuilder.RequestBuilder;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {

    @Rule
    public final AppTestSupport web = new AppTestSupport();
    private final Context context = RuntimeEnvironment.getApplication();

    /** A caller of CommonAsyncTask, as the Context that creates it. */
    static class Caller extends ContextWrapper implements CommonAsyncTask.OnAsyncRequestComplete {
        /**
         * Stays null until the callback runs, and waitFor polls on exactly that.
         */
        String response;
        int requestId;

        Caller(Context pBase) {
            super(pBase);
        }

        @Override
        public void asyncResponse(String pResponse, int pRequestId) {
            response = pResponse;
            requestId = pRequestId;
        }
    }

    private static RequestBuilder student(String pSchCd, String pStuCd) {
        RequestBuilder request = new RequestBuilder();
        request.SetRequestData("strSchCd", pSchCd);
        request.SetRequestData("strStuCd", pStuCd);
        return request;
    }

    @Test
    public void tokenRefreshRegistersTheStoredStudent() throws Exception {
        SharePrefHelper prefs = new SharePrefHelper(context);
        prefs.SetData(Utils.gSchId, "SSI01");
        prefs.SetData(Utils.gStuId, 1001L);

        // Starting the service with the INSTANCE_ID_EVENT action makes the stub base call
        // onTokenRefresh. The test passes only if that refresh posts the stored ids and a token to
        // the register URL.
        Robolectric.buildService(MyFirebaseInstanceIDService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        AppTestSupport.waitFor(() -> web.server.GetToken("SSI01", "1001") != null);

        // The stub keeps one token for the whole process, so the registered value must equal what
        // getToken returns now.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), web.server.GetToken("SSI01", "1001"));
    }

    @Test
    public void asyncTaskPostsToTheCustomUrlAndHandsTheResponseBack() throws Exception {
        Caller caller = new Caller(context);
        // Request id 7 has no meaning of its own; it must come back unchanged in the callback.
        CommonAsyncTask task = new CommonAsyncTask(caller, 7, student("SSI01", "1002"));
        task.SetCustomURL(Utils.GetStuHWWebserviceUrl);
        task.execute();
        AppTestSupport.waitFor(() -> caller.response != null);

        assertEquals(7, caller.requestId);
        assertEquals("History", new JSONObject(caller.response).getJSONObject("data").getJSONObject("1").getString("2"));
        assertFalse(task.HasException());
    }

    @Test
    public void failedRequestHandsOnItsMessageAndIsTold() throws Exception {
        // Changes the static WebserviceUrl to a closed port. The post then fails, and the
        // exception message, which mentions the refusal, becomes the response.
        Utils.WebserviceUrl = AppTestSupport.closedUrl("/api/cgetstudentdetails.php");
        Caller caller = new Caller(context);
        CommonAsyncTask task = new CommonAsyncTask(caller, 8, student("SSI01", "1001"));
        task.execute();
        AppTestSupport.waitFor(() -> caller.response != null);

        assertTrue(caller.response, caller.response.contains("refused"));
        assertTrue(task.HasException());
    }

    @Test
    public void clientPostsTheFormToUtilsWebserviceUrlByDefault() throws Exception {
        Utils.WebserviceUrl = Utils.GetStuHWWebserviceUrl;
        SimpleHTTPURLClient client = new SimpleHTTPURLClient(context);
        client.SetRequestData(student("SSI01", "1001"));

        JSONObject answer = new JSONObject(client.SendRequest());
        assertEquals(0, answer.getInt("status"));
        assertEquals(3, answer.getJSONObject("data").length());
        assertFalse(client.HasException());
    }
}

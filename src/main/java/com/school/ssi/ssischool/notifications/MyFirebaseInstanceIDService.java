package com.school.ssi.ssischool.notifications;

import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.school.ssi.ssischool.common.Utils;
import com.school.ssi.ssischool.database.SharePrefHelper;
import com.school.ssi.ssischool.io.http.SimpleHTTPURLClient;
import com.school.ssi.ssischool.reqbuilder.RequestBuilder;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
    String webresponse = "";

    /**
     * Called when the InstanceID token is updated, including when it is first generated.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token received");

        sendRegistrationToServer(refreshedToken);


    }

    /**
     * Registers the token on the server for the stored school and student.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        // Network access is not allowed on the main thread, so the request runs in an AsyncTask.
        new AsyncCallWS_register(token).execute();
    }


    class AsyncCallWS_register extends AsyncTask<String, String, String> {
        // Holds the exception raised while sending the request
        Exception mException = null;
        /**
         * Created when the task is constructed, using the service's application context.
         */
        private SimpleHTTPURLClient vHTTPClient = new SimpleHTTPURLClient(getApplicationContext());
        String token;

        public AsyncCallWS_register(String token) {
            this.token = token;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                SharePrefHelper prefs = new SharePrefHelper(getApplicationContext());
                // Append token and student id for registering token on server
                RequestBuilder reqbuilder = new RequestBuilder();
                // The school and student ids come from shared preferences, the student id stored as
                // a long. If they were never stored, an empty school id and student id 0 are sent.
                reqbuilder.SetRequestData("strSchCd", prefs.GetData(Utils.gSchId));
                reqbuilder.SetRequestData("strStuCd", Long.toString(prefs.GetLongData(Utils.gStuId)));
                reqbuilder.SetRequestData("strToken", token);

                vHTTPClient.SetCustomURL(Utils.RegNotifyWebserviceUrl);
                vHTTPClient.SetRequestData(reqbuilder);
                // Success returns null. Only a failure passes the exception message on to
                // onPostExecute.
                webresponse = vHTTPClient.SendRequest();
                return null;
            } catch (Exception e) {
                webresponse = e.getMessage();
                mException = e;
            }

            return webresponse;

        }


        @Override
        protected void onPostExecute(String param) {


        }
    }


}

/*
 * Loads the current student's homework list from the web service and shows it in a list view. When
 * the view is created, a background task reads the school and student ids from shared preferences
 * and posts them to the homework endpoint. It then parses the JSON reply into tNotifyDetails
 * entries and binds them through HWListAdapter. The task's two halves talk through the fragment's
 * webresponse field and the task's mException. listView must already be assigned when the task
 * finishes, which is why it is set before the task starts.
 */
package com.school.ssi.ssischool;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.school.ssi.ssischool.common.Utils;
import com.school.ssi.ssischool.database.SharePrefHelper;
import com.school.ssi.ssischool.io.http.SimpleHTTPURLClient;
import com.school.ssi.ssischool.reqbuilder.RequestBuilder;
import com.school.ssi.ssischool.structs.tNotifyDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fragment that loads the student's homework from the web service and shows it in a list.
 */
public class HWFragment extends Fragment {

    /**
     * Assigned in onCreateView before the load task starts, because onPostExecute sets its
     * adapter.
     */
    ListView listView ;
    /**
     * The same list instance is handed to HWListAdapter; it is cleared and refilled on each
     * successful load.
     */
    ArrayList<tNotifyDetails> notifyList = new ArrayList<tNotifyDetails>();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Written on the worker thread and read on the UI thread: it holds the raw reply body on
     * success, or the exception message on failure.
     */
    String webresponse = "";
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public HWFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HWFragment.
     */
    public static HWFragment newInstance(String param1, String param2) {
        // The arguments go into a Bundle so they survive fragment recreation; onCreate reads them
        // back into mParam1 and mParam2.
        HWFragment fragment = new HWFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the bare constructor, and then
        // both mParam fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_hw, container, false);
        listView = rootView.findViewById(R.id.lstNotify);
        // A fresh task runs each time the view is created; the request body is built from stored
        // preferences rather than from these two empty strings.
        new AsyncCallWS_homework("","").execute();

        return rootView;
    }

    /**
     * Forwards only when a listener is set; onDetach clears it, so after detaching this does
     * nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * A non-static inner class, so it can reach the fragment's getContext(), webresponse,
     * notifyList and listView.
     */
    class AsyncCallWS_homework extends AsyncTask<String, String, String> {

        /**
         * Set only in doInBackground's catch; onPostExecute parses the reply only while this is
         * still null.
         */
        Exception mException = null;
        String username,password;
        String stucd;

        /**
         * Both are built when the task is constructed on the UI thread, using the context the
         * fragment has at that moment.
         */
        private ProgressDialog dialog = new ProgressDialog(getContext());
        private SimpleHTTPURLClient vHTTPClient = new SimpleHTTPURLClient(getContext());


        public AsyncCallWS_homework(String pUsername, String pPassword) {
            this.username = pUsername;
            this.stucd = "";
            this.password = pPassword;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog.setMessage("Please wait...");
            dialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                SharePrefHelper prefs = new SharePrefHelper(getContext());
                RequestBuilder reqbuilder = new RequestBuilder();

                reqbuilder.SetRequestData("strSchCd", prefs.GetData(Utils.gSchId));
                // The student id is stored as a long and sent as decimal text, e.g. 42 becomes
                // "42".
                reqbuilder.SetRequestData("strStuCd", Long.toString(prefs.GetLongData(Utils.gStuId)));

                vHTTPClient.SetRequestData(reqbuilder);
                vHTTPClient.SetCustomURL(Utils.GetStuHWWebserviceUrl);
                webresponse = vHTTPClient.SendRequest();

            } catch (Exception e) {
                // From here on webresponse holds error text, not JSON.
                webresponse = e.getMessage();
                mException = e;
                return webresponse;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (mException == null) {
                    JSONObject json = new JSONObject(webresponse);

                    // Every top-level value is read with getString, so the nested "data" object is
                    // kept as JSON text and parsed again below.
                    Map<String, String> ws_data = new HashMap<String, String>();
                    Iterator<String> iter = json.keys();
                    String key = "";
                    String value = "";
                    while (iter.hasNext()) {
                        key = iter.next();
                        value = json.getString(key);
                        ws_data.put(key, value);
                    }

                    // A missing or non-numeric "status" makes parseInt throw, which sends control
                    // to the catch block.
                    int res = Integer.parseInt(ws_data.get("status"));


                    // Zero means success: a reply like {"status":0,"data":{...}} arrives here as
                    // the string "0", which parses to 0.
                    if (res == 0) {
                        // "data" holds one JSON object per homework entry, keyed "1" (date), "2" (heading), "3" (description)
                        JSONObject json1 = new JSONObject(ws_data.get("data"));

                        // Cleared first so that a repeated load does not append duplicate entries.
                        notifyList.clear();
                        Iterator<String> iter1 = json1.keys();
                        while (iter1.hasNext()) {

                            String key1 = iter1.next();
                            // Each entry is itself read as JSON text and parsed a second time into
                            // notifJson.
                            String notifDetStr = json1.getString(key1);
                            JSONObject notifJson = new JSONObject(notifDetStr);

                            Map<String, String> ws_data_inner = new HashMap<String, String>();
                            Iterator<String> iter_inner = notifJson.keys();

                            while (iter_inner.hasNext()) {
                                String innerkey = iter_inner.next();
                                String innervalue = notifJson.getString(innerkey);
                                ws_data_inner.put(innerkey, innervalue);
                            }

                            tNotifyDetails dets = new tNotifyDetails();
                            // Every entry gets the same uId of 1.
                            dets.uId = 1;
                            dets.uMsgDt = ws_data_inner.get("1");
                            dets.uHeadingTxt = ws_data_inner.get("2");
                            dets.uDescTxt = ws_data_inner.get("3");

                            notifyList.add(dets);

                        }
                        // A new adapter is created on each successful load, backed by the shared
                        // notifyList.
                        listView.setAdapter(new HWListAdapter(getContext(), R.layout.homework, notifyList));


                    }else {
                        // A non-zero status shows the server's "statusmsg"; if that key is
                        // missing, getString throws into the catch block.
                        String statusstr= json.getString("statusmsg");
                        Utils.showToastMessage(getContext(), statusstr);
                    }


                }
            } catch (Exception e) {
                String msg;
                // When the HTTP client recorded its own exception, the stored response text is
                // shown instead of the parse error's message.
                if (vHTTPClient.HasException()) {
                    msg = webresponse;
                } else {
                    msg = e.getMessage();
                }
                // A detached fragment (the screen has gone) has no context to show it on.
                if (getContext() != null) {
                    Utils.showToastMessage(getContext(), msg);
                }

            }
        }

    }
}

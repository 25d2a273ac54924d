/*
 * Sends one prepared request on a background thread and passes the response text, tagged with the
 * caller's request id, back to the creating context. The context must implement
 * OnAsyncRequestComplete, because the constructor casts it. SetCustomURL has to be called before
 * execute so the client knows where to send. Only a request that did not throw reaches the
 * callback.
 */
package com.school.ssi.ssischool.asyncloader;

import android.content.Context;
import android.os.AsyncTask;

import com.school.ssi.ssischool.io.http.SimpleHTTPURLClient;
import com.school.ssi.ssischool.reqbuilder.RequestBuilder;

public class CommonAsyncTask extends AsyncTask<String, Integer, String> {

    private String vWebResponse = null;
    private Context vContext = null;
    private int vRequestId = 0;
    private RequestBuilder vRequest = null;
    private SimpleHTTPURLClient vHTTPClient = null;
    private Exception vException = null;

    public interface OnAsyncRequestComplete {
        public void asyncResponse(String pResponse, int pRequestId);
    }

    OnAsyncRequestComplete caller;

    public CommonAsyncTask(Context pContext, int pRequestId, RequestBuilder pReqBuilder) {
        // The cast throws ClassCastException at construction if the context does not implement the
        // callback interface.
        this.caller = (OnAsyncRequestComplete) pContext;
        vWebResponse = "";
        vContext = pContext;
        // Echoed back in asyncResponse so a single caller can tell several concurrent requests
        // apart.
        this.vRequestId = pRequestId;
        vRequest = pReqBuilder;
        vHTTPClient = new SimpleHTTPURLClient(pContext);
    }

    /**
     * Must run before execute(), because doInBackground sends using whatever URL the client holds
     * at that point.
     */
    public void SetCustomURL(String pURL) {
        vHTTPClient.SetCustomURL(pURL);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            vHTTPClient.SetRequestData(vRequest);
            vWebResponse = vHTTPClient.SendRequest();
        } catch (Exception e) {
            vWebResponse = e.getMessage();
            vException = e;
            return vWebResponse;
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            // A failed request is rethrown and caught right here, so asyncResponse runs only after
            // a send that did not throw.
            if (vException != null) {
                throw vException;
            }
            caller.asyncResponse(vWebResponse, vRequestId);
        } catch (Exception e) {
        }


    }

    /**
     * Reports the HTTP client's own error state, which is separate from the exception this task
     * caught and GetException returns.
     */
    public boolean HasException() {
        return vHTTPClient.HasException();
    }
    public Exception GetException() { return vException; }
}

/*
 * Posts a map of request fields as an application/x-www-form-urlencoded body and returns the
 * response body as a string. A caller sets the fields with SetRequestData, optionally sets a URL
 * with SetCustomURL, then calls SendRequest. The call blocks on the network, so it runs off the
 * main thread, as the token registration task does. Failures do not throw: the exception message
 * is returned in place of the body, and HasException reports the failure.
 */
package com.school.ssi.ssischool.io.http;

import android.content.Context;
import android.util.Log;

import com.school.ssi.ssischool.common.Utils;
import com.school.ssi.ssischool.reqbuilder.RequestBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Sends the request data as a form-encoded POST to the custom URL when one is set, else to
 * Utils.WebserviceUrl.
 */
public class SimpleHTTPURLClient {

    private RequestBuilder vReqData;
    private String vCustomURL = null;
    /**
     * Set by a failed SendRequest and never cleared, so it stays true for any later calls on the
     * same instance.
     */
    private boolean vException = false;

    public SimpleHTTPURLClient(Context pContext)
    {
    }

    public void SetCustomURL(String pURL)
    {
        vCustomURL = pURL;
    }

    public void SetRequestData(RequestBuilder pRequestData)
    {
        vReqData = pRequestData;
    }

    public String SendRequest() {
        String serverResponse = "";
        try {
            // Post Request
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(vCustomURL != null ? vCustomURL : Utils.WebserviceUrl);

            // If SetRequestData was not called first, this throws a NullPointerException that the
            // catch below turns into the returned message.
            Map<String, String> reqData = vReqData.GetRequestData();
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            for (Map.Entry<String, String> entry : reqData.entrySet()) {
                nameValuePairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
            // Each map entry becomes one form field; for example, {strSchCd=A1, strStuCd=42} is
            // sent as strSchCd=A1&strStuCd=42, in the map's iteration order.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpParams httpParameters = new BasicHttpParams();
            httpClient.setParams(httpParameters);

            HttpResponse response = httpClient.execute(httpPost);
            httpClient.setParams(httpParameters);

            HttpEntity resEntity = response.getEntity();
            serverResponse = EntityUtils.toString(resEntity);

            Log.e("TC_RESPONSE", serverResponse);

        } catch (Exception ex) {
            // The message may be null, and String.valueOf keeps the log call working in that case;
            // the caller receives this message or null instead of a body.
            serverResponse = ex.getMessage();
            Log.e("TC_EXCEPTION", String.valueOf(serverResponse));
            vException = true;
        }
        // Holds either the response body or the exception message; HasException tells the two
        // apart.
        return serverResponse;
    }

    public boolean HasException() { return vException; }
}

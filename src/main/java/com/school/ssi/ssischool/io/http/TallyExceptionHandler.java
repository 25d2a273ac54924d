/*
 * Turns an exception into a toast. Network-level failures show the app's no-internet string, any
 * other exception shows its own message, and a null exception shows nothing.
 */
package com.school.ssi.ssischool.io.http;

import android.content.Context;
import android.support.design.widget.Snackbar;

import com.school.ssi.ssischool.R;
import com.school.ssi.ssischool.common.Utils;

import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

public class TallyExceptionHandler {

    public static void handleException(Context pContext, Snackbar pSnackbar, Exception pException)
    {
        if(pException !=null)
        {
            // These four connection failures all count as having no connectivity.
            if((pException instanceof SocketException) || (pException instanceof UnknownHostException) || (pException instanceof ConnectTimeoutException) || (pException instanceof NoRouteToHostException))
            {
                Utils.showToastMessage(pContext, R.string.no_internet_message);
            }
            else
            {
                Utils.showToastMessage(pContext, pException.getMessage());
            }
        }
    }
}

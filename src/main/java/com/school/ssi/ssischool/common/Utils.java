/*
 * Holds app-wide static configuration: web service endpoints, shared-preference key names, a
 * timeout value and an attachment size limit. It also provides helpers for the app version,
 * network connectivity checks, email validation, and showing dialogs and centered toasts. All
 * members are static and mutable fields are public, so any code can read or reassign the endpoints
 * and keys. Callers pass these endpoints to SimpleHTTPURLClient.SetCustomURL, as HWFragment does
 * with GetStuHWWebserviceUrl.
 */
package com.school.ssi.ssischool.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
import android.view.Gravity;
import android.widget.Toast;

public class Utils {

    public static String WebserviceUrl = "http://www.schoolapp.example/api/cgetstudentdetails.php";

    public static String RegNotifyWebserviceUrl = "http://www.schoolapp.example/api/cregappnotifications.php";
    public static String GetStuAttdWebserviceUrl = "http://www.schoolapp.example/api/cgetstuattddetails.php";
    public static String GetSchEventsWebserviceUrl = "http://www.schoolapp.example/api/cgetscheventsdetails.php";
    public static String GetStuHWWebserviceUrl = "http://www.schoolapp.example/api/cgetstudenthwdets.php";
    public static String GetStuCircularWebserviceUrl = "http://www.schoolapp.example/api/cgetstucircularsdets.php";

    //Shared Preference variables...
    public static String gAppSharedPref = "TALLYCARE_APP_PREF";
    /**
     * These are the key names SharePrefHelper stores values under; HWFragment reads gSchId as a
     * string and gStuId as a long.
     */
    public static String gSessionId = "SESSION_ID";
    public static String gSchId = "SCH_ID";
    public static String gStuId = "STU_ID";
    /**
     * 1000 * 10 evaluates to 10000.
     */
    public static int HTTP_TIME_OUT_SECONDS = 1000 * 10;
    public static int ATTACH_MAX_FILE_SIZE = 1;    //IN MB...
    /**
     * Built once when the class initialises, so with a limit of 1 it reads "...more than 1MB!",
     * and later changes to ATTACH_MAX_FILE_SIZE do not update it.
     */
    public static String ATTACH_MAX_FILE_SIZE_MSG =
            "Attachment file size cannot be more than " + Utils.ATTACH_MAX_FILE_SIZE + "MB!";

    /**
     * getPackageInfo throws NameNotFoundException if the package lookup fails, and this method
     * passes that on to the caller.
     */
    public static String getAppVersionName(Context pContext) throws PackageManager.NameNotFoundException {

        return pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), 0).versionName;
    }

    /**
     * Ignores the context and returns whatever WebserviceUrl currently holds.
     */
    public static String getWebserviceUrl(Context pContext) throws PackageManager.NameNotFoundException {
        return WebserviceUrl;
    }

    public static boolean isNetworkAvailable(Context pContext) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // unavailable here.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public final static boolean isValidEmail(CharSequence pEmailId) {
        // Null is rejected before matching, because Pattern.matcher would throw on a null input.
        if (pEmailId == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(pEmailId).matches();
        }
    }

    /**
     * The message comes from a string resource id, and the dialog has a single "Ok" button that
     * only closes it.
     */
    public static void showAlertDialog(Context pContext, int pMessageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(pContext);
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                switch (id) {
                    case AlertDialog.BUTTON_NEGATIVE:
                        // Ok button only closes the dialog
                        break;
                }
            }
        };

        builder.setMessage(pContext.getResources().getString(pMessageId))
                .setNegativeButton("Ok", dialogClickListener);

        Dialog dlg = builder.create();
        dlg.show();
    }

    public static void showToastMessage(Context pContext, String pMessage) {
        Toast toast = Toast.makeText(pContext, pMessage, Toast.LENGTH_LONG);
        // The toast is centered on screen with no offset and shown for the long duration; the int
        // overload below does the same with a string resource id.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastMessage(Context pContext, int pMessageId) {
        Toast toast = Toast.makeText(pContext, pMessageId, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        // For example, SDK level 28 with release "9" gives "SDK: 28 (9)".
        return "SDK: " + sdkVersion + " (" + release + ")";
    }
}

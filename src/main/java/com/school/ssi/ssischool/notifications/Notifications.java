/*
 * Shows the stored notifications, newest first, with the school name from shared preferences in
 * the footer. onCreate copies every row from DatabaseHelper into notifyList, closes the cursor and
 * the database, and hands the list to NotifyListAdapter. When the network is available, a tapped
 * item's link opens in an external browser.
 */
package com.school.ssi.ssischool.notifications;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.school.ssi.ssischool.R;
import com.school.ssi.ssischool.common.Utils;
import com.school.ssi.ssischool.database.DatabaseHelper;
import com.school.ssi.ssischool.database.SharePrefHelper;
import com.school.ssi.ssischool.structs.tNotifyDetails;

import java.util.ArrayList;

public class Notifications extends AppCompatActivity {

    /**
     * Its positions match the adapter positions, so the click handler indexes it directly.
     */
    ArrayList<tNotifyDetails> notifyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        SharePrefHelper prefs = new SharePrefHelper(this);

        /** School Name **/
        TextView schoolname = findViewById(R.id.school_name_footer);
        // Shows an empty footer when the "SchName" key is missing.
        schoolname.setText(prefs.GetData("SchName"));

        ListView listView = findViewById(R.id.lstNotify);

        /** Read notifications details and display in notifications screen! **/
        DatabaseHelper vDbHelp = new DatabaseHelper(this);
        Cursor c = vDbHelp.readAllNotifyData();
        notifyList.clear();
        tNotifyDetails aNotify;
        // On an empty table, moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and the list stays empty.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            aNotify = new tNotifyDetails();
            aNotify.uId = 1;
            // Indexes 1 to 5 follow DatabaseHelper.columns in this order: type, date, heading,
            // text, URL; index 0, the _id, is not read.
            aNotify.uMsgTyp = c.getInt(1);
            aNotify.uMsgDt = c.getString(2);
            aNotify.uHeadingTxt = c.getString(3);
            aNotify.uDescTxt = c.getString(4);
            aNotify.uMsgLink = c.getString(5);

            notifyList.add(aNotify);
            c.moveToNext();
        }
        c.close();
        vDbHelp.close();

        NotifyListAdapter notifyListAdapter = new NotifyListAdapter(Notifications.this, R.layout.notifications, notifyList);
        listView.setAdapter(notifyListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                if (!Utils.isNetworkAvailable(Notifications.this)) {
                    Utils.showAlertDialog(Notifications.this, R.string.no_internet_message);
                } else {
                    openWebPage(notifyList.get(position).uMsgLink);
                }
            }
        });

    }




    // Opens the given link in an external browser, if one is available
    public void openWebPage(String url) {
        // An empty link does nothing.
        if (!url.equals("")) {

            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            // When no app can handle the link, resolveActivity returns null and nothing is
            // started, which avoids ActivityNotFoundException.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }

    }
}

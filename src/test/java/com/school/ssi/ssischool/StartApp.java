package com.school.ssi.ssischool;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import schoolws.SchoolWebService;

/**
 * The README's start command (mvn -q test -Dtest=StartApp), not part of the tests: starts the web
 * service stand-in, signs student 1001 of school SSI01 in, starts the launcher under Robolectric
 * and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SchoolWebService server = AppTestSupport.startWebService();
        MainActivity activity = AppTestSupport.launch("SSI01", 1001);
        System.out.println("== " + activity.getSupportActionBar().getTitle() + " ==");
        ListView list = activity.findViewById(R.id.lstNotify);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            System.out.println(((TextView) row.findViewById(R.id.txtMsgDt)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.txtHeading)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.txtDesc)).getText());
        }
        server.stop();
    }
}

package com.school.ssi.ssischool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.school.ssi.ssischool.common.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Rule
    public final AppTestSupport web = new AppTestSupport();

    private static String text(View pRow, int pId) {
        return ((TextView) pRow.findViewById(pId)).getText().toString();
    }

    @Test
    public void launcherShowsTheStoredStudentsHomework() throws Exception {
        MainActivity activity = AppTestSupport.launch("SSI01", 1001);

        assertEquals("SSI School", activity.getSupportActionBar().getTitle());
        ListView list = activity.findViewById(R.id.lstNotify);
        // Student 1001 of SSI01 must come back as three rows, and position 1 is the second of
        // them.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2026-12-15", text(row, R.id.txtMsgDt));
        assertEquals("English", text(row, R.id.txtHeading));
        assertEquals("Read chapter 3 and write a summary", text(row, R.id.txtDesc));
    }

    @Test
    public void studentWithNoHomeworkLeavesTheListEmpty() throws Exception {
        MainActivity activity = AppTestSupport.launch("SSI01", 1003);

        // The test expects no adapter at all for this student, rather than an empty one.
        assertNull(((ListView) activity.findViewById(R.id.lstNotify)).getAdapter());
    }

    @Test
    public void failedHomeworkRequestIsToldToTheUser() throws Exception {
        // Replaces the homework URL that the rule set with a closed port, so the connection is
        // refused and the toast must carry that refusal text.
        Utils.GetStuHWWebserviceUrl = AppTestSupport.closedUrl("/api/cgetstudenthwdets.php");
        AppTestSupport.launch("SSI01", 1001);

        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast != null && toast.contains("refused"));
    }
}

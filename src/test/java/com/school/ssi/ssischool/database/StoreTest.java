/*
 * Robolectric tests of the two local stores. They cover DatabaseHelper's notification table with
 * its type filter and clearing, and SharePrefHelper's typed values and stored student object. They
 * also check what each getter returns after one key or all keys are cleared.
 */
package com.school.ssi.ssischool.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.school.ssi.ssischool.structs.tStudentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Test
    public void notificationStoreKeepsFiltersAndClearsRows() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertNotifyData(1, "2026-12-01", "Holiday", "School closed", "http://127.0.0.1/a");
        db.insertNotifyData(2, "2026-12-02", "Exam", "Timetable", "");
        db.insertNotifyData(1, "2026-12-03", "Sports day", "On the field", "");
        // The count of three below shows that this insert, with a null heading, adds no row.
        db.insertNotifyData(1, "2026-12-04", null, "No heading", "");

        Cursor all = db.readAllNotifyData();
        assertEquals(3, all.getCount());
        // Column 3 holds the heading. The first row is Sports day, the last kept insert, not
        // Holiday, the first.
        all.moveToFirst();
        assertEquals("Sports day", all.getString(3));

        Cursor ofType = db.readAllNotifyDataForType(1);
        assertEquals(2, ofType.getCount());
        // Of the two type 1 rows, the last one is Holiday, the earliest insert.
        ofType.moveToLast();
        assertEquals("Holiday", ofType.getString(3));

        db.clearAllNotifyData();
        // After clearing, the table still answers reads, with zero rows.
        assertEquals(0, db.readAllNotifyData().getCount());
    }

    @Test
    public void preferencesRoundTripAndClearToDefaults() {
        SharePrefHelper prefs = new SharePrefHelper(RuntimeEnvironment.getApplication());
        tStudentInfo student = new tStudentInfo();
        student.uStuCd = 1001;
        student.uStuNm = "Asha";
        student.uStuClass = "5B";
        prefs.SetData("name", "SSI School");
        // Each type goes through its own SetData overload and must be read back with the matching
        // getter.
        prefs.SetData("flag", true);
        prefs.SetData("count", 3);
        prefs.SetData("id", 1001L);
        // The student object is stored whole and must read back with the same code, name and
        // class.
        prefs.SetData("student", student);

        assertEquals("SSI School", prefs.GetData("name"));
        assertTrue(prefs.GetBooleanData("flag"));
        assertEquals(3, prefs.GetIntData("count"));
        assertEquals(1001L, prefs.GetLongData("id"));
        tStudentInfo read = prefs.GetStuInfoData("student");
        assertEquals(1001L, read.uStuCd);
        assertEquals("Asha", read.uStuNm);
        assertEquals("5B", read.uStuClass);

        prefs.ClearData("name");
        // A cleared string reads back as the empty string, not null, and the other keys stay set.
        assertEquals("", prefs.GetData("name"));
        assertEquals(3, prefs.GetIntData("count"));
        // After ClearAllData, each getter returns its default: false, 0, 0L, and null for the
        // student.
        prefs.ClearAllData();
        assertFalse(prefs.GetBooleanData("flag"));
        assertEquals(0, prefs.GetIntData("count"));
        assertEquals(0L, prefs.GetLongData("id"));
        assertNull(prefs.GetStuInfoData("student"));
    }
}

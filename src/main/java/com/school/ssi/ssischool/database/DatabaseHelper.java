/*
 * Keeps received notifications in one SQLite table of the "ssi_db" database, which
 * SQLiteOpenHelper creates on the first getWritableDatabase call. Rows are added one at a time by
 * insertNotifyData. They are read back as cursors, newest first by descending _id, either all rows
 * or only those of one message type. clearAllNotifyData empties the table, and deleteDatabase
 * removes the whole database file.
 */
package com.school.ssi.ssischool.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    static final String APP_NOTIFICATIONS_TABLE_NAME = "TBL_SSI_NOTIFICATIONS";
    static final String _ID = "_id";
    static final String _MSG_TYPE = "MSGTYPE";
    static final String _MSG_DATE = "MSGDATE";
    static final String _MSG_HEADING_COLUMN = "HEADINGMSG";
    static final String _MSG_COLUMN = "TEXTMSG";
    static final String _MSG_URL = "MSGURL";

    private static final String NAME = "ssi_db";
    /**
     * MSGTYPE may be NULL, but date, heading, text and URL are NOT NULL. A null string passed to
     * insertNotifyData makes SQLiteDatabase.insert return -1, and no row is stored.
     */
    private static final String CREATE_NOTIFICATION_TBL_CMD = "CREATE TABLE " + APP_NOTIFICATIONS_TABLE_NAME + " ("
            + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + _MSG_TYPE + " INTEGER, "
            + _MSG_DATE + " TEXT NOT NULL, "
            + _MSG_HEADING_COLUMN + " TEXT NOT NULL, "
            + _MSG_COLUMN + " TEXT NOT NULL, "
            + _MSG_URL + " TEXT NOT NULL" + " )";

    private final Context mContext;
    /**
     * Passed to SQLiteOpenHelper as the schema version; onUpgrade runs only when an existing
     * database has a lower stored version than this value.
     */
    private static final Integer VERSION = 1;

    // Columns returned by the notification queries
    static final String[] columns = new String[] { _ID, _MSG_TYPE, _MSG_DATE, _MSG_HEADING_COLUMN, _MSG_COLUMN, _MSG_URL };

    public DatabaseHelper(Context ctx) {
        super(ctx, NAME, null, VERSION);
        mContext = ctx;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, so changes to the create command
        // reach only fresh databases.
        db.execSQL(CREATE_NOTIFICATION_TBL_CMD);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void insertNotifyData(int pMsgTyp, String pDate, String pHeading, String pMsg, String pURL)
    {
        ContentValues values = new ContentValues();
        values.put(_MSG_TYPE, pMsgTyp);
        values.put(_MSG_DATE, pDate);
        values.put(_MSG_HEADING_COLUMN, pHeading);
        values.put(_MSG_COLUMN, pMsg);
        values.put(_MSG_URL, pURL);
        // insert returns the new row id, or -1 when the row is rejected; the result is dropped, so
        // callers cannot tell whether the row was stored.
        getWritableDatabase().insert(APP_NOTIFICATIONS_TABLE_NAME, null, values);

        values.clear();
    }

    public Cursor readAllNotifyData() {
        // Cursor columns follow the order of the columns array, which Notifications reads by index
        // 1 to 5, so that array's order must not change; the caller closes the cursor.
        return getWritableDatabase().query(APP_NOTIFICATIONS_TABLE_NAME, columns, null,
                new String[] {}, null, null, _ID + " DESC");
    }

    public Cursor readAllNotifyDataForType(int pMsgTyp) {
        // The type is an int, so the selection becomes, for example, MSGTYPE = 2 with no
        // placeholder, which is why the argument array is empty.
        return getWritableDatabase().query(APP_NOTIFICATIONS_TABLE_NAME, columns, _MSG_TYPE + " = " + pMsgTyp,
                new String[] {}, null, null, _ID + " DESC");
    }

    public void clearAllNotifyData() {
        // A null where clause deletes every row but keeps the table and its AUTOINCREMENT counter,
        // so new ids keep growing after a clear.
        getWritableDatabase().delete(APP_NOTIFICATIONS_TABLE_NAME, null, null);
    }

    void deleteDatabase() {
        // Deletes the database file by name through the Context, so a later open runs onCreate
        // again.
        mContext.deleteDatabase(NAME);
    }

}

/*
 * Stores meditation settings in one SQLite table and wraps creating, upgrading, inserting,
 * deleting, querying and updating it. DatabaseHelper creates the table on first open and drops and
 * rebuilds it when DATABASE_VERSION rises. Callers must call open before any query or write, since
 * those use the db handle that open assigns, and call close afterwards. Rows are addressed by _id,
 * and both query methods return columns in the fixed order _id, name, duration, animation,
 * alert_sound, meditation_theme_ref, so callers read them by index 0 to 5.
 */
package plus.world.meditation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {

    static final String KEY_ROWID = "_id";
    static final String KEY_NAME = "name";
    static final String KEY_DURATION = "duration";
    static final String KEY_ANIMATION = "animation";
    static final String KEY_ALERT = "alert_sound";
    static final String KEY_THEMEREF = "meditation_theme_ref";
    static final String TAG = "DBAdapter";

    static final String DATABASE_NAME = "data.sqlite";
    static final String DATABASE_TABLE = "meditation_table";
    /**
     * Raising this number makes the helper run onUpgrade on the next open, which deletes every
     * stored row.
     */
    static final int DATABASE_VERSION = 1;
    SQLiteDatabase db;
    final Context context;
    //Database creation SQL statement
    static final String DATABASE_CREATE =
            "create table " + DATABASE_TABLE + " (_id integer primary key autoincrement, name text not null, duration integer not null, animation text not null," +
                    "alert_sound text not null, meditation_theme_ref integer not null);";
    DatabaseHelper DBHelper;

    public DBAdapter(Context ctx)
    {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context){
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs only when the database file has no schema yet; an SQL error here is printed and the
         * table is left uncreated.
         */
        @Override
        public void onCreate(SQLiteDatabase db)
        {
            try {
                db.execSQL(DATABASE_CREATE);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // Old rows are discarded rather than migrated, then the table is rebuilt from
            // DATABASE_CREATE.
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
            onCreate(db);
        }
    }
    //open the database
    public DBAdapter open() throws SQLException {
        // getWritableDatabase creates or upgrades the file on first use; returning this lets open
        // be chained with a query.
        db = DBHelper.getWritableDatabase();
        return this;
    }
    //close the database
    public void close() {
        DBHelper.close();
    }
    //insert a settings row into the database
    public long insertSettings(String name, Integer duration, String animation, String alert, Integer theme_ref)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_NAME, name);
        initialValues.put(KEY_DURATION, duration);
        initialValues.put(KEY_ANIMATION, animation);
        initialValues.put(KEY_ALERT, alert);
        initialValues.put(KEY_THEMEREF, theme_ref);
        // Returns the new row id, or -1 if the insert fails.
        return db.insert(DATABASE_TABLE, null, initialValues);
    }
    //delete a settings row
    public boolean deleteSettings(long rowId)
    {
        // True only when at least one row had that id.
        return db.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }
    //retrieves all the settings rows
    public Cursor getAllSettings()
    {
        return db.query(DATABASE_TABLE, new String[]{KEY_ROWID, KEY_NAME, KEY_DURATION, KEY_ANIMATION, KEY_ALERT, KEY_THEMEREF}, null, null, null, null, null);
    }
    //retrieves a particular settings row
    public Cursor getSettings(long rowId) throws SQLException
    {
        // The _id filter on the primary key gives at most one row.
        Cursor mCursor =
                db.query(true, DATABASE_TABLE, new String[]{KEY_ROWID,
                                KEY_NAME, KEY_DURATION, KEY_ANIMATION, KEY_ALERT, KEY_THEMEREF}, KEY_ROWID + "=" + rowId, null,
                        null, null, null, null);
        // The cursor is already on its first row, so a caller's second moveToFirst lands on the
        // same row; an empty result leaves no row to move to.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    //updates a settings row
    public boolean updateSettings(long rowId, String name,
                                 Integer duration, String animation, String alert, Integer theme_ref)
    {
        ContentValues args = new ContentValues();
        args.put(KEY_NAME, name);
        args.put(KEY_DURATION, duration);
        args.put(KEY_ANIMATION, animation);
        args.put(KEY_ALERT, alert);
        args.put(KEY_THEMEREF, theme_ref);
        // Returns false when no row has that id; no row is inserted in that case.
        return db.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }
}

/*
 * SQLiteOpenHelper that opens one database at version 1 and creates its schema with a single SQL
 * statement the first time the database is created.
 */
package com.xiaomi.onetrack.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TABLE_NAME = null;
    public static final String COLUMN_ID = null;
    public static final String COLUMN_DATA = null;
    public static final String COLUMN_TYPE = null;
    public static final String COLUMN_TIME = null;
    public static final String COLUMN_STATE = null;
    public static final String COLUMN_EXTRA = null;
    public static final String COLUMN_SIZE = null;
    public static final String COLUMN_FLAG = null;

    private static final int DB_VERSION = 1;

    public DatabaseHelper(Context context) {
        // A null CursorFactory makes queries on this database use the default cursor.
        super(context, Base64DecryptUtils.decrypt(new byte[]{}, 78), (SQLiteDatabase.CursorFactory)null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        String createSql = HexDecryptUtils.decrypt(new byte[]{}, 32);
        database.execSQL(createSql);
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 185));
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}

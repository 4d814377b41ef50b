/*
 * Opens a SQLite database whose schema is a single statement from HexDecryptUtils.decrypt, run by
 * onCreate only when the file does not yet exist. onUpgrade is empty, so a version change leaves
 * existing tables untouched.
 */
package storage.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class DbOpenHelper extends SQLiteOpenHelper {
    public DbOpenHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 155));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
}

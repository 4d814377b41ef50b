/*
 * SQLiteOpenHelper whose onCreate runs one SQL statement, produced by Base64DecryptUtils.decrypt,
 * when the database file is first created. onUpgrade does nothing, so raising the version keeps
 * the existing schema as it is.
 */
package storage.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class CacheDbHelper extends SQLiteOpenHelper {
    public CacheDbHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 61));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
}

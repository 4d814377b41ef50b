package storage.sqlite;

import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.database.sqlite.SQLiteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The two database helpers the statistics pipeline opens at the start (EventStore, ConfigCache):
 * each creates its database with a hidden CREATE statement, so both stop there (README).
 */
@RunWith(RobolectricTestRunner.class)
public class DbHelpersTest {

    @Test
    public void bothHelpersStopAtTheirHiddenCreateStatement() {
        Application app = RuntimeEnvironment.getApplication();
        assertThrows(SQLiteException.class, () -> new DbOpenHelper(app, "events-test.db", null, 1).getWritableDatabase());
        assertThrows(SQLiteException.class, () -> new CacheDbHelper(app, "cache-test.db", null, 1).getWritableDatabase());
    }
}

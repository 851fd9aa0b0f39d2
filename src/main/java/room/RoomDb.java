/*
 * Wraps a SQLiteOpenHelper so that queries, compiled statements and transactions all go through
 * the writable database. assertNotMainThread throws when it runs on the main looper's thread, and
 * query binds a RoomQuery's arguments at run time.
 */
package room;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import sqlite.BoundStatement;

/** A Room-style database over Android's SQLite; subclasses create the schema. */
public abstract class RoomDb extends SQLiteOpenHelper {
    protected RoomDb(Context context, String path, int version) {
        // The null cursor factory selects the default cursors; query supplies its own factory on
        // each call.
        super(context, path, null, version);
    }

    public void assertNotMainThread() {
        if (Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    /** Runs the query with its bound arguments. */
    public Cursor query(RoomQuery query) {
        // Binding happens inside the factory because that is where the compiled program exists;
        // the null selection arguments leave all binding to RoomQuery.
        return getWritableDatabase().rawQueryWithFactory((db, driver, table, program) -> {
            query.bindTo(program);
            return new SQLiteCursor(driver, table, program);
        }, query.sql, null, null);
    }

    public BoundStatement compileStatement(String sql) {
        return new BoundStatement(getWritableDatabase().compileStatement(sql));
    }

    public void beginTransaction() {
        getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getWritableDatabase().endTransaction();
    }
}

/*
 * Passes calls through to a SQLiteStatement: it binds parameters by 1-based index and runs the
 * statement as an update or delete, or as an insert.
 */
package sqlite;

import android.database.sqlite.SQLiteStatement;

/** A compiled SQLite statement with its bound arguments. */
public class BoundStatement {
    public final SQLiteStatement statement;

    public BoundStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    /**
     * Returns the number of rows changed; executeInsert returns the new row id, or -1 when the
     * insert fails.
     */
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    public long executeInsert() {
        return statement.executeInsert();
    }
}

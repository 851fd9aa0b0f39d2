package room;

import android.database.sqlite.SQLiteProgram;

/** A query's SQL and its arguments (1-based), bound when it runs. */
public class RoomQuery {
    public final String sql;
    Object[] args;

    RoomQuery(int argCount, String sql) {
        this.sql = sql;
        args = new Object[argCount + 1];
    }

    public static RoomQuery acquire(int argCount, String sql) {
        return new RoomQuery(argCount, sql);
    }

    public void bindNull(int index) {
        args[index] = null;
    }

    public void bindString(int index, String value) {
        args[index] = value;
    }

    public void bindLong(int index, long value) {
        args[index] = value;
    }

    void bindTo(SQLiteProgram program) {
        for (int i = 1; i < args.length; i++) {
            if (args[i] == null) {
                program.bindNull(i);
            } else if (args[i] instanceof Long) {
                program.bindLong(i, (Long) args[i]);
            } else {
                program.bindString(i, (String) args[i]);
            }
        }
    }

    /** Drops the bound arguments; the query is not used after this. */
    public void release() {
        args = new Object[args.length];
    }
}

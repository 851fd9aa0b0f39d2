/*
 * Writes one SystemIdRecord through the shared statement: insert acquires it, binds the work spec
 * id and system id in column order and executes. The finally block hands the statement back with
 * release, even when binding or executing throws.
 */
package workdb;

import room.RoomDb;
import room.SharedStatement;
import sqlite.BoundStatement;

/** Inserts a SystemIdInfo row, replacing one with the same work spec id. */
public class SystemIdInserter extends SharedStatement {
    public SystemIdInserter(RoomDb db, int kind) {
        super(db);
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`system_id`) VALUES (?,?)";
    }

    public void insert(SystemIdRecord record) {
        BoundStatement statement = acquire();
        try {
            // A null id is bound as SQL NULL through bindNull.
            if (record.workSpecId == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, record.workSpecId);
            }
            statement.bindLong(2, record.systemId);
            statement.executeInsert();
        } finally {
            release(statement);
        }
    }
}

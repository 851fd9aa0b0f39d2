/*
 * Lends one cached compiled statement to one caller at a time, guarded by an atomic flag; each
 * acquire needs a matching release of the same statement.
 */
package room;

import java.util.concurrent.atomic.AtomicBoolean;
import sqlite.BoundStatement;

/** One compiled statement reused across calls; a caller that finds it in use gets a new one. */
public abstract class SharedStatement {
    final RoomDb db;
    final AtomicBoolean inUse = new AtomicBoolean();
    BoundStatement shared;

    protected SharedStatement(RoomDb db) {
        this.db = db;
    }

    protected abstract String createQuery();

    public BoundStatement acquire() {
        // Only the caller that flips the flag gets the cached statement; the others compile a
        // fresh one.
        if (!inUse.compareAndSet(false, true)) {
            return db.compileStatement(createQuery());
        }
        if (shared == null) {
            shared = db.compileStatement(createQuery());
        }
        return shared;
    }

    public void release(BoundStatement statement) {
        // The shared statement stays open with its bindings cleared and the flag freed; any other
        // statement is closed.
        if (statement == shared) {
            statement.statement.clearBindings();
            inUse.set(false);
        } else {
            statement.statement.close();
        }
    }
}

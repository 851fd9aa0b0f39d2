package workdb;

import room.RoomDb;
import room.SharedStatement;

/** Deletes the SystemIdInfo row of the work spec id bound as argument 1. */
public class SystemIdDeleter extends SharedStatement {
    public SystemIdDeleter(RoomDb db, int kind) {
        super(db);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM SystemIdInfo WHERE work_spec_id=?";
    }
}

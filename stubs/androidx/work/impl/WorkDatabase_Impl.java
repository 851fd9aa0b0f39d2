/* Stand-in for WorkManager's generated database: its SystemIdInfo table in the app's files. */
package androidx.work.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import java.io.File;
import room.RoomDb;

public class WorkDatabase_Impl extends RoomDb {
    public WorkDatabase_Impl(Context context) {
        super(context, new File(context.getFilesDir(), "work.db").getPath(), 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`))");
    }

    /** Like Room without migrations: drops the table and creates it anew. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS `SystemIdInfo`");
        onCreate(db);
    }
}

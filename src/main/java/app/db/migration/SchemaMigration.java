/*
 * Moves a Room-managed SQLite schema forward one step at a time: each instance carries a case key
 * that selects a fixed batch of SQL statements run by migrate. The key comes from one of three
 * constructors: given directly beside the version pair, derived together with the versions from
 * one number, or looked up from the version pair in caseOf. Room gets the from and to versions
 * through the superclass constructor, while migrate reads only the key, so pair and key must
 * describe the same step.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SchemaMigration extends Migration {

    /** Selects the statements that {@link #migrate} runs. */
    public final int startVersion;

    /**
     * @param fromVersion the version migrated from.
     * @param toVersion the version migrated to.
     * @param startVersion selects the statements to run.
     */
    public SchemaMigration(int fromVersion, int toVersion, int startVersion) {
        // Room takes the step's versions from here, and nothing checks them against the key stored
        // next. Callers of this constructor must pair them as caseOf does, e.g. (6, 7, 13).
        super(fromVersion, toVersion);
        this.startVersion = startVersion;
    }

    /**
     * @param startVersion selects the statements to run and the version range.
     */
    public SchemaMigration(int startVersion) {
        // Nested conditionals derive both versions from the key: 9 gives 2→3, 13 gives 6→7, 14
        // gives 7→8, and every other key gives 12→13. These agree with caseOf for those pairs, so
        // new SchemaMigration(13) behaves like new SchemaMigration(6, 7). Among the other keys
        // only 0 agrees with caseOf(12, 13).
        super(startVersion == 9 ? 2 : startVersion == 13 ? 6 : startVersion == 14 ? 7 : 12,
             startVersion == 9 ? 3 : startVersion == 13 ? 7 : startVersion == 14 ? 8 : 13);
        this.startVersion = startVersion;
    }

    /**
     * @param fromVersion the version migrated from.
     * @param toVersion the version migrated to; the statements are those of this step.
     */
    public SchemaMigration(int fromVersion, int toVersion) {
        // The key is looked up from the pair as an argument to this(...), so an unknown pair
        // throws before the superclass constructor runs.
        this(fromVersion, toVersion, caseOf(fromVersion, toVersion));
    }

    /** The statements of each step of the schema, by the versions it goes from and to. */
    private static int caseOf(int fromVersion, int toVersion) {
        // Each row is {from, to, key}. Keys are case labels in migrate and do not follow version
        // order: 12→13 maps to 0 and 10→11 to 1. Rows from version 1 also allow jumping straight
        // to 3 or 4.
        int[][] steps = {
            {1, 2, 6}, {1, 3, 7}, {1, 4, 8}, {2, 3, 9}, {3, 4, 10}, {4, 5, 11}, {5, 6, 12},
            {6, 7, 13}, {7, 8, 14}, {8, 9, 15}, {9, 10, 16}, {10, 11, 1}, {11, 12, 2},
            {12, 13, 0}, {13, 14, 3}, {14, 15, 4}, {15, 16, 5}};
        // A linear scan returns the first row whose pair matches exactly. Each pair appears once,
        // so row order does not matter.
        for (int[] step : steps) {
            if (step[0] == fromVersion && step[1] == toVersion) {
                return step[2];
            }
        }
        // Reversed or multi-step pairs land here, e.g. (2, 4) throws with "No migration from 2 to
        // 4".
        throw new IllegalArgumentException("No migration from " + fromVersion + " to " + toVersion);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // The switch dispatches on the key alone. Keys 0 to 15 each have a case, and the default
        // takes 16 (the 9→10 step) and any other value.
        switch (startVersion) {
            // Key 0 is the 12→13 step, run after 10→11 (key 1) has added workCompletedDate. SQLite
            // matches table names without regard to case, so `action` is the same table as
            // `Action`. Rows that already have a workCompletedDate keep it.
            case 0:
                // Backfills workCompletedDate from completedDate for executed actions.
                database.execSQL(
                    "UPDATE `action` SET `workCompletedDate` = `completedDate`\n"
                            + "    WHERE `workCompletedDate` IS NULL\n"
                            + "    AND `state` = 'EXECUTED'");
                break;
            // Key 1 is 10→11. The new column starts NULL in every existing row until 12→13 fills
            // it for executed actions.
            case 1:
                database.execSQL(
                    "ALTER TABLE `Action` ADD COLUMN `workCompletedDate` INTEGER DEFAULT NULL");
                break;
            // Key 2 is 11→12. The table is rebuilt under a temporary name so its data can reach
            // the new column name without ALTER TABLE renaming it.
            case 2:
                // Rebuilds ConfiguredCertificate, copying displayName into principalName.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `_new_ConfiguredCertificate` (`alias` TEXT NOT NULL, "
                            + "`data` TEXT NOT NULL, "
                            + "`privateKeyPassword` TEXT, "
                            + "`type` TEXT NOT NULL, "
                            + "`usage` TEXT NOT NULL, "
                            + "`principalName` TEXT, "
                            + "`serialNumber` TEXT, "
                            + "`notBefore` INTEGER, "
                            + "`notAfter` INTEGER, "
                            + "`status` INTEGER NOT NULL DEFAULT -1, "
                            + "`errorMessage` TEXT, PRIMARY KEY(`alias`))");
                // The INSERT copies by position: displayName sits in the select list at
                // principalName's slot, which moves the values across.
                database.execSQL(
                    "INSERT INTO `_new_ConfiguredCertificate` (`alias`,`data`,`privateKeyPassword`,"
                            + "`type`,`usage`,`principalName`,`serialNumber`,`notBefore`,`notAfter`,"
                            + "`status`,`errorMessage`) SELECT `alias`,`data`,`privateKeyPassword`,"
                            + "`type`,`usage`,`displayName`,`serialNumber`,`notBefore`,"
                            + "`notAfter`,`status`,`errorMessage` FROM `ConfiguredCertificate`");
                // The old table is dropped only after the copy so no row is lost. It must be gone
                // before the rename, because the target name has to be free.
                database.execSQL("DROP TABLE `ConfiguredCertificate`");
                database.execSQL(
                    "ALTER TABLE `_new_ConfiguredCertificate` RENAME TO "
                            + "`ConfiguredCertificate`");
                break;
            // Key 3 is 13→14. Both tables are recreated from explicit CREATE statements and every
            // column is copied by name, so values survive while the declared constraints come from
            // these statements.
            case 3:
                // Rebuilds Action and ConfiguredCertificate and creates their indices.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `_new_Action` ("
                            + "`uuid` TEXT NOT NULL, "
                            + "`deviceUuid` TEXT NOT NULL, "
                            + "`type` TEXT NOT NULL, "
                            + "`creationDate` INTEGER NOT NULL, "
                            + "`receivedDate` INTEGER NOT NULL, "
                            + "`details` TEXT NOT NULL, "
                            + "`state` TEXT NOT NULL, "
                            + "`comment` TEXT, "
                            + "`errorCode` INTEGER, "
                            + "`errorMessage` TEXT, "
                            + "`workCompletedDate` INTEGER, "
                            + "`completedDate` INTEGER, "
                            + "`sentState` TEXT NOT NULL DEFAULT 'PUSH_SENT', "
                            + "`sentDate` INTEGER, "
                            + "`retryCount` INTEGER NOT NULL, "
                            + "`retryDate` INTEGER NOT NULL, "
                            + "`retrySendCount` INTEGER NOT NULL DEFAULT 0, "
                            + "`retrySendDate` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`uuid`))");
                database.execSQL(
                    "INSERT INTO `_new_Action` (`uuid`,`deviceUuid`,`type`,`creationDate`,"
                            + "`receivedDate`,`details`,`state`,`comment`,`errorCode`,"
                            + "`errorMessage`,`workCompletedDate`,`completedDate`,`sentState`,"
                            + "`sentDate`,`retryCount`,`retryDate`,`retrySendCount`,`retrySendDate`) "
                            + "SELECT `uuid`,`deviceUuid`,`type`,`creationDate`,`receivedDate`,"
                            + "`details`,`state`,`comment`,`errorCode`,`errorMessage`,"
                            + "`workCompletedDate`,`completedDate`,`sentState`,`sentDate`,"
                            + "`retryCount`,`retryDate`,`retrySendCount`,`retrySendDate` FROM `Action`");
                // Dropping a table also drops its indices. That is why the indices here, and those
                // on ConfiguredCertificate below, are created after the rename, on the final name.
                database.execSQL("DROP TABLE `Action`");
                database.execSQL("ALTER TABLE `_new_Action` RENAME TO `Action`");
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `ix_action_uuid` ON `Action` (`uuid`)");
                database.execSQL("CREATE INDEX IF NOT EXISTS `ix_action_state` ON `Action` (`state`)");
                database.execSQL("CREATE INDEX IF NOT EXISTS `ix_action_type` ON `Action` (`type`)");
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `_new_ConfiguredCertificate` ("
                            + "`alias` TEXT NOT NULL, "
                            + "`data` TEXT NOT NULL, "
                            + "`privateKeyPassword` TEXT, "
                            + "`type` TEXT NOT NULL, "
                            + "`usage` TEXT NOT NULL, "
                            + "`principalName` TEXT, "
                            + "`serialNumber` TEXT, "
                            + "`notBefore` INTEGER, "
                            + "`notAfter` INTEGER, "
                            + "`status` INTEGER NOT NULL DEFAULT -1, "
                            + "`errorMessage` TEXT, "
                            + "PRIMARY KEY(`alias`))");
                database.execSQL(
                    "INSERT INTO `_new_ConfiguredCertificate` (`alias`,`data`,`privateKeyPassword`,"
                            + "`type`,`usage`,`principalName`,`serialNumber`,`notBefore`,`notAfter`,"
                            + "`status`,`errorMessage`) SELECT `alias`,`data`,"
                            + "`privateKeyPassword`,`type`,`usage`,`principalName`,"
                            + "`serialNumber`,`notBefore`,`notAfter`,`status`,`errorMessage` FROM "
                            + "`ConfiguredCertificate`");
                database.execSQL("DROP TABLE `ConfiguredCertificate`");
                database.execSQL(
                    "ALTER TABLE `_new_ConfiguredCertificate` "
                            + "RENAME TO `ConfiguredCertificate`");
                database.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `ix_certificate_alias` "
                            + "ON `ConfiguredCertificate` (`alias`)");
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `ix_certificate_status` ON `ConfiguredCertificate` "
                            + "(`status`)");
                break;
            // Key 4 is 14→15. With AUTOINCREMENT, SQLite never reuses an id, even after rows are
            // deleted.
            case 4:
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `EventLog` (`creationDate` INTEGER NOT NULL, "
                            + "`source` TEXT NOT NULL, `event` TEXT NOT NULL, `arguments` TEXT NOT "
                            + "NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                break;
            case 5:
                // Adds EventSourceFilter and rebuilds EventLog with its indices.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `EventSourceFilter` (`source` TEXT NOT NULL, "
                            + "`visible` INTEGER NOT NULL, PRIMARY KEY(`source`))");
                database.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `ix_source` ON `EventSourceFilter` "
                            + "(`source`)");
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `_new_EventLog` (`creationDate` INTEGER NOT NULL, "
                            + "`source` TEXT NOT NULL, `event` TEXT NOT NULL, `arguments` TEXT NOT "
                            + "NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Copying id explicitly keeps every existing event's id across the rebuild.
                database.execSQL(
                    "INSERT INTO `_new_EventLog` "
                            + "(`creationDate`,`source`,`event`,`arguments`,`id`) "
                            + "SELECT `creationDate`,`source`,`event`,`arguments`,`id` "
                            + "FROM `EventLog`");
                database.execSQL("DROP TABLE `EventLog`");
                database.execSQL("ALTER TABLE `_new_EventLog` RENAME TO `EventLog`");
                database.execSQL("CREATE INDEX IF NOT EXISTS `ix_event_source` ON `EventLog` (`source`)");
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `ix_event_date` ON `EventLog` (`creationDate` "
                            + "DESC)");
                break;
            // Key 6 is 1→2. The 2→3 step (key 9) drops this table again.
            case 6:
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `LocationRequestHistoryEntry` "
                            + "(`requestDate` INTEGER NOT NULL, "
                            + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                break;
            // Key 7 takes 1→3 in one step. It equals running keys 6 then 9: the history table
            // created by 6 is dropped by 9, so only completedDate is added.
            case 7:
                database.execSQL(
                    "ALTER TABLE `Action` ADD COLUMN `completedDate` INTEGER DEFAULT NULL");
                break;
            // Key 8 takes 1→4 in one step: the 1→3 column plus the two certificate tables that 3→4
            // (key 10) creates.
            case 8:
                database.execSQL(
                    "ALTER TABLE `Action` ADD COLUMN `completedDate` INTEGER DEFAULT NULL");
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `AppliedCertificate` (`alias` TEXT "
                            + "NOT NULL, `data` TEXT NOT NULL, `privateKeyPassword` TEXT, "
                            + "`type` TEXT NOT NULL, `usage` TEXT NOT NULL, PRIMARY KEY(`alias`))");
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `ConfiguredCertificate` (`alias` TEXT "
                            + "NOT NULL, `data` TEXT NOT NULL, `privateKeyPassword` TEXT, "
                            + "`type` TEXT NOT NULL, `usage` TEXT NOT NULL, PRIMARY KEY(`alias`))");
                break;
            case 9:
                database.execSQL("DROP TABLE `LocationRequestHistoryEntry`");
                database.execSQL(
                    "ALTER TABLE `Action` ADD COLUMN `completedDate` INTEGER DEFAULT NULL");
                break;
            // Key 10 is 3→4. Both certificate tables start with the same five columns.
            case 10:
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `AppliedCertificate` (`alias` TEXT "
                            + "NOT NULL, `data` TEXT NOT NULL, `privateKeyPassword` TEXT, "
                            + "`type` TEXT NOT NULL, `usage` TEXT NOT NULL, PRIMARY KEY(`alias`))");
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `ConfiguredCertificate` (`alias` TEXT "
                            + "NOT NULL, `data` TEXT NOT NULL, `privateKeyPassword` TEXT, "
                            + "`type` TEXT NOT NULL, `usage` TEXT NOT NULL, PRIMARY KEY(`alias`))");
                break;
            // Key 11 is 4→5. SQLite adds one column per ALTER TABLE, hence eight statements. Each
            // new column is nullable and starts NULL.
            case 11:
                database.execSQL(
                    "ALTER TABLE `AppliedCertificate` ADD COLUMN `displayName` TEXT DEFAULT NULL");
                database.execSQL(
                    "ALTER TABLE `AppliedCertificate` ADD COLUMN `serialNumber` TEXT DEFAULT NULL");
                database.execSQL(
                    "ALTER TABLE `AppliedCertificate` ADD COLUMN `notBefore` INTEGER DEFAULT NULL");
                database.execSQL(
                    "ALTER TABLE `AppliedCertificate` ADD COLUMN `notAfter` INTEGER DEFAULT NULL");
                database.execSQL(
                    "ALTER TABLE `ConfiguredCertificate` ADD COLUMN `displayName` TEXT DEFAULT NULL");
                database.execSQL(
                    "ALTER TABLE `ConfiguredCertificate` ADD COLUMN `serialNumber` TEXT DEFAULT NULL");
                database.execSQL(
                    "ALTER TABLE `ConfiguredCertificate` ADD COLUMN `notBefore` INTEGER DEFAULT NULL");
                database.execSQL(
                    "ALTER TABLE `ConfiguredCertificate` ADD COLUMN `notAfter` INTEGER DEFAULT NULL");
                break;
            // Key 12 is 5→6. Its errorType is TEXT, unlike the INTEGER column that 6→7 gives
            // ConfiguredCertificate.
            case 12:
                database.execSQL(
                    "ALTER TABLE `AppliedCertificate` ADD COLUMN `errorType` TEXT DEFAULT NULL");
                database.execSQL(
                    "ALTER TABLE `AppliedCertificate` ADD COLUMN `errorMessage` TEXT DEFAULT NULL");
                break;
            // Key 13 is 6→7. Dropping AppliedCertificate discards its rows along with the columns
            // added by 4→5 and 5→6.
            case 13:
                database.execSQL("DROP TABLE `AppliedCertificate`");
                // SQLite accepts ADD COLUMN ... NOT NULL only with a non-null default. So -1 is
                // required here and becomes every existing row's errorType.
                database.execSQL(
                    "ALTER TABLE `ConfiguredCertificate` ADD COLUMN `errorType` INTEGER NOT "
                            + "NULL DEFAULT -1");
                database.execSQL(
                    "ALTER TABLE `ConfiguredCertificate` ADD COLUMN `errorMessage` TEXT DEFAULT NULL");
                break;
            // Key 14 is 7→8. Rows that 6→7 gave errorType -1 therefore enter status as -1, the
            // same as status's default.
            case 14:
                // Rebuilds ConfiguredCertificate, copying errorType into status.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `_new_ConfiguredCertificate` "
                            + "(`alias` TEXT NOT NULL, `data` TEXT NOT NULL,"
                            + " `privateKeyPassword` TEXT, `type` TEXT NOT NULL,"
                            + " `usage` TEXT NOT NULL, `displayName` TEXT,"
                            + " `serialNumber` TEXT, `notBefore` INTEGER,"
                            + " `notAfter` INTEGER, `status` INTEGER NOT NULL"
                            + " DEFAULT -1, `errorMessage` TEXT, PRIMARY KEY(`alias`))");
                // Here errorType occupies the status slot, so its values land in status. No column
                // named errorType exists after the drop.
                database.execSQL(
                    "INSERT INTO `_new_ConfiguredCertificate` "
                            + "(`alias`,`data`,`privateKeyPassword`,`type`,`usage`,`displayName`,"
                            + "`serialNumber`,`notBefore`,`notAfter`,`status`,`errorMessage`) "
                            + "SELECT `alias`,`data`,`privateKeyPassword`,`type`,`usage`,"
                            + "`displayName`,`serialNumber`,`notBefore`,`notAfter`,"
                            + "`errorType`,`errorMessage` FROM `ConfiguredCertificate`");
                database.execSQL("DROP TABLE `ConfiguredCertificate`");
                database.execSQL(
                    "ALTER TABLE `_new_ConfiguredCertificate` RENAME TO"
                            + " `ConfiguredCertificate`");
                break;
            // Key 15 is 8→9. NOT NULL again needs the default, so existing actions get sentState
            // 'PUSH_SENT' while sentDate starts NULL.
            case 15:
                database.execSQL(
                    "ALTER TABLE `Action` ADD COLUMN `sentState` TEXT NOT NULL DEFAULT 'PUSH_SENT'");
                database.execSQL(
                    "ALTER TABLE `Action` ADD COLUMN `sentDate` INTEGER DEFAULT NULL");
                break;
            // The default runs for key 16 (9→10) and for any key without its own case. Existing
            // actions get 0 in both retry columns.
            default:
                database.execSQL(
                    "ALTER TABLE `Action` ADD COLUMN `retrySendCount` INTEGER NOT NULL DEFAULT 0");
                database.execSQL(
                    "ALTER TABLE `Action` ADD COLUMN `retrySendDate` INTEGER NOT NULL DEFAULT 0");
                break;
        }
    }
}

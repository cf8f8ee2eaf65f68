/*
 * Runs a prepared Room query against the repository's database and turns the cursor into a result
 * chosen by mode. Modes 0 and 1 map every row into a ConfiguredCertificate, converting the stored
 * type and usage text into enum constants and filling the mutable fields after construction. Any
 * other mode reads a single boolean from the first row. The task holds the query: mode 0 releases
 * it inside call(), while finalize releases it for modes 1 and 2.
 */
package certificates;

import app.certificate.SecurityHelpers;

import android.database.Cursor;

import model.CardType;
import model.CardUsage;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class QueryTask implements Callable {
    /**
     * The query reference is kept as given; call() runs it and, depending on mode, releases it.
     */
    public QueryTask(CertificateRepository repository, RoomSQLiteQuery query, int mode) {
        this.mode = mode;
        this.repository = repository;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        // result is used only by the boolean branch; each branch assigns cursor for itself.
        boolean result;
        Cursor cursor;
        // Modes 0 and 1 return an ArrayList of ConfiguredCertificate, and every other value falls
        // to default and returns a Boolean, so a caller must know the mode to cast the Object
        // result.
        switch (this.mode) {

            case 0:
                cursor = DBUtil.query(this.repository.database, this.query, false);

                try {
                    // Each index is looked up once, before the loop. getColumnIndexOrThrow fails
                    // the whole call if the result set lacks any of these eleven columns, and the
                    // finally block still closes the cursor.
                    int aliasColumn = CursorUtil.getColumnIndexOrThrow(cursor, "alias");
                    int dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                    int passwordColumn = CursorUtil.getColumnIndexOrThrow(cursor, "privateKeyPassword");
                    int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int usageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "usage");
                    int principalNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "principalName");
                    int serialNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "serialNumber");
                    int notBeforeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "notBefore");
                    int notAfterColumn = CursorUtil.getColumnIndexOrThrow(cursor, "notAfter");
                    int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int errorMessageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "errorMessage");
                    // getCount sizes the list to the row count; for example, 3 rows give a
                    // capacity of 3, so adding them never regrows the list.
                    ArrayList certificates = new ArrayList(cursor.getCount());

                    while (cursor.moveToNext()) {
                        // alias, data, type and usage are read without an isNull check; the other
                        // columns are nullable and turn SQL NULL into Java null.
                        String alias = cursor.getString(aliasColumn);
                        String data = cursor.getString(dataColumn);
                        String privateKeyPassword = cursor.isNull(passwordColumn) ? null : cursor.getString(passwordColumn);
                        String typeValue = cursor.getString(typeColumn);
                        CardType type;
                        // The match is exact and case-sensitive. A stored "CA" becomes
                        // CardType.CA, while "ca" or any other text throws
                        // IllegalArgumentException and aborts the read with no partial list. A
                        // null value makes the String switch itself throw NullPointerException.
                        switch (typeValue) {
                            case "CA":
                                type = CardType.CA;
                                break;
                            case "OTHER":
                                type = CardType.OTHER;
                                break;

                            default:
                                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + typeValue);
                        }

                        String usageValue = cursor.getString(usageColumn);
                        CardUsage usage;
                        // The same rule applies to usage: only the three exact constant names are
                        // accepted.
                        switch (usageValue) {
                            case "NETWORK":
                                usage = CardUsage.NETWORK;
                                break;
                            case "APPS_AND_VPN":
                                usage = CardUsage.APPS_AND_VPN;
                                break;
                            case "OTHERS":
                                usage = CardUsage.OTHERS;
                                break;

                            default:
                                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + usageValue);
                        }

                        // Only the five identity fields pass through the constructor. The
                        // remaining columns are assigned afterwards, so they play no part in
                        // equals or hashCode.
                        ConfiguredCertificate item = new ConfiguredCertificate(alias, data, privateKeyPassword, type, usage);
                        item.principalName = cursor.isNull(principalNameColumn) ? null : cursor.getString(principalNameColumn);
                        item.serialNumber = cursor.isNull(serialNumberColumn) ? null : cursor.getString(serialNumberColumn);
                        // Boxing keeps a NULL column distinct from zero: a stored 42 becomes Long
                        // 42, while NULL becomes null.
                        item.notBefore = cursor.isNull(notBeforeColumn) ? null : Long.valueOf(cursor.getLong(notBeforeColumn));
                        item.notAfter = cursor.isNull(notAfterColumn) ? null : Long.valueOf(cursor.getLong(notAfterColumn));
                        // status is read without a null check and is mapped from its integer code
                        // by SecurityHelpers.statusFromCode.
                        item.status = SecurityHelpers.statusFromCode(cursor.getInt(statusColumn));
                        item.errorMessage = cursor.isNull(errorMessageColumn) ? null : cursor.getString(errorMessageColumn);
                        certificates.add(item);
                    }

                    // Returning from inside try still runs the finally block before the caller
                    // receives the list.
                    return certificates;
                } finally {
                    // The cursor is closed before release() runs.
                    cursor.close();
                    // In this mode release() runs after every call, whether the read succeeded or threw.
                    this.query.release();
                }

            // Same row mapping as mode 0. The only difference is that release() is left to finalize.
            case 1:
                cursor = DBUtil.query(this.repository.database, this.query, false);

                try {
                    int aliasColumn = CursorUtil.getColumnIndexOrThrow(cursor, "alias");
                    int dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                    int passwordColumn = CursorUtil.getColumnIndexOrThrow(cursor, "privateKeyPassword");
                    int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int usageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "usage");
                    int principalNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "principalName");
                    int serialNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "serialNumber");
                    int notBeforeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "notBefore");
                    int notAfterColumn = CursorUtil.getColumnIndexOrThrow(cursor, "notAfter");
                    int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int errorMessageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "errorMessage");
                    ArrayList certificates = new ArrayList(cursor.getCount());

                    while (cursor.moveToNext()) {
                        String alias = cursor.getString(aliasColumn);
                        String data = cursor.getString(dataColumn);
                        String privateKeyPassword = cursor.isNull(passwordColumn) ? null : cursor.getString(passwordColumn);
                        String typeValue = cursor.getString(typeColumn);
                        CardType type;
                        switch (typeValue) {
                            case "CA":
                                type = CardType.CA;
                                break;
                            case "OTHER":
                                type = CardType.OTHER;
                                break;

                            default:
                                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + typeValue);
                        }

                        String usageValue = cursor.getString(usageColumn);
                        CardUsage usage;
                        switch (usageValue) {
                            case "NETWORK":
                                usage = CardUsage.NETWORK;
                                break;
                            case "APPS_AND_VPN":
                                usage = CardUsage.APPS_AND_VPN;
                                break;
                            case "OTHERS":
                                usage = CardUsage.OTHERS;
                                break;

                            default:
                                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + usageValue);
                        }

                        ConfiguredCertificate item = new ConfiguredCertificate(alias, data, privateKeyPassword, type, usage);
                        item.principalName = cursor.isNull(principalNameColumn) ? null : cursor.getString(principalNameColumn);
                        item.serialNumber = cursor.isNull(serialNumberColumn) ? null : cursor.getString(serialNumberColumn);
                        item.notBefore = cursor.isNull(notBeforeColumn) ? null : Long.valueOf(cursor.getLong(notBeforeColumn));
                        item.notAfter = cursor.isNull(notAfterColumn) ? null : Long.valueOf(cursor.getLong(notAfterColumn));
                        item.status = SecurityHelpers.statusFromCode(cursor.getInt(statusColumn));
                        item.errorMessage = cursor.isNull(errorMessageColumn) ? null : cursor.getString(errorMessageColumn);
                        certificates.add(item);
                    }

                    // An empty result set gives an empty list, not null.
                    return certificates;
                } finally {
                    // Only the cursor is closed here, so this branch leaves the query open when
                    // call() returns.
                    cursor.close();
                }

            default:
                cursor = DBUtil.query(this.repository.database, this.query, false);
                try {
                    // moveToFirst is false on an empty result, which yields false. Otherwise
                    // column 0 of the first row decides: 1 or 5 give true, and 0 gives false. Rows
                    // after the first are ignored.
                    if (cursor.moveToFirst()) {
                        result = cursor.getInt(0) != 0;
                    } else {
                        result = false;
                    }
                } finally {
                    cursor.close();
                }
                // Boxed because call() returns Object.
                return Boolean.valueOf(result);

        }

    }

    // Mode 0 releases its query right after reading; modes 1 and 2 release it here.
    @Override
    public void finalize() throws Throwable {
        // Modes 1 and 2 call release() and return without calling super.finalize(); only the other modes
        // reach it.
        switch (this.mode) {
            case 1:
                this.query.release();
                return;
            case 2:
                this.query.release();
                return;
            // This also covers mode 0, whose query was already released at the end of call().
            default:
                super.finalize();
                return;
        }
    }


    /**
     * Selects the branch in both call() and finalize: 0 and 1 map certificate rows, and any other
     * value reads a boolean.
     */
    public final int mode;

    /**
     * Supplies the database that every branch queries.
     */
    public final CertificateRepository repository;

    /**
     * The prepared statement that call() runs; whether call() or finalize releases it depends on
     * mode.
     */
    public final RoomSQLiteQuery query;

}

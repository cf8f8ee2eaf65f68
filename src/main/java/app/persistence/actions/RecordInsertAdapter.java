/*
 * Gives Room the INSERT text and the per-row bindings for Action and ConfiguredCertificate rows.
 * Room prepares the statement from createQuery and calls bind for each entity before executing it.
 * Each bind position must match the column order in the chosen query string. Enums are stored as
 * text via the owning DAO's helpers, Action details as JSON from the database's converter, and a
 * certificate's status as its numeric code.
 */
package app.persistence.actions;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.seldezo.companion.io.persistence.CompanionDatabase_Impl;
import io.seldezo.companion.model.actions.domain.Action;
import io.seldezo.companion.model.actions.domain.ActionDetails;

import certificates.ConfiguredCertificate;
import certificates.ConfiguredCertificateDaoImpl;

import model.CardStatus;

import converters.ActionDetailsConverter;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.EntityInsertionAdapter;

/**
 * Binds one entity per call for one of two tables, chosen by variant: 0 is Action, any other value
 * is ConfiguredCertificate. owner must be the DAO of that table, since bind casts it to ActionDaoImpl
 * or ConfiguredCertificateDaoImpl.
 */
public final class RecordInsertAdapter extends EntityInsertionAdapter {
    /**
     * createQuery and bind both branch on this value. If they disagreed, the statement and its
     * bindings would belong to different tables.
     */
    public final int variant;
    public final Object owner;

    public RecordInsertAdapter(Object owner, CompanionDatabase_Impl database, int variant) {
        super(database);
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                // Eighteen placeholders, numbered in this column order, and bind uses those
                // positions. With OR ABORT, a constraint conflict fails the statement with an
                // error rather than replacing the existing row.
                return "INSERT OR ABORT INTO `Action` (`uuid`,`deviceUuid`,`type`,`creationDate`,`receivedDate`,`details`,`state`,`comment`,`errorCode`,`errorMessage`,`workCompletedDate`,`completedDate`,`sentState`,`sentDate`,`retryCount`,`retryDate`,`retrySendCount`,`retrySendDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                // Unlike the Action branch, OR IGNORE skips a conflicting certificate row silently
                // and leaves the stored row unchanged.
                return "INSERT OR IGNORE INTO `ConfiguredCertificate` (`alias`,`data`,`privateKeyPassword`,`type`,`usage`,`principalName`,`serialNumber`,`notBefore`,`notAfter`,`status`,`errorMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        switch (this.variant) {
            case 0:
                Action entity = (Action) value;
                statement.bindString(1, entity.uuid);
                statement.bindString(2, entity.deviceUuid);
                // If this adapter was built with another kind of owner, this cast throws
                // ClassCastException for every Action row.
                ActionDaoImpl actionDaoImpl = (ActionDaoImpl) this.owner;
                statement.bindString(3, ActionDaoImpl.actionTypeToString(actionDaoImpl, entity.type));
                statement.bindLong(4, entity.creationDate);
                statement.bindLong(5, entity.receivedDate);
                // The converter's serializer turns the details into the JSON text stored in
                // position 6. The converter is looked up on the first bound row and reused after
                // that.
                ActionDetailsConverter detailsConverter = ActionDaoImpl.getDetailsConverter(actionDaoImpl);
                ActionDetails actionDetails = entity.details;
                statement.bindString(6, detailsConverter.serializer.toJson(actionDetails));
                // State and sentState both go through stateToString. Equal statuses therefore
                // store equal text, which the DAO's state = sentState filters depend on.
                statement.bindString(7, ActionDaoImpl.stateToString(actionDaoImpl, entity.state));
                String comment = entity.comment;
                // Nullable fields take bindNull for null and the typed bind otherwise. Fields bound
                // directly, like uuid above, have no null branch.
                if (comment == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, comment);
                }
                Integer errorCode = entity.errorCode;
                if (errorCode == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, errorCode.intValue());
                }
                String errorMessage = entity.errorMessage;
                if (errorMessage == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, errorMessage);
                }
                Long workCompletedDate = entity.workCompletedDate;
                if (workCompletedDate == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, workCompletedDate.longValue());
                }
                Long completed = entity.completedDate;
                if (completed == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, completed.longValue());
                }
                // syncState is stored in the sentState column.
                statement.bindString(13, ActionDaoImpl.stateToString(actionDaoImpl, entity.syncState));
                Long sentDate = entity.sentDate;
                if (sentDate == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, sentDate.longValue());
                }
                Long retryDate = entity.retryDate;
                // The column takes no null: an action without a retry date is due at once.
                if (retryDate == null) {
                    statement.bindLong(16, 0);
                } else {
                    statement.bindLong(16, retryDate.longValue());
                }
                // Indexes 15, 17 and 18 come from primitive fields, so they are always bound with a
                // value.
                statement.bindLong(15, entity.retryCount);
                statement.bindLong(17, entity.retrySendCount);
                statement.bindLong(18, entity.retrySendDate);
                return;
            default:
                // Eleven positions, in the order of the certificate column list.
                ConfiguredCertificate certificate = (ConfiguredCertificate) value;
                statement.bindString(1, certificate.alias);
                statement.bindString(2, certificate.data);
                String privateKeyPassword = certificate.privateKeyPassword;
                if (privateKeyPassword == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, privateKeyPassword);
                }
                ConfiguredCertificateDaoImpl certificateDao = (ConfiguredCertificateDaoImpl) this.owner;
                // Type and usage are stored as text from the certificate DAO's helpers, so the
                // owner here must be a ConfiguredCertificateDaoImpl.
                statement.bindString(4, ConfiguredCertificateDaoImpl.typeToString(certificateDao, certificate.type));
                statement.bindString(5, ConfiguredCertificateDaoImpl.usageToString(certificateDao, certificate.usage));
                String principalName = certificate.principalName;
                if (principalName == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, principalName);
                }
                String serialNumber = certificate.serialNumber;
                if (serialNumber == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, serialNumber);
                }
                Long notBefore = certificate.notBefore;
                if (notBefore == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, notBefore.longValue());
                }
                Long notAfter = certificate.notAfter;
                if (notAfter == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, notAfter.longValue());
                }
                CardStatus cardStatus = certificate.status;
                // A null status throws here, so status is required even though it is stored as a
                // plain number.
                Intrinsics.checkNotNullParameter(cardStatus, "value");
                // The integer code is stored, not the name, so reading the row back needs the same
                // code mapping.
                statement.bindLong(10, cardStatus.code);
                String certificateErrorMessage = certificate.errorMessage;
                if (certificateErrorMessage == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, certificateErrorMessage);
                }
                return;
        }
    }
}

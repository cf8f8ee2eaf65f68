/*
 * Gives Room UPDATE statements and their bindings for Action, ConfiguredCertificate and
 * EventSourceFilter rows, chosen by variant. Each statement sets every column, then finds the row
 * by its key in a WHERE clause. The key is bound last from the same entity, so the row with the
 * entity's current key is overwritten in full. The Action and certificate bindings repeat the
 * insert adapter's positions, so a column change must be made in both adapters.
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

import app.eventlog.EventSourceFilter;
import app.eventlog.EventLogDao_Impl;

import app.eventlog.EventSource;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.EntityDeletionOrUpdateAdapter;

/**
 * handle binds one entity and executes the statement. If the key matches no row, nothing is
 * updated and the returned count of changed rows is zero; no error is raised.
 */
public final class RecordUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * 0 selects Action, 1 selects ConfiguredCertificate, and any other value selects
     * EventSourceFilter, in both createQuery and bind.
     */
    public final int variant;
    public final Object owner;

    public RecordUpdateAdapter(Object owner, CompanionDatabase_Impl database, int variant) {
        super(database);
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                // Nineteen placeholders: 1 to 18 set the columns in the insert's order, and 19 is
                // the uuid in the WHERE clause. Unlike the certificate insert, OR ABORT fails the
                // statement on a constraint conflict.
                return "UPDATE OR ABORT `Action` SET `uuid` = ?,`deviceUuid` = ?,`type` = ?,`creationDate` = ?,`receivedDate` = ?,`details` = ?,`state` = ?,`comment` = ?,`errorCode` = ?,`errorMessage` = ?,`workCompletedDate` = ?,`completedDate` = ?,`sentState` = ?,`sentDate` = ?,`retryCount` = ?,`retryDate` = ?,`retrySendCount` = ?,`retrySendDate` = ? WHERE `uuid` = ?";
            case 1:
                // Twelve placeholders, the last being the alias matched in the WHERE clause.
                return "UPDATE OR ABORT `ConfiguredCertificate` SET `alias` = ?,`data` = ?,`privateKeyPassword` = ?,`type` = ?,`usage` = ?,`principalName` = ?,`serialNumber` = ?,`notBefore` = ?,`notAfter` = ?,`status` = ?,`errorMessage` = ? WHERE `alias` = ?";
            default:
                // Three placeholders: the new source, the visible flag, and the source to match.
                return "UPDATE OR ABORT `EventSourceFilter` SET `source` = ?,`visible` = ? WHERE `source` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        switch (this.variant) {
            case 0:
                Action entity = (Action) value;
                statement.bindString(1, entity.uuid);
                statement.bindString(2, entity.deviceUuid);
                ActionDaoImpl actionDaoImpl = (ActionDaoImpl) this.owner;
                statement.bindString(3, ActionDaoImpl.actionTypeToString(actionDaoImpl, entity.type));
                statement.bindLong(4, entity.creationDate);
                statement.bindLong(5, entity.receivedDate);
                ActionDetailsConverter detailsConverter = ActionDaoImpl.getDetailsConverter(actionDaoImpl);
                ActionDetails actionDetails = entity.details;
                statement.bindString(6, detailsConverter.serializer.toJson(actionDetails));
                statement.bindString(7, ActionDaoImpl.stateToString(actionDaoImpl, entity.state));
                String comment = entity.comment;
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
                statement.bindLong(15, entity.retryCount);
                statement.bindLong(17, entity.retrySendCount);
                statement.bindLong(18, entity.retrySendDate);
                // The WHERE key is the same uuid bound at position 1. An action therefore cannot
                // be moved to a new uuid through this adapter; the statement would look for a row
                // under the new uuid.
                statement.bindString(19, entity.uuid);
                return;
            case 1:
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
                Intrinsics.checkNotNullParameter(cardStatus, "value");
                statement.bindLong(10, cardStatus.code);
                String certificateErrorMessage = certificate.errorMessage;
                if (certificateErrorMessage == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, certificateErrorMessage);
                }
                // The alias is bound again, this time for the WHERE clause. As with uuid, the key
                // column keeps its value.
                statement.bindString(12, certificate.alias);
                return;
            default:
                EventSourceFilter filter = (EventSourceFilter) value;
                EventLogDao_Impl eventSourceFilterDao = (EventLogDao_Impl) this.owner;
                EventSource source = filter.source;
                // The getClass call only throws NullPointerException for a null owner; the DAO is
                // not used otherwise in this branch.
                eventSourceFilterDao.getClass();
                Intrinsics.checkNotNullParameter(source, "value");
                // The source is stored by its name. Renaming an EventSource constant stops
                // existing rows from matching.
                statement.bindString(1, source.name);
                // Stored as 1 for visible and 0 otherwise.
                statement.bindLong(2, filter.visible ? 1L : 0L);
                EventSource keySource = filter.source;
                Intrinsics.checkNotNullParameter(keySource, "value");
                // Same source name as position 1, so the filter row keyed by this source is
                // updated in place.
                statement.bindString(3, keySource.name);
                return;
        }
    }
}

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

import app.setup.status.StatusCategory;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.EntityDeletionOrUpdateAdapter;

/**
 * Uses the same binding scheme as RecordInsertAdapter, with a third variant: 0 is Action, 1 is
 * ConfiguredCertificate, and any other value is EventSourceFilter. Each statement has one extra
 * placeholder, the key in the WHERE clause, which is bound last.
 */
public final class RecordUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final int variant;
    public final Object owner;

    public RecordUpdateAdapter(Object obj, CompanionDatabase_Impl companionDatabase_Impl, int i) {
        super(companionDatabase_Impl);
        this.variant = i;
        this.owner = obj;
    }

    @Override
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                // The key column is both set and matched. An entity whose uuid has no row updates
                // zero rows and changes nothing.
                return "UPDATE OR ABORT `Action` SET `uuid` = ?,`deviceUuid` = ?,`type` = ?,`creationDate` = ?,`receivedDate` = ?,`details` = ?,`state` = ?,`comment` = ?,`errorCode` = ?,`errorMessage` = ?,`workCompletedDate` = ?,`completedDate` = ?,`sentState` = ?,`sentDate` = ?,`retryCount` = ?,`retryDate` = ?,`retrySendCount` = ?,`retrySendDate` = ? WHERE `uuid` = ?";
            case 1:
                return "UPDATE OR ABORT `ConfiguredCertificate` SET `alias` = ?,`data` = ?,`privateKeyPassword` = ?,`type` = ?,`usage` = ?,`principalName` = ?,`serialNumber` = ?,`notBefore` = ?,`notAfter` = ?,`status` = ?,`errorMessage` = ? WHERE `alias` = ?";
            default:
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
                String str = entity.comment;
                if (str == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, str);
                }
                Integer num = entity.errorCode;
                if (num == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, num.intValue());
                }
                String str2 = entity.errorMessage;
                if (str2 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, str2);
                }
                Long l3 = entity.workCompletedDate;
                if (l3 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, l3.longValue());
                }
                Long completed = entity.completedDate;
                if (completed == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, completed.longValue());
                }
                statement.bindString(13, ActionDaoImpl.stateToString(actionDaoImpl, entity.syncState));
                Long l = entity.sentDate;
                if (l == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, l.longValue());
                }
                Long l2 = entity.retryDate;
                // The column takes no null: an action without a retry date is due at once.
                if (l2 == null) {
                    statement.bindLong(16, 0);
                } else {
                    statement.bindLong(16, l2.longValue());
                }
                statement.bindLong(15, entity.retryCount);
                statement.bindLong(17, entity.retrySendCount);
                statement.bindLong(18, entity.retrySendDate);
                // This is the WHERE key, the same value as index 1, so an update never changes an
                // Action's uuid.
                statement.bindString(19, entity.uuid);
                return;
            case 1:
                ConfiguredCertificate entity2 = (ConfiguredCertificate) value;
                statement.bindString(1, entity2.alias);
                statement.bindString(2, entity2.data);
                String str3 = entity2.privateKeyPassword;
                if (str3 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str3);
                }
                ConfiguredCertificateDaoImpl certificateDao = (ConfiguredCertificateDaoImpl) this.owner;
                statement.bindString(4, ConfiguredCertificateDaoImpl.typeToString(certificateDao, entity2.type));
                statement.bindString(5, ConfiguredCertificateDaoImpl.usageToString(certificateDao, entity2.usage));
                String str4 = entity2.principalName;
                if (str4 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, str4);
                }
                String str5 = entity2.serialNumber;
                if (str5 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, str5);
                }
                Long l4 = entity2.notBefore;
                if (l4 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, l4.longValue());
                }
                Long l5 = entity2.notAfter;
                if (l5 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, l5.longValue());
                }
                CardStatus cardStatus = entity2.status;
                Intrinsics.checkNotNullParameter(cardStatus, "value");
                statement.bindLong(10, cardStatus.code);
                String str6 = entity2.errorMessage;
                if (str6 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, str6);
                }
                // The alias is likewise both the new value and the lookup key, so a certificate
                // cannot be renamed through this statement.
                statement.bindString(12, entity2.alias);
                return;
            default:
                EventSourceFilter entity3 = (EventSourceFilter) value;
                EventLogDao_Impl eventSourceFilterDao = (EventLogDao_Impl) this.owner;
                StatusCategory statusCategory = entity3.source;
                // getClass only forces a NullPointerException for a null owner. The DAO is not
                // used further in this branch.
                eventSourceFilterDao.getClass();
                Intrinsics.checkNotNullParameter(statusCategory, "value");
                statement.bindString(1, statusCategory.name);
                // SQLite has no boolean column type, so visible is stored as 1 or 0.
                statement.bindLong(2, entity3.visible ? 1L : 0L);
                StatusCategory statusCategory2 = entity3.source;
                Intrinsics.checkNotNullParameter(statusCategory2, "value");
                // source is read again for the WHERE key and gives the same string as index 1.
                statement.bindString(3, statusCategory2.name);
                return;
        }
    }
}

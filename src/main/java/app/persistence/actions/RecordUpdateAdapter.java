package app.persistence.actions;

import D0.k_2;

import io.seldezo.companion.io.persistence.CompanionDatabase_Impl;
import io.seldezo.companion.model.actions.domain.Action;
import io.seldezo.companion.model.actions.domain.ActionDetails;

import certificates.ConfiguredCertificate;
import certificates.ConfiguredCertificateDaoImpl;

import certificatestatus.CardStatus;

import converters.ActionDetailsConverter;

import app.eventlog.EventSourceFilter;
import eventlog.EventSourceFilterDaoImpl;

import app.setup.status.StatusCategory;

import x5.h_2;

import w0.j_2;

/**
 * Uses the same binding scheme as RecordInsertAdapter, with a third variant: 0 is Action, 1 is
 * ConfiguredCertificate, and any other value is EventSourceFilter. Each statement has one extra
 * placeholder, the key in the WHERE clause, which is bound last.
 */
public final class RecordUpdateAdapter extends j_2 {
    public final int variant;
    public final Object owner;

    public RecordUpdateAdapter(Object obj, CompanionDatabase_Impl companionDatabase_Impl, int i) {
        this.variant = i;
        this.owner = obj;
        super(companionDatabase_Impl);
    }

    @Override
    public final String d() {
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
    public final void g(k_2 statement, Object value) {
        switch (this.variant) {
            case 0:
                Action entity = (Action) value;
                statement.h(1, entity.uuid);
                statement.h(2, entity.deviceUuid);
                ActionDaoImpl actionDaoImpl = (ActionDaoImpl) this.owner;
                statement.h(3, ActionDaoImpl.actionTypeToString(actionDaoImpl, entity.type));
                statement.w(4, entity.creationDate);
                statement.w(5, entity.receivedDate);
                ActionDetailsConverter detailsConverter = ActionDaoImpl.getDetailsConverter(actionDaoImpl);
                ActionDetails actionDetails = entity.details;
                statement.h(6, detailsConverter.serializer.d(actionDetails));
                statement.h(7, ActionDaoImpl.stateToString(actionDaoImpl, entity.state));
                String str = entity.comment;
                if (str == null) {
                    statement.n(8);
                } else {
                    statement.h(8, str);
                }
                Integer num = entity.errorCode;
                if (num == null) {
                    statement.n(9);
                } else {
                    statement.w(9, num.intValue());
                }
                String str2 = entity.errorMessage;
                if (str2 == null) {
                    statement.n(10);
                } else {
                    statement.h(10, str2);
                }
                Long l = entity.sentDate;
                if (l == null) {
                    statement.n(11);
                } else {
                    statement.w(11, l.longValue());
                }
                Long l2 = entity.retryDate;
                if (l2 == null) {
                    statement.n(12);
                } else {
                    statement.w(12, l2.longValue());
                }
                statement.h(13, ActionDaoImpl.stateToString(actionDaoImpl, entity.syncState));
                Long l3 = entity.executedDate;
                if (l3 == null) {
                    statement.n(14);
                } else {
                    statement.w(14, l3.longValue());
                }
                statement.w(15, entity.retryCount);
                statement.w(16, entity.lastAttemptDate);
                statement.w(17, entity.attemptCount);
                statement.w(18, entity.nextAttemptDate);
                // This is the WHERE key, the same value as index 1, so an update never changes an
                // Action's uuid.
                statement.h(19, entity.uuid);
                return;
            case 1:
                ConfiguredCertificate entity2 = (ConfiguredCertificate) value;
                statement.h(1, entity2.alias);
                statement.h(2, entity2.data);
                String str3 = entity2.privateKeyPassword;
                if (str3 == null) {
                    statement.n(3);
                } else {
                    statement.h(3, str3);
                }
                ConfiguredCertificateDaoImpl certificateDao = (ConfiguredCertificateDaoImpl) this.owner;
                statement.h(4, ConfiguredCertificateDaoImpl.typeToString(certificateDao, entity2.type));
                statement.h(5, ConfiguredCertificateDaoImpl.usageToString(certificateDao, entity2.usage));
                String str4 = entity2.principalName;
                if (str4 == null) {
                    statement.n(6);
                } else {
                    statement.h(6, str4);
                }
                String str5 = entity2.serialNumber;
                if (str5 == null) {
                    statement.n(7);
                } else {
                    statement.h(7, str5);
                }
                Long l4 = entity2.notBefore;
                if (l4 == null) {
                    statement.n(8);
                } else {
                    statement.w(8, l4.longValue());
                }
                Long l5 = entity2.notAfter;
                if (l5 == null) {
                    statement.n(9);
                } else {
                    statement.w(9, l5.longValue());
                }
                CardStatus cardStatus = entity2.status;
                h_2.e(cardStatus, "value");
                statement.w(10, cardStatus.code);
                String str6 = entity2.errorMessage;
                if (str6 == null) {
                    statement.n(11);
                } else {
                    statement.h(11, str6);
                }
                // The alias is likewise both the new value and the lookup key, so a certificate
                // cannot be renamed through this statement.
                statement.h(12, entity2.alias);
                return;
            default:
                EventSourceFilter entity3 = (EventSourceFilter) value;
                EventSourceFilterDaoImpl eventSourceFilterDao = (EventSourceFilterDaoImpl) this.owner;
                StatusCategory statusCategory = entity3.source;
                // getClass only forces a NullPointerException for a null owner. The DAO is not
                // used further in this branch.
                eventSourceFilterDao.getClass();
                h_2.e(statusCategory, "value");
                statement.h(1, statusCategory.key);
                // SQLite has no boolean column type, so visible is stored as 1 or 0.
                statement.w(2, entity3.visible ? 1L : 0L);
                StatusCategory statusCategory2 = entity3.source;
                h_2.e(statusCategory2, "value");
                // source is read again for the WHERE key and gives the same string as index 1.
                statement.h(3, statusCategory2.key);
                return;
        }
    }
}

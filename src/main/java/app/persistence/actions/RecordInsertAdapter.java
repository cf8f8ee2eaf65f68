package app.persistence.actions;

import D0.k_2;

import io.seldezo.companion.io.persistence.CompanionDatabase_Impl;
import io.seldezo.companion.model.actions.domain.Action;
import io.seldezo.companion.model.actions.domain.ActionDetails;

import certificates.ConfiguredCertificate;
import certificates.ConfiguredCertificateDaoImpl;

import certificatestatus.CardStatus;

import converters.ActionDetailsConverter;

import x5.h_2;

import w0.j_2;

/**
 * Binds one entity per call for one of two tables, chosen by variant: 0 is Action, any other value
 * is ConfiguredCertificate. owner must be the DAO of that table, since g casts it to ActionDaoImpl
 * or ConfiguredCertificateDaoImpl.
 */
public final class RecordInsertAdapter extends j_2 {
    public final int variant;
    public final Object owner;

    public RecordInsertAdapter(Object obj, CompanionDatabase_Impl companionDatabase_Impl, int i) {
        this.variant = i;
        this.owner = obj;
        super(companionDatabase_Impl);
    }

    @Override
    public final String d() {
        switch (this.variant) {
            case 0:
                // OR ABORT makes a conflicting Action row fail the statement. The certificate
                // insert below uses OR IGNORE, so a conflicting certificate is skipped without an
                // error.
                return "INSERT OR ABORT INTO `Action` (`uuid`,`deviceUuid`,`type`,`creationDate`,`receivedDate`,`details`,`state`,`comment`,`errorCode`,`errorMessage`,`workCompletedDate`,`completedDate`,`sentState`,`sentDate`,`retryCount`,`retryDate`,`retrySendCount`,`retrySendDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR IGNORE INTO `ConfiguredCertificate` (`alias`,`data`,`privateKeyPassword`,`type`,`usage`,`principalName`,`serialNumber`,`notBefore`,`notAfter`,`status`,`errorMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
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
                // Enums are stored as fixed strings. A type or state with no case in the DAO
                // throws IllegalArgumentException.
                statement.h(3, ActionDaoImpl.actionTypeToString(actionDaoImpl, entity.type));
                statement.w(4, entity.creationDate);
                statement.w(5, entity.receivedDate);
                ActionDetailsConverter detailsConverter = ActionDaoImpl.getDetailsConverter(actionDaoImpl);
                ActionDetails actionDetails = entity.details;
                statement.h(6, detailsConverter.serializer.d(actionDetails));
                statement.h(7, ActionDaoImpl.stateToString(actionDaoImpl, entity.state));
                String str = entity.comment;
                // Nullable fields take n for null and the typed bind otherwise. Fields bound
                // directly, like uuid above, have no null branch.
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
                // syncState is written with the same PushStatus strings as state.
                statement.h(13, ActionDaoImpl.stateToString(actionDaoImpl, entity.syncState));
                Long l3 = entity.executedDate;
                if (l3 == null) {
                    statement.n(14);
                } else {
                    statement.w(14, l3.longValue());
                }
                // Indexes 15 to 18 come from primitive fields, so they are always bound with a
                // value.
                statement.w(15, entity.retryCount);
                statement.w(16, entity.lastAttemptDate);
                statement.w(17, entity.attemptCount);
                statement.w(18, entity.nextAttemptDate);
                return;
            default:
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
                // The status is stored as its numeric code, not as a name.
                statement.w(10, cardStatus.code);
                String str6 = entity2.errorMessage;
                if (str6 == null) {
                    statement.n(11);
                } else {
                    statement.h(11, str6);
                }
                return;
        }
    }
}

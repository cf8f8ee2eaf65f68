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
    public final int variant;
    public final Object owner;

    public RecordInsertAdapter(Object obj, CompanionDatabase_Impl companionDatabase_Impl, int i) {
        super(companionDatabase_Impl);
        this.variant = i;
        this.owner = obj;
    }

    @Override
    public final String createQuery() {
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
    public final void bind(SupportSQLiteStatement statement, Object value) {
        switch (this.variant) {
            case 0:
                Action entity = (Action) value;
                statement.bindString(1, entity.uuid);
                statement.bindString(2, entity.deviceUuid);
                ActionDaoImpl actionDaoImpl = (ActionDaoImpl) this.owner;
                // Enums are stored as fixed strings. A type or state with no case in the DAO
                // throws IllegalArgumentException.
                statement.bindString(3, ActionDaoImpl.actionTypeToString(actionDaoImpl, entity.type));
                statement.bindLong(4, entity.creationDate);
                statement.bindLong(5, entity.receivedDate);
                ActionDetailsConverter detailsConverter = ActionDaoImpl.getDetailsConverter(actionDaoImpl);
                ActionDetails actionDetails = entity.details;
                statement.bindString(6, detailsConverter.serializer.toJson(actionDetails));
                statement.bindString(7, ActionDaoImpl.stateToString(actionDaoImpl, entity.state));
                String str = entity.comment;
                // Nullable fields take bindNull for null and the typed bind otherwise. Fields bound
                // directly, like uuid above, have no null branch.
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
                // syncState is written with the same PushStatus strings as state.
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
                // Indexes 15, 17 and 18 come from primitive fields, so they are always bound with a
                // value.
                statement.bindLong(15, entity.retryCount);
                statement.bindLong(17, entity.retrySendCount);
                statement.bindLong(18, entity.retrySendDate);
                return;
            default:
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
                // The status is stored as its numeric code, not as a name.
                statement.bindLong(10, cardStatus.code);
                String str6 = entity2.errorMessage;
                if (str6 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, str6);
                }
                return;
        }
    }
}

package certificates;

import app.persistence.actions.RecordInsertAdapter;
import app.persistence.actions.RecordUpdateAdapter;

import io.seldezo.companion.io.persistence.CompanionDatabase_Impl;

import model.CardType;
import model.CardUsage;

/**
 * Room's implementation of CertificateStore over the ConfiguredCertificate table.
 */
public final class ConfiguredCertificateDaoImpl implements CertificateStore {
    public final CompanionDatabase_Impl database;
    public final RecordInsertAdapter insertAdapter;
    public final RecordUpdateAdapter updateAdapter;

    public ConfiguredCertificateDaoImpl(CompanionDatabase_Impl __db) {
        this.database = __db;
        this.insertAdapter = new RecordInsertAdapter(this, __db, 1);
        this.updateAdapter = new RecordUpdateAdapter(this, __db, 1);
    }

    // The strings written here are the ones QueryTask reads back.
    public static String typeToString(ConfiguredCertificateDaoImpl dao, CardType cardType) {
        dao.getClass();
        switch (cardType) {
            case CA:
                return "CA";
            case OTHER:
                return "OTHER";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + cardType);
        }
    }

    public static String usageToString(ConfiguredCertificateDaoImpl dao, CardUsage cardUsage) {
        dao.getClass();
        switch (cardUsage) {
            case NETWORK:
                return "NETWORK";
            case APPS_AND_VPN:
                return "APPS_AND_VPN";
            case OTHERS:
                return "OTHERS";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + cardUsage);
        }
    }
}

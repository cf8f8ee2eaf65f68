package io.seldezo.companion.io.persistence

import actiondb.ActionDao

import androidx.room.RoomDatabase

import certificatedb.CertificateDao

import eventlog.EventLogDao

import app.db.migration.SchemaMigration

abstract class CompanionDatabase : RoomDatabase() {
    abstract fun certificateDao(): CertificateDao

    abstract fun actionDao(): ActionDao

    abstract fun eventLogDao(): EventLogDao

    companion object {
        /**
         * Upgrades a stored database from schema 11 to 12; Room applies it only when given to the
         * database builder.
         */
        val MIGRATION_11_12 = SchemaMigration(11, 12)
    }
}

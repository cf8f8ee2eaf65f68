/*
 * Declares the Room database that exposes action, event log and certificate access, and lists the
 * schema migrations for its builder.
 */
package io.seldezo.companion.io.persistence

import app.persistence.actions.ActionDao

import androidx.room.RoomDatabase

import certificates.CertificateRepository

import app.eventlog.EventLogDao

import app.db.migration.SchemaMigration

/**
 * Room generates the implementation of this class and of its abstract accessors.
 */
abstract class CompanionDatabase : RoomDatabase() {
    abstract fun actionDao(): ActionDao

    abstract fun eventLogDao(): EventLogDao

    abstract fun certificateStore(): CertificateRepository

    companion object {
        /**
         * Kept as its own field so it can be referenced by name as well as inside MIGRATIONS.
         */
        val MIGRATION_11_12 = SchemaMigration(11, 12)

        /** Every step from schema 1 on, for the database builder. */
        @JvmField
        val MIGRATIONS = arrayOf(
            SchemaMigration(1, 2), SchemaMigration(1, 3), SchemaMigration(1, 4),
            SchemaMigration(2, 3), SchemaMigration(3, 4), SchemaMigration(4, 5),
            SchemaMigration(5, 6), SchemaMigration(6, 7), SchemaMigration(7, 8),
            SchemaMigration(8, 9), SchemaMigration(9, 10), SchemaMigration(10, 11),
            MIGRATION_11_12, SchemaMigration(12, 13), SchemaMigration(13, 14),
            SchemaMigration(14, 15), SchemaMigration(15, 16),
        )
    }
}

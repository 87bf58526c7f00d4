/*
 * Wraps one SQLite table, Notes, kept in file Notes.db at version 1. Its methods pass the callers'
 * selections, arguments and values straight to the platform query, insert, update and delete
 * calls. Callers must use the column names ID, Title and Description in their ContentValues and
 * selections.
 */
package com.th.no.Database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The notes table. Selections and their arguments go to SQLite as the callers give them.
 */
class SqliteDatabase(context: Context) : SQLiteOpenHelper(context, "Notes.db", null, 1) {
    private val table = "Notes"

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE $table (ID INTEGER PRIMARY KEY AUTOINCREMENT, Title TEXT, Description TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun Query(columns: Array<String>, selection: String, selectionArgs: Array<String>, sortOrder: String): Cursor {
        return readableDatabase.query(table, columns, selection, selectionArgs, null, null, sortOrder)
    }

    /**
     * Returns the new row's ID, or -1 when the insert fails.
     */
    fun insert(values: ContentValues): Long {
        return writableDatabase.insert(table, null, values)
    }

    /**
     * Returns the number of rows changed, so 0 means no row matched the selection, as when the
     * note was deleted first.
     */
    fun update(values: ContentValues, selection: String, selectionArgs: Array<String>): Int {
        return writableDatabase.update(table, values, selection, selectionArgs)
    }

    fun delete(selection: String, selectionArgs: Array<String>): Int {
        return writableDatabase.delete(table, selection, selectionArgs)
    }
}

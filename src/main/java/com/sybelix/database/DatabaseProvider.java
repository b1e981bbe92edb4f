/*
 * Exposes two tables of a SQLite file as a content provider. Every call first maps its URI to a
 * table name through a static matcher, then passes its other arguments straight to the matching
 * SQLiteDatabase method. The nested helper creates the schema the first time the database is
 * opened, which happens on the first query or write rather than in onCreate. Only whole-table URIs
 * are recognised, and any other URI throws before the database is touched.
 */
package com.sybelix.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Serves the categories and sources tables of the local database at the content URIs of
 * DatabaseContract.
 */
public class DatabaseProvider extends ContentProvider {

    // The match code of each URI is the index of its table here
    private static final String[] TABLES = {
            DatabaseContract.CategoryTable.TABLE_NAME, DatabaseContract.SourceTable.TABLE_NAME};

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Registering each table with its array index lets table() turn a match code straight back
        // into a name. The order of TABLES therefore fixes the codes: categories 0, sources 1.
        for (int i = 0; i < TABLES.length; i++) {
            MATCHER.addURI(DatabaseContract.AUTHORITY, TABLES[i], i);
        }
    }

    // Opens the database on first use
    private DatabaseHelper helper;

    /**
     * Creates the database helper; the database itself is opened on first access
     * @return true, the provider is ready
     * */
    @Override
    public boolean onCreate() {

        helper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * Finds the table behind a content URI
     * @param uri a content URI of DatabaseContract
     * @return the table name
     * */
    private static String table(Uri uri) {

        int match = MATCHER.match(uri);
        // Checking here means an unknown URI raises a clear error instead of indexing TABLES with
        // -1.
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return TABLES[match];
    }

    /**
     * Reads rows of the table behind the URI
     * */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {

        // No GROUP BY or HAVING is passed through, so callers can only project, filter and sort.
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    /**
     * No MIME types are published
     * @return null
     * */
    @Override
    public String getType(Uri uri) {

        return null;
    }

    /**
     * Stores one row; ContentProvider's bulkInsert calls this for each row
     * @return the URI of the new row
     * @throws android.database.SQLException when the row can't be stored, so that a failed
     *         seeding is not taken for a done one
     * */
    @Override
    public Uri insert(Uri uri, ContentValues values) {

        // The returned URI is the table URI with the new rowid appended; for example, id 12 on the
        // sources URI gives a URI ending in /sources/12.
        long id = helper.getWritableDatabase().insertOrThrow(table(uri), null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * Deletes rows of the table behind the URI
     * @return the number of rows deleted
     * */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        // A null selection deletes every row of the table.
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    /**
     * Updates rows of the table behind the URI
     * @return the number of rows updated
     * */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        // A null selection updates every row of the table.
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    /**
     * Creates the schema for the keys that SourceSeeder writes
     */
    static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * Constructor for a DatabaseHelper
         * @param context the context the database file belongs to
         * */
        DatabaseHelper(Context context) {

            // Raising this version number makes SQLiteOpenHelper call onUpgrade on existing files,
            // and onUpgrade leaves the tables as they are.
            super(context, "sources.db", null, 1);
        }

        /**
         * Creates both tables. The integer primary keys number the categories 1 to 4 in
         * insertion order, which the "categories" column of sources points at.
         * */
        @Override
        public void onCreate(SQLiteDatabase db) {

            db.execSQL("CREATE TABLE categories (_id INTEGER PRIMARY KEY, name TEXT)");
            // No foreign key ties sources.categories to categories._id, so the pairing rests on
            // insertion order alone.
            db.execSQL("CREATE TABLE sources (_id INTEGER PRIMARY KEY, name TEXT, favorite INTEGER,"
                    + " url TEXT, image TEXT, categories INTEGER)");
        }

        /**
         * There is only the first version of the schema, so there is nothing to upgrade
         * */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

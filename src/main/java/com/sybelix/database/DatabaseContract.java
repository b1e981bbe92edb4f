package com.sybelix.database;

import android.net.Uri;

/**
 * Names the tables of the local database and the content URIs that reach them through
 * DatabaseProvider.
 */
public final class DatabaseContract {

    // The authority the provider is registered under in the manifest
    public static final String AUTHORITY = "com.diariosmexico";

    /**
     * The categories table: one row per section that sources are filed under
     * */
    public static final class CategoryTable {

        public static final String TABLE_NAME = "categories";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
    }

    /**
     * The sources table: one row per newspaper or magazine
     * */
    public static final class SourceTable {

        public static final String TABLE_NAME = "sources";
        /**
         * Only this whole-table path matches in the provider. A URI with a row id appended, such
         * as one ending in /sources/3, is rejected there.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
    }
}

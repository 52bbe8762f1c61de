/*
 * Creates and migrates the local SQLite file named "data", which holds three tables: goals, theme
 * and wallpaper. SQLiteOpenHelper calls onCreate when the file has no schema yet, and onUpgrade
 * when the stored version is below GameDatabase.DB_VERSION. Each upgrade branch takes the schema
 * straight to the current layout in one step rather than chaining through versions. So the goals
 * definition here has to stay identical to the one in onCreate and in GameDatabase.resetGoals.
 */
package garteto.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taldetor.android.DebugLog;

class DatabaseHelper extends SQLiteOpenHelper {
    DatabaseHelper(Context context) {
        // The file name "data" must match the name GameDatabase.open passes to deleteDatabase, or
        // its recovery step would delete a different file.
        super(context, "data", null, GameDatabase.DB_VERSION);
    }

    @Override 
    public void onCreate(SQLiteDatabase db) {
        // The synched and cur_count columns default to 0, so a row inserted without them reads
        // back as not synched with a count of zero.
        db.execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0, status integer, synched integer default 0);");
        db.execSQL("create table theme (_id integer primary key, has_theme integer default 0);");
        db.execSQL("create table wallpaper (ischanged integer, iswallpaperset integer);");
    }

    @Override 
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DebugLog.warn("Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // Only one branch runs per upgrade; for example, a version 2 file opened at version 5
        // rebuilds wallpaper and goals and keeps its theme rows.
        if (oldVersion == 1) {
            // Theme is left untouched here, while goals rows are discarded and a wallpaper table
            // is created.
            db.execSQL("DROP TABLE IF EXISTS goals");
            db.execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0, status integer, synched integer default 0);");
            db.execSQL("create table wallpaper (ischanged integer, iswallpaperset integer);");
        } else if (oldVersion == 2) {
            db.execSQL("DROP TABLE IF EXISTS wallpaper");
            db.execSQL("create table wallpaper (ischanged integer, iswallpaperset integer);");
            db.execSQL("DROP TABLE IF EXISTS goals");
            db.execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0, status integer, synched integer default 0);");
        } else if (oldVersion == 3) {
            // Version 3 files keep their theme and wallpaper rows; only goals is rebuilt.
            db.execSQL("DROP TABLE IF EXISTS goals");
            db.execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0, status integer, synched integer default 0);");
        } else if (oldVersion == 4) {
            // Probe for the status/synched columns; recreate the goals table if they are missing
            try {
                // The query only compiles when both columns exist; an older goals table makes it
                // throw, and only then are the goals rows discarded. The cursor is closed at once.
                db.rawQuery("select * from goals where status=3 and synched=0;", null).close();
            } catch (Exception e) {
                db.execSQL("DROP TABLE IF EXISTS goals");
                db.execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0, status integer, synched integer default 0);");
            }
        } else {
            // Any other old version loses all three tables and gets the full schema from onCreate.
            db.execSQL("DROP TABLE IF EXISTS goals");
            db.execSQL("DROP TABLE IF EXISTS theme");
            db.execSQL("DROP TABLE IF EXISTS wallpaper");
            onCreate(db);
        }
    }
}

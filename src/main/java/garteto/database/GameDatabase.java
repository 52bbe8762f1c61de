/*
 * Wraps the app's SQLite database in one shared instance that stores goals, owned themes and two
 * wallpaper flags. A caller runs open first, which builds the schema through DatabaseHelper,
 * checks the three tables and sets the ready flag. While that flag is false, the table accessors
 * other than deleteGoal return a fallback value of null, false or -1. Goal and theme writes try an
 * insert and fall back to updating the row with the same _id, and the wallpaper table is kept to a
 * single row by update-then-insert. Queries return lists built from cursor rows, or null when
 * nothing matches.
 */
package garteto.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.birdland.BirdlandScene;

import java.util.ArrayList;

import garteto.model.Goal;
import garteto.model.ShopItem;
import garteto.game.UserData;
import garteto.api.BirdlandApi;

public class GameDatabase {
    /**
     * Schema version handed to DatabaseHelper; raising it makes SQLiteOpenHelper run onUpgrade on
     * an existing file, whose branches cover old versions 1 to 4.
     */
    static int DB_VERSION;
    private static GameDatabase instance;
    private Context context;
    private SQLiteDatabase database;
    private DatabaseHelper helper;
    /**
     * True only after open has got a writable database whose three tables all answered a query;
     * close and a failed open clear it.
     */
    private boolean ready;

    static {
        GameDatabase.DB_VERSION = 5;
        GameDatabase.instance = null;
    }

    private GameDatabase() {
        super();
        this.ready = false;
    }

    /**
     * The instance is created on the first call and the same object is returned afterwards; the
     * database stays closed until open is called on it.
     */
    public static GameDatabase getInstance() {
        if (GameDatabase.instance == null) {
            GameDatabase.instance = new GameDatabase();
        }
        return GameDatabase.instance;
    }

    public boolean isOpen() {
        return this.ready;
    }

    public void open(final Context context) {
        this.context = context;
        this.ready = false;
        // Calling open again closes the earlier helper and database first, ignoring any error from
        // that.
        if (this.helper != null) {
            try {
                this.helper.close();
                this.database.close();
            }
            catch (Exception ex) {}
        }
	
        try {
            this.helper = new DatabaseHelper(this.context);
            // getWritableDatabase is where onCreate or onUpgrade runs, so a schema failure
            // surfaces here as an exception. A false result from verifyTables without an exception
            // leaves ready false and does not start the delete-and-retry path.
            this.database = this.helper.getWritableDatabase();
            if (this.verifyTables()) {
                this.ready = true;
            }
        }
        catch (Exception ex) {
            // The database could not be opened: delete it and try once more
            this.context.deleteDatabase("data");
            try {
                // The retry reuses the same helper instance; any exception or Error from it leaves
                // ready false.
                this.database = this.helper.getWritableDatabase();
                if (this.verifyTables()) {
                    this.ready = true;
                }
            }
            catch (Exception ex2) {
                this.ready = false;
            }
            catch (Error error2) {
                this.ready = false;
            }
        }
    }

    /**
     * Each query fails if its table is missing. A missing table makes the method return false, and
     * any cursors already opened are then closed.
     */
    public boolean verifyTables() {
        Cursor rawQuery = null;
        Cursor rawQuery2 = null;
        try {
            rawQuery = this.database.rawQuery("select * from goals limit 0,1", (String[])null);
            rawQuery2 = this.database.rawQuery("select * from theme limit 0,1", (String[])null);
            final Cursor rawQuery3 = this.database.rawQuery("select * from wallpaper limit 0,1", (String[])null);
            rawQuery.close();
            rawQuery2.close();
            rawQuery3.close();
            return true;
        }
        catch (Exception ex) {
            if (rawQuery != null) {
                rawQuery.close();
            }
            if (rawQuery2 != null) {
                rawQuery2.close();
            }
            return false;
        }
    }

    public void close() {
        // Only the helper is closed; ready turns false, so later accessors return their fallback
        // values until open runs again.
        this.helper.close();
        this.ready = false;
    }

    public long insertTheme(final ShopItem shopItem) {
        if (!this.ready) {
            return -1L;
        }
        // themeValues parses the item id with Long.parseLong, so a non-numeric id throws
        // NumberFormatException before the try block and out of this method.
        final ContentValues themeValues = this.themeValues(shopItem);
        long insertOrThrow = -1L;
        try {
            insertOrThrow = this.database.insertOrThrow("theme", (String)null, themeValues);
            if (insertOrThrow == -1L) {
                DebugLog.info("table_theme affectedRowCount: " + this.database.update("theme", themeValues, "_id=" + Long.parseLong(shopItem.getItemId()), (String[])null));
            }
        }
        catch (SQLException ex) {
            ex.printStackTrace();
            // A duplicate _id makes insertOrThrow throw, so an existing theme is updated in place
            // and the method returns -1. For example, storing item "7" twice returns 7 on the
            // first call (the integer primary key is the row id) and -1 on the second.
            DebugLog.info("table_theme  affectedRowCount: " + this.database.update("theme", themeValues, "_id=" + Long.parseLong(shopItem.getItemId()), (String[])null));
            return insertOrThrow;
        }
        return insertOrThrow;
    }

    public ArrayList getThemes() {
        if (!this.ready) {
            return null;
        }
        final Cursor rawQuery = this.database.rawQuery("select * from theme", (String[])null);
        ArrayList<ShopItem> list;
        // An empty table yields null rather than an empty list, so callers must check for null;
        // has_theme counts as owned only when it equals 1.
        if (rawQuery.moveToFirst()) {
            list = new ArrayList<ShopItem>();
            while (!rawQuery.isAfterLast()) {
                final ShopItem e = new ShopItem();
                e.setItemId(String.valueOf(rawQuery.getLong(rawQuery.getColumnIndex("_id"))));
                e.setHasItem(rawQuery.getInt(rawQuery.getColumnIndex("has_theme")) == 1);
                list.add(e);
                rawQuery.moveToNext();
            }
        }
        else {
            list = null;
        }
        rawQuery.close();
        return list;
    }

    public boolean resetThemes() {
        if (this.ready) {
            // Dropping and recreating discards every theme row; the definition must match
            // DatabaseHelper.onCreate.
            this.database.execSQL("DROP TABLE IF EXISTS theme");
            this.database.execSQL("create table theme (_id integer primary key, has_theme integer default 0);");
            return true;
        }
        return false;
    }

    public long insertGoal(final Goal goal) {
        if (!this.ready) {
            return -1L;
        }
        final ContentValues goalValues = this.goalValues(goal);
        long insertOrThrow = -1L;
        try {
            insertOrThrow = this.database.insertOrThrow("goals", (String)null, goalValues);
            if (insertOrThrow == -1L) {
                DebugLog.debug("affectedRowCount: " + this.database.update("goals", goalValues, "_id=" + goal.goalId, (String[])null));
            }
        }
        catch (SQLException ex) {
            DebugLog.debug("SQLException on inserting goal, trying to update, exeption: " + ex.getMessage());
            // Same insert-or-update rule as insertTheme, keyed on goal.goalId: a goal already
            // stored is overwritten with every column from goalValues, and the method returns -1.
            DebugLog.debug("affectedRowCount: " + this.database.update("goals", goalValues, "_id=" + goal.goalId, (String[])null));
            return insertOrThrow;
        }
        return insertOrThrow;
    }

    public boolean deleteGoal(final long n) {
        // With _id as primary key at most one row matches, so true means that goal was removed.
        return this.database.delete("goals", "_id=" + n, (String[])null) > 0;
    }

    public ArrayList getAvailableGoals() throws org.json.JSONException {
        if (!this.ready) {
            return null;
        }
        Cursor rawQuery = null;
        ArrayList<Goal> list = null;
        try {
            // The user's level is spliced into the SQL text. SQL's != is never true for a NULL
            // status, so goals with no status are left out along with those whose status is 3. For
            // example, at level 4 a goal with min_level 5 is also hidden.
            rawQuery = this.database.rawQuery("select * from goals where min_level <=" + UserData.getInstance().data.level + " and status !=3 order by position asc;", (String[])null);
            if (rawQuery.moveToFirst()) {
                ArrayList<Goal> list2 = new ArrayList<Goal>();
                while (true) {
                    // list points at list2 before each row is added, so if building a Goal throws
                    // part-way, the rows read so far are still returned after the report.
                    list = list2;
                    if (rawQuery.isAfterLast()) {
                        break;
                    }
                    list2.add(new Goal(rawQuery));
                    rawQuery.moveToNext();
                }
            }
            else {
                list = null;
            }
        }
        catch (Exception ex) {
            // The error is reported through BirdlandApi rather than thrown; list stays null if the
            // query itself failed.
            BirdlandApi.reportException("Exception getting all goals, exception message:  " + ex.getMessage(), BirdlandScene.getInstance().mainActivity);
        }
        finally {
            // The close is wrapped because rawQuery is still null when rawQuery() itself threw;
            // the resulting exception is swallowed.
            try {
                ((Cursor)rawQuery).close();
            }
            catch (Exception ex2) {}
        }
        return list;
    }

    public ArrayList getAllGoals() {
        if (!this.ready) {
            return null;
        }
        Cursor rawQuery = null;
        ArrayList<Goal> list = null;
        try {
            // Returns every goal regardless of level or status, in position order, with the same
            // null and partial-list rules as getAvailableGoals.
            rawQuery = this.database.rawQuery("select * from goals order by position asc;", (String[])null);
            if (rawQuery.moveToFirst()) {
                ArrayList<Goal> list2 = new ArrayList<Goal>();
                while (true) {
                    list = list2;
                    if (rawQuery.isAfterLast()) {
                        break;
                    }
                    list2.add(new Goal(rawQuery));
                    rawQuery.moveToNext();
                }
            }
            else {
                list = null;
            }
        }
        catch (Exception ex) {
            BirdlandApi.reportException("Exception getting all goals, exception message:  " + ex.getMessage(), BirdlandScene.getInstance().mainActivity);
        }
        finally {
            try {
                ((Cursor)rawQuery).close();
            }
            catch (Exception ex2) {}
        }
        return list;
    }

    public ArrayList getNotSynchedClaimedGoals() {
        if (!this.ready) {
            return null;
        }
        Cursor rawQuery = null;
        ArrayList<Goal> list = null;
        try {
            // Selects the status 3 rows that getAvailableGoals leaves out and whose synched flag
            // is still 0; a goal with a NULL synched value does not match.
            rawQuery = this.database.rawQuery("select * from goals where status=3 and synched=0;", (String[])null);
            if (rawQuery.moveToFirst()) {
                ArrayList<Goal> list2 = new ArrayList<Goal>();
                while (true) {
                    list = list2;
                    if (rawQuery.isAfterLast()) {
                        break;
                    }
                    list2.add(new Goal(rawQuery));
                    rawQuery.moveToNext();
                }
            }
            else {
                list = null;
            }
        }
        catch (Exception ex) {
            BirdlandApi.reportException("Exception getting getNotSynchedClaimedGoals, exception message:  " + ex.getMessage(), BirdlandScene.getInstance().mainActivity);
        }
        finally {
            try {
                ((Cursor)rawQuery).close();
            }
            catch (Exception ex2) {}
        }
        return list;
    }

    public boolean resetGoals() {
        if (this.ready) {
            this.database.execSQL("DROP TABLE IF EXISTS goals");
            // Same goals definition as DatabaseHelper; every stored goal is lost.
            this.database.execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0, status integer, synched integer default 0);");
            return true;
        }
        return false;
    }

    public ContentValues themeValues(final ShopItem shopItem) {
        final ContentValues contentValues = new ContentValues();
        // The theme table has only _id and has_theme, so these two values make up the whole row.
        contentValues.put("_id", Long.parseLong(shopItem.getItemId()));
        contentValues.put("has_theme", shopItem.hasItem() ? 1 : 0);
        return contentValues;
    }

    public ContentValues goalValues(final Goal goal) {
        final ContentValues contentValues = new ContentValues();
        // Including _id lets the same values serve both insertOrThrow and the update fallback,
        // where _id is rewritten with the value it already has.
        contentValues.put("_id", goal.goalId);
        contentValues.put("count", goal.count);
        contentValues.put("description", goal.description);
        contentValues.put("hint", goal.hint);
        contentValues.put("img_url", goal.imgUrl);
        contentValues.put("max_level", goal.maxLevel);
        contentValues.put("min_level", goal.minLevel);
        contentValues.put("position", goal.position);
        // Booleans are stored as 1 or 0; reward goes in as its toString text, and the table
        // declares that column not null.
        contentValues.put("released", goal.released ? 1 : 0);
        contentValues.put("reward", goal.reward.toString());
        contentValues.put("statistics", goal.statistics);
        contentValues.put("title", goal.title);
        contentValues.put("type", goal.goalType);
        contentValues.put("value", goal.value);
        contentValues.put("cur_count", goal.curCount);
        contentValues.put("cage", goal.cage);
        contentValues.put("status", goal.status);
        // The synched column is filled from goal.synched.
        contentValues.put("synched", goal.synched);
        return contentValues;
    }

    public void setWallpaperSet(final int n) {
        if (this.ready) {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("iswallpaperset", n);
            // The wallpaper table has no key, so a null where clause updates every row, and a row
            // is inserted only when none exists, which keeps the table at one row under these
            // setters. A first call here leaves ischanged NULL in that new row.
            if (this.database.update("wallpaper", contentValues, (String)null, (String[])null) == 0) {
                this.database.insertOrThrow("wallpaper", (String)null, contentValues);
            }
        }
    }

    public boolean isWallpaperSet() {
        if (!this.ready) {
            return false;
        }
        final Cursor rawQuery = this.database.rawQuery("select iswallpaperset from wallpaper", (String[])null);
        // Only the first row is read; with no row the flag reads as false.
        final boolean moveToFirst = rawQuery.moveToFirst();
        Log.i("tag", "has rows : " + moveToFirst);
        if (!moveToFirst) {
            rawQuery.close();
            return false;
        }
        final boolean b = rawQuery.getInt(rawQuery.getColumnIndex("iswallpaperset")) == 1;
        Log.i("tag", new StringBuilder("flag ").append(b).toString());
        rawQuery.close();
        return b;
    }

    public void setWallpaperChanged(final int n) {
        if (this.ready) {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("ischanged", n);
            // Same single-row update-then-insert as setWallpaperSet, touching only ischanged.
            if (this.database.update("wallpaper", contentValues, (String)null, (String[])null) == 0) {
                this.database.insertOrThrow("wallpaper", (String)null, contentValues);
            }
        }
    }

    public boolean isWallpaperChanged() {
        if (!this.ready) {
            return false;
        }
        final Cursor rawQuery = this.database.rawQuery("select ischanged from wallpaper", (String[])null);
        if (!rawQuery.moveToFirst()) {
            rawQuery.close();
            return false;
        }
        final boolean b = rawQuery.getInt(rawQuery.getColumnIndex("ischanged")) == 1;
        rawQuery.close();
        // Reading the flag resets it
        if (b) {
            this.setWallpaperChanged(0);
        }
        // A second call therefore returns false until setWallpaperChanged(1) stores the flag
        // again.
        return b;
    }
}

/*
 * Keeps the app's SQLite database, which holds three tables: PDF history, image history, and an
 * ordered list of page image paths for the document in progress. The query and update methods each
 * open the database through the helper's getReadableDatabase and treat a null result as nothing to
 * read or write, so they return an empty list, zero or null. History rows are stamped with the
 * current time when written and are read back newest first through the two cursor-to-list helpers.
 * Page rows carry a position, and adding one can first raise every stored position by one.
 * loadDocImages returns the paths in ascending position order.
 */
package talvaria.bharatscanner.pagescanner;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class Data_Base_Manager extends SQLiteOpenHelper {
    public static final String COLUMN_ID = "COLUMN_ID";
    /**
     * Unlike the other column constants, this one's value is the plain word name, and onCreate
     * spells that word out for the PDF table, so changing the constant means editing that
     * statement too.
     */
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_PATH = "COLUMN_PATH";
    public static final String COLUMN_POS = "COLUMN_POS";
    public static final String COLUMN_SIZE = "COLUMN_SIZE";
    public static final String COLUMN_TIME = "COLUMN_TIME";
    public static final Companion Companion = new Companion();
    /**
     * Static and not final, so assigning it before a Data_Base_Manager is built changes which
     * database file the constructor opens; the PDF history table also uses this same name.
     */
    public static String DATABASE_NAME = "history";
    public final String TABLE_CURRENT_DOC = "current_doc";
    public final String TABLE_IMAGE_HISTORY = "image_history";
    /**
     * getPdfCount queries this table by the literal name history, so renaming the table means
     * changing that query as well.
     */
    public final String TABLE_PDF_HISTORY = "history";

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the name, path and current time, and returns the new row id, -1 if SQLite rejects the
     * insert, or null when no database is available; COLUMN_SIZE is not written.
     */
    public final Long addPdfHistory(History_file category) {
        Log.d("KKKKKKKKKKKKKK", "addPdfHistory  ::::" + category.getPath());
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_NAME, category.getName());
        contentValues.put(COLUMN_PATH, category.getPath());
        // The time is stamped onto the caller's object too, so after the call category.getTime()
        // equals the value stored in the row.
        category.setTime(System.currentTimeMillis());
        contentValues.put(COLUMN_TIME, Long.valueOf(category.getTime()));
        SQLiteDatabase readableDatabase = getReadableDatabase();
        return readableDatabase != null ? Long.valueOf(readableDatabase.insert(this.TABLE_PDF_HISTORY, null, contentValues)) : null;
    }

    /**
     * Writes only the name and time, with no path, so COLUMN_PATH stays null for rows added here;
     * the return value follows the same rules as addPdfHistory.
     */
    public final Long addImageHistory(History_file category) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_NAME, category.getName());
        category.setTime(System.currentTimeMillis());
        contentValues.put(COLUMN_TIME, Long.valueOf(category.getTime()));
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Log.d("kkkkkkkkkkkkkk","readableDatabase  ;;;;;" +readableDatabase);
        Long ll = readableDatabase != null ? Long.valueOf(readableDatabase.insert(this.TABLE_IMAGE_HISTORY, null, contentValues)) : null;
        return ll;
    }

    public Data_Base_Manager(Context context) {
        // Schema version 2. onCreate runs only when the database file is first created; when an
        // older version is opened, onUpgrade runs instead, and it leaves the existing tables as
        // they are.
        super(context, DATABASE_NAME, null, 2);
    }

    public final String getTABLE_CURRENT_DOC() {
        return this.TABLE_CURRENT_DOC;
    }

    public final String getTABLE_IMAGE_HISTORY() {
        return this.TABLE_IMAGE_HISTORY;
    }

    public final String getTABLE_PDF_HISTORY() {
        return this.TABLE_PDF_HISTORY;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        if (database != null) {
            database.execSQL("create table " + this.TABLE_PDF_HISTORY + "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,name" + " TEXT," + COLUMN_PATH + " TEXT,COLUMN_SIZE LONG,COLUMN_TIME LONG)");
        }
        if (database != null) {
            database.execSQL("create table " + this.TABLE_IMAGE_HISTORY + "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_NAME + " TEXT," + COLUMN_TIME + " TEXT," + COLUMN_PATH + " LONG)");
        }
        if (database != null) {
            // The current_doc table has no key, so SQLite does not stop two rows from sharing a
            // position or a path.
            database.execSQL("create table " + this.TABLE_CURRENT_DOC + "(" + COLUMN_POS + " INTEGER," + COLUMN_PATH + " TEXT)");
        }
    }

    public final ArrayList<History_file> loadPdfHistory() {
        Cursor cursor;
        SQLiteDatabase readableDatabase = getReadableDatabase();
        if (readableDatabase != null) {
            // Newest first by COLUMN_TIME. A null database gives a null cursor, which
            // loadHistoryFromCursor turns into an empty list.
            cursor = readableDatabase.query(this.TABLE_PDF_HISTORY, null, null, null, null, null, "COLUMN_TIME DESC");
        } else {
            cursor = null;
        }
        return loadHistoryFromCursor(cursor);
    }

    /**
     * Column indexes are looked up once, before iterating; getColumnIndexOrThrow throws
     * IllegalArgumentException if the cursor lacks any of the four columns. The cursor is closed
     * here, so callers must not reuse it afterwards.
     */
    public final ArrayList<History_file> loadHistoryFromCursor(Cursor cursor) {
        ArrayList<History_file> arrayList = new ArrayList<>();
        Integer idIndex = cursor != null ? Integer.valueOf(cursor.getColumnIndexOrThrow(COLUMN_ID)) : null;
        Integer nameIndex = cursor != null ? Integer.valueOf(cursor.getColumnIndexOrThrow(COLUMN_NAME)) : null;
        Integer pathIndex = cursor != null ? Integer.valueOf(cursor.getColumnIndexOrThrow(COLUMN_PATH)) : null;
        Integer timeIndex = cursor != null ? Integer.valueOf(cursor.getColumnIndexOrThrow(COLUMN_TIME)) : null;
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Name and path are each read twice, once for the constructor and again for the
                // setters, and the checks before the setters fail if either value is null in the
                // row.
                History_file history_file = new History_file(cursor.getString(nameIndex.intValue()), cursor.getString(pathIndex.intValue()), 3);
                if (idIndex == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                history_file.setId(cursor.getInt(idIndex.intValue()));
                String string = cursor.getString(nameIndex.intValue());
                Intrinsics.checkNotNullExpressionValue(string, "cursor.getString(nameId!!)");
                history_file.setName(string);
                String string2 = cursor.getString(pathIndex.intValue());
                Intrinsics.checkNotNullExpressionValue(string2, "cursor.getString(pathId!!)");
                history_file.setPath(string2);
                if (timeIndex == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                history_file.setTime(cursor.getLong(timeIndex.intValue()));
                arrayList.add(history_file);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }

    public final ArrayList<History_file> loadRecentFiles() {
        Cursor cursor;
        SQLiteDatabase readableDatabase = getReadableDatabase();
        if (readableDatabase != null) {
            // Same ordering as the PDF history: newest image entries come first, and a missing
            // database yields an empty list.
            cursor = readableDatabase.query(this.TABLE_IMAGE_HISTORY, null, null, null, null, null, "COLUMN_TIME DESC");
        } else {
            cursor = null;
        }
        return loadImgFromCursor(cursor);
    }

    /**
     * Mirrors loadHistoryFromCursor, but the path goes only into the constructor and never through
     * setPath. The cursor must still contain COLUMN_PATH, and for rows written by addImageHistory
     * that value is null.
     */
    public final ArrayList<History_file> loadImgFromCursor(Cursor cursor) {
        ArrayList<History_file> arrayList = new ArrayList<>();
        Integer idIndex = cursor != null ? Integer.valueOf(cursor.getColumnIndexOrThrow(COLUMN_ID)) : null;
        Integer nameIndex = cursor != null ? Integer.valueOf(cursor.getColumnIndexOrThrow(COLUMN_NAME)) : null;
        Integer timeIndex = cursor != null ? Integer.valueOf(cursor.getColumnIndexOrThrow(COLUMN_TIME)) : null;
        Integer pathIndex = cursor != null ? Integer.valueOf(cursor.getColumnIndexOrThrow(COLUMN_PATH)) : null;
        if (cursor != null && cursor.moveToFirst()) {
            do {
                History_file history_file = new History_file(cursor.getString(nameIndex.intValue()), cursor.getString(pathIndex.intValue()), 3);
                if (idIndex == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                history_file.setId(cursor.getInt(idIndex.intValue()));
                String string = cursor.getString(nameIndex.intValue());
                Intrinsics.checkNotNullExpressionValue(string, "cursor.getString(nameId!!)");
                history_file.setName(string);
                if (timeIndex == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                history_file.setTime(cursor.getLong(timeIndex.intValue()));
                arrayList.add(history_file);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Deletes by name with a bound argument, so quotes in the name need no escaping and every PDF
     * row with that name is removed, not only the row with this object's id. A null argument
     * throws before the database is touched.
     */
    public final void deletePdfHistory(History_file history_file) {
        if (history_file == null) {
            Intrinsics.checkNotNullParameter(history_file, "category");
            throw null;
        }
        SQLiteDatabase readableDatabase = getReadableDatabase();
        if (readableDatabase != null) {
            readableDatabase.execSQL("DELETE FROM " + this.TABLE_PDF_HISTORY + " WHERE " + COLUMN_NAME + " = ?",
                    new Object[]{history_file.getName()});
        }
    }

    /**
     * Same matching by name as deletePdfHistory, applied to the image history table.
     */
    public final void deleteImageHistory(History_file history_file) {
        if (history_file == null) {
            Intrinsics.checkNotNullParameter(history_file, "category");
            throw null;
        }
        SQLiteDatabase readableDatabase = getReadableDatabase();
        if (readableDatabase != null) {
            readableDatabase.execSQL("DELETE FROM " + this.TABLE_IMAGE_HISTORY + " WHERE " + COLUMN_NAME + " = ?",
                    new Object[]{history_file.getName()});
        }
    }

    public final void clearImageHistory() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        if (readableDatabase != null) {
            // Removes every image history row. Because the table uses AUTOINCREMENT, SQLite keeps
            // counting ids from the highest one it has used rather than starting over.
            readableDatabase.execSQL("DELETE from " + this.TABLE_IMAGE_HISTORY);
        }
    }

    public final void clearPdfHistory() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        if (readableDatabase != null) {
            // Removes every PDF history row; as with clearImageHistory, new ids keep counting up
            // from the previous highest.
            readableDatabase.execSQL("DELETE from " + this.TABLE_PDF_HISTORY);
        }
    }

    public final int getPdfCount() {
        Cursor cursor;
        SQLiteDatabase readableDatabase = getReadableDatabase();
        if (readableDatabase != null) {
            // The literal table name here must match TABLE_PDF_HISTORY. Without a database, the
            // method returns 0.
            cursor = readableDatabase.rawQuery("select count(*) from history", null);
        } else {
            cursor = null;
        }
        // count(*) yields a single row holding the number of entries
        int count = cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
        if (cursor != null) {
            cursor.close();
        }
        return count;
    }

    /**
     * Returns the paths sorted by position, so rows stored as (2,c), (0,a), (1,b) come back as [a,
     * b, c]; positions that are missing or repeated do not change this order.
     */
    public final ArrayList<String> loadDocImages() {
        Cursor cursor;
        SQLiteDatabase readableDatabase = getReadableDatabase();
        if (readableDatabase != null) {
            cursor = readableDatabase.query(this.TABLE_CURRENT_DOC, null, null, null, null, null, "COLUMN_POS ASC");
        } else {
            cursor = null;
        }
        // only verifies that the position column exists
        if (cursor != null) {
            cursor.getColumnIndexOrThrow(COLUMN_POS);
        }
        Integer pathIndex = cursor != null ? Integer.valueOf(cursor.getColumnIndexOrThrow(COLUMN_PATH)) : null;
        ArrayList<String> arrayList = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                arrayList.add(cursor.getString(pathIndex.intValue()));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Raises every existing position by one before inserting, whatever position the new item has.
     * This suits adding at position 0: rows at 0, 1 and 2 become 1, 2 and 3, and the new row takes
     * 0. The return value follows the same rules as addPdfHistory.
     */
    public final Long addImageItem(ImageItem imageItem_activity) {
        if (imageItem_activity == null) {
            Intrinsics.checkNotNullParameter(imageItem_activity, "imageItem");
            throw null;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_POS, Integer.valueOf(imageItem_activity.getPosition()));
        contentValues.put(COLUMN_PATH, imageItem_activity.getPath());
        SQLiteDatabase readableDatabase = getReadableDatabase();
        if (readableDatabase != null) {
            readableDatabase.execSQL("UPDATE " + this.TABLE_CURRENT_DOC + " SET " + COLUMN_POS + " = " + COLUMN_POS + " + 1");
        }
        SQLiteDatabase db2 = getReadableDatabase();
        return db2 != null ? Long.valueOf(db2.insert(this.TABLE_CURRENT_DOC, null, contentValues)) : null;
    }

    /**
     * When shift is false nothing moves, so the caller must choose a position that is not already
     * taken. When shift is true, this behaves like the ImageItem overload. A null path throws
     * before any change is made.
     */
    public final Long addImageItem(int position, String path, boolean shift) {
        if (path == null) {
            Intrinsics.checkNotNullParameter(path, COLUMN_PATH);
            throw null;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_POS, Integer.valueOf(position));
        contentValues.put(COLUMN_PATH, path);
        if (shift) {
            SQLiteDatabase readableDatabase = getReadableDatabase();
            if (readableDatabase != null) {
                readableDatabase.execSQL("UPDATE " + this.TABLE_CURRENT_DOC + " SET " + COLUMN_POS + " = " + COLUMN_POS + " + 1");
            }
        }
        SQLiteDatabase readableDatabase2 = getReadableDatabase();
        return readableDatabase2 != null ? Long.valueOf(readableDatabase2.insert(this.TABLE_CURRENT_DOC, null, contentValues)) : null;
    }

    public final void clearDocItems() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        if (readableDatabase != null) {
            // Empties the page list of the document in progress; the two history tables are left
            // untouched.
            readableDatabase.execSQL("DELETE from " + this.TABLE_CURRENT_DOC);
        }
    }
}

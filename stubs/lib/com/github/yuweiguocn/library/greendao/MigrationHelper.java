// Stand-in for library GreenDaoUpgradeHelper (com.github.yuweiguocn.library.greendao): keeps table data across a schema upgrade.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * For each DAO: copy its table to a temp table, drop and recreate the table (with the DAO's static
 * dropTable/createTable, or the listener's drop/create-all), copy back the columns that both the
 * old and the new table have, drop the temp table. SQL is built from table and column names only.
 */
public final class MigrationHelper {
    private static final String TAG = "MigrationHelper";
    private static final String TEMP_SUFFIX = "_TEMP";

    private MigrationHelper() {
    }

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        migrate(db, null, daoClasses);
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tempTables = new ArrayList<String>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            tempTables.add(generateTempTable(db, daoClass));
        }
        if (listener != null) {
            listener.onDropAllTables(db, true);
            listener.onCreateAllTables(db, false);
        } else {
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                invokeStatic(daoClass, "dropTable", db, true);
            }
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                invokeStatic(daoClass, "createTable", db, false);
            }
        }
        for (int i = 0; i < daoClasses.length; i++) {
            restoreData(db, daoClasses[i], tempTables.get(i));
        }
    }

    /** Returns the temp table's name, or null when the table did not exist yet. */
    private static String generateTempTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig config = new DaoConfig(db, daoClass);
        String table = config.tablename;
        if (!tableExists(db, table)) {
            return null;
        }
        String temp = table + TEMP_SUFFIX;
        db.execSQL("DROP TABLE IF EXISTS " + quote(temp));
        db.execSQL("CREATE TEMPORARY TABLE " + quote(temp) + " AS SELECT * FROM " + quote(table));
        return temp;
    }

    private static void restoreData(Database db, Class<? extends AbstractDao<?, ?>> daoClass, String temp) {
        if (temp == null) {
            return;
        }
        DaoConfig config = new DaoConfig(db, daoClass);
        String table = config.tablename;
        List<String> oldColumns = columnsOf(db, temp);
        List<String> common = new ArrayList<String>();
        for (String column : config.allColumns) {
            if (oldColumns.contains(column)) {
                common.add(quote(column));
            }
        }
        if (!common.isEmpty()) {
            String columns = join(common);
            db.execSQL("INSERT INTO " + quote(table) + " (" + columns + ") SELECT " + columns
                    + " FROM " + quote(temp));
        }
        db.execSQL("DROP TABLE IF EXISTS " + quote(temp));
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{table});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static List<String> columnsOf(Database db, String table) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + quote(table) + " LIMIT 0", null);
            return new ArrayList<String>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static void invokeStatic(Class<?> daoClass, String name, Database db, boolean flag) {
        try {
            Method method = daoClass.getDeclaredMethod(name, Database.class, boolean.class);
            method.invoke(null, db, flag);
        } catch (Exception e) {
            Log.e(TAG, name + " failed for " + daoClass.getName(), e);
            // A dropTable or createTable that is missing or fails throws here and stops the whole
            // migration. GreenDaoUpgradeHelper's own reflective call instead catches such
            // exceptions and only prints the stack trace.
            throw new IllegalStateException(name + " failed for " + daoClass.getName(), e);
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(parts.get(i));
        }
        return sb.toString();
    }
}

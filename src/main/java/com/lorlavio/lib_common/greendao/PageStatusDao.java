/*
 * Maps LabelCount entities to the PAGE_STATUS table through greenDAO. createTable and dropTable
 * manage the schema. bindValues writes the entity's label into PAGE and its count into COUNT, and
 * the readEntity methods fill an entity back from a cursor row at a given column offset. The table
 * has no primary key, so every key method reports that there is none.
 */
package com.lorlavio.lib_common.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlavio.lib_common.greendao.entity.LabelCount;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PAGE_STATUS" (written in the greenDAO generator's form).
 */
public class PageStatusDao extends AbstractDao<LabelCount, Void> {

    public static final String TABLENAME = "PAGE_STATUS";

    public static class Properties {
        /**
         * The property indices are cursor positions relative to the offset: readEntity reads Page
         * at offset + 0 and Count at offset + 1.
         */
        public final static Property Page = new Property(0, String.class, "page", false, "PAGE");
        public final static Property Count = new Property(1, int.class, "count", false, "COUNT");
    }

    public PageStatusDao(DaoConfig config) {
        super(config);
    }

    public PageStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing on a database that already has the table,
        // instead of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PAGE_STATUS\" (" +
                "\"PAGE\" TEXT," +
                "\"COUNT\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAGE_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelCount entity) {
        // The statement is reused between entities, so clearBindings resets every parameter to
        // NULL first; a null label then leaves PAGE as NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
        String vPage = entity.getLabel();
        if (vPage != null) {
            stmt.bindString(1, vPage);
        }
        // COUNT is declared NOT NULL, so it is always bound, the int widened to a long.
        stmt.bindLong(2, entity.getCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LabelCount entity) {
        stmt.clearBindings();
        String vPage = entity.getLabel();
        if (vPage != null) {
            stmt.bindString(1, vPage);
        }
        stmt.bindLong(2, entity.getCount());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public LabelCount readEntity(Cursor cursor, int offset) {
        LabelCount entity = new LabelCount();
        // A NULL in PAGE becomes a null label; COUNT is read with getInt because the schema never
        // lets it be NULL.
        entity.setLabel(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCount(cursor.getInt(offset + 1));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LabelCount entity, int offset) {
        entity.setLabel(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCount(cursor.getInt(offset + 1));
    }

    @Override
    protected final Void updateKeyAfterInsert(LabelCount entity, long rowId) {
        // There is no id column, so the SQLite row id of the insert is not stored on the entity.
        return null;
    }

    @Override
    public Void getKey(LabelCount entity) {
        return null;
    }

    @Override
    public boolean hasKey(LabelCount entity) {
        // Always false, matching getKey's null: there is no key to look an entity up by.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * Maps IdTitleBean entities to PUSH_READING_BEAN through greenDAO, putting the entity's id in the
 * autoincrement _id key and its title in POST_UUID. bindValues writes both into an insert or
 * update statement. readEntity and readKey read them back from a cursor row at a given column
 * offset. updateKeyAfterInsert copies the row id SQLite assigned onto the entity, so hasKey and
 * getKey see it afterwards.
 */
package com.lorlavio.lib_common.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlavio.lib_common.greendao.entity.IdTitleBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PUSH_READING_BEAN" (written in the greenDAO generator's form).
 */
public class PushReadingBeanDao extends AbstractDao<IdTitleBean, Long> {

    public static final String TABLENAME = "PUSH_READING_BEAN";

    public static class Properties {
        /**
         * Id is flagged as the primary key (true) and maps to _id; PostUuid holds the value the
         * entity exposes as its title.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PostUuid = new Property(1, String.class, "postUuid", false, "POST_UUID");
    }

    public PushReadingBeanDao(DaoConfig config) {
        super(config);
    }

    public PushReadingBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids above the largest ever used, even after deletes;
        // POST_UUID may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_READING_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"POST_UUID\" TEXT );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_READING_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IdTitleBean entity) {
        stmt.clearBindings();
        // A null id leaves parameter 1 NULL after clearBindings, so an insert gets a new _id from
        // SQLite, for example 8 when 7 is the largest id used so far.
        Long vId = entity.getId();
        if (vId != null) {
            stmt.bindLong(1, vId);
        }
        String vPostUuid = entity.getTitle();
        if (vPostUuid != null) {
            stmt.bindString(2, vPostUuid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IdTitleBean entity) {
        stmt.clearBindings();
        Long vId = entity.getId();
        if (vId != null) {
            stmt.bindLong(1, vId);
        }
        String vPostUuid = entity.getTitle();
        if (vPostUuid != null) {
            stmt.bindString(2, vPostUuid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Uses the same layout as readEntity: _id at offset + 0, so a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public IdTitleBean readEntity(Cursor cursor, int offset) {
        IdTitleBean entity = new IdTitleBean();
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IdTitleBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(IdTitleBean entity, long rowId) {
        // Stores the new row id on the entity and returns it as the key, so the same object can
        // later be updated by that key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IdTitleBean entity) {
        // A null entity gives a null key instead of a failure.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(IdTitleBean entity) {
        // An entity counts as keyed once it has an id, either set by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

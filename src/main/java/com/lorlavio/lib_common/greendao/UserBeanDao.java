package com.lorlavio.lib_common.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps CoinInfoBean to the USER_BEAN table, keyed by the Long held in the _id column. Each
 * CoinInfoBean getter is written to the column at the same position shown in createTable.
 */
public class UserBeanDao extends AbstractDao<CoinInfoBean, Long> {

    public static final String TABLENAME = "USER_BEAN";

    /**
     * Column properties of the USER_BEAN table.<br/>
     * Can be used for queries and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. It must match both the cursor offset used
         * when reading (offset + n) and the bind index used when writing (n + 1). For example,
         * IsLogin has position 7, is read at offset + 7 and is bound at index 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserUuid = new Property(1, String.class, "user_uuid", false, "USER_UUID");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property Email = new Property(3, String.class, "email", false, "EMAIL");
        public final static Property Phone = new Property(4, String.class, "phone", false, "PHONE");
        public final static Property Headimg = new Property(5, String.class, "headimg", false, "HEADIMG");
        public final static Property Gender = new Property(6, String.class, "gender", false, "GENDER");
        public final static Property IsLogin = new Property(7, boolean.class, "isLogin", false, "IS_LOGIN");
    }


    public UserBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties positions. The two readEntity methods depend on
        // it and do not look columns up by name.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_UUID\" TEXT," + // 1: userUuid
                "\"USERNAME\" TEXT," + // 2: username
                "\"EMAIL\" TEXT," + // 3: email
                "\"PHONE\" TEXT," + // 4: phone
                "\"HEADIMG\" TEXT," + // 5: headimg
                "\"GENDER\" TEXT," + // 6: gender
                "\"IS_LOGIN\" INTEGER NOT NULL );"); // 7: isLogin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    /** Binds the entity's column values to a database statement. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CoinInfoBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userUuid = entity.getCoinUuid();
        if (userUuid != null) {
            stmt.bindString(2, userUuid);
        }
 
        String username = entity.getName();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String email = entity.getSymbol();
        if (email != null) {
            stmt.bindString(4, email);
        }
 
        String phone = entity.getNameEn();
        if (phone != null) {
            stmt.bindString(5, phone);
        }
 
        String headimg = entity.getCoverPic();
        if (headimg != null) {
            stmt.bindString(6, headimg);
        }
 
        String gender = entity.getMarketValue();
        if (gender != null) {
            stmt.bindString(7, gender);
        }
        stmt.bindLong(8, entity.isChecked() ? 1L: 0L);
    }

    /** Binds the entity's column values to an SQLite statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CoinInfoBean entity) {
        // Clearing first means any field skipped below is bound as NULL rather than keeping a
        // value from an earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so the INTEGER PRIMARY KEY AUTOINCREMENT column gets a
            // fresh rowid from SQLite.
            stmt.bindLong(1, id);
        }
 
        String userUuid = entity.getCoinUuid();
        if (userUuid != null) {
            stmt.bindString(2, userUuid);
        }
 
        String username = entity.getName();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String email = entity.getSymbol();
        if (email != null) {
            stmt.bindString(4, email);
        }
 
        String phone = entity.getNameEn();
        if (phone != null) {
            stmt.bindString(5, phone);
        }
 
        String headimg = entity.getCoverPic();
        if (headimg != null) {
            stmt.bindString(6, headimg);
        }
 
        String gender = entity.getMarketValue();
        if (gender != null) {
            stmt.bindString(7, gender);
        }
        // IS_LOGIN is NOT NULL, so it is always bound: 1 for true, 0 for false.
        stmt.bindLong(8, entity.isChecked() ? 1L: 0L);
    }

    /** Reads the row id from the cursor. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this table's columns start in the cursor row. The isNull check yields
        // null rather than the 0 that getLong returns for an SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Creates an entity from the cursor's current row. */
    @Override
    public CoinInfoBean readEntity(Cursor cursor, int offset) {
        // Arguments are read by position and must follow the CoinInfoBean constructor's parameter
        // order. The last column is stored as 0 or 1; any nonzero value reads as true.
        CoinInfoBean entity = new CoinInfoBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userUuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // email
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phone
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // headimg
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // gender
            cursor.getShort(offset + 7) != 0 // isLogin
        );
        return entity;
    }
     
    /** Fills the entity from the cursor's current row. */
    @Override
    public void readEntity(Cursor cursor, CoinInfoBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCoinUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSymbol(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNameEn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoverPic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMarketValue(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // No null check here because IS_LOGIN is declared NOT NULL.
        entity.setChecked(cursor.getShort(offset + 7) != 0);
     }
    
    /** Stores the row id assigned on insert in the entity. */
    @Override
    protected final Long updateKeyAfterInsert(CoinInfoBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the SQLite rowid is the _id value, so the entity now
        // carries its stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long getKey(CoinInfoBean entity) {
        return entity != null ? entity.getId() : null;
    }

    /** Tells whether the entity has a key. */
    @Override
    public boolean hasKey(CoinInfoBean entity) {
        // Unlike getKey, a null entity here throws NullPointerException.
        return entity.getId() != null;
    }

    /** Entities of this table can be updated. */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

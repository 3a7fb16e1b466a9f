/*
 * A greenDAO mapping between CoinBean2 objects and the COIN_BEAN table. Properties lists the
 * columns in order, and createTable and dropTable manage the schema. The two bindValues methods
 * fill insert and update statements by position, and readKey and readEntity rebuild keys and
 * objects from cursor columns at those same positions. All of these share one column order. Adding
 * or moving a field therefore means changing Properties, the CREATE statement, both bindValues and
 * both readEntity together. A null id lets SQLite assign the key, and updateKeyAfterInsert copies
 * it back into the entity.
 */
package com.lorlavio.lib_common.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlavio.lib_common.greendao.entity.CoinBean2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COIN_BEAN" (written in the greenDAO generator's form).
 */
public class CoinBeanDao extends AbstractDao<CoinBean2, Long> {

    /**
     * The table name greenDAO uses in its generated SQL; it must match the literal in createTable
     * and dropTable.
     */
    public static final String TABLENAME = "COIN_BEAN";

    /**
     * Each Property's ordinal is its column index. Ordinal n is read at offset + n and bound at
     * statement index n + 1, because SQLite bind indexes start at 1. For example, Rate has ordinal
     * 10, is bound at 11 and is read at offset + 10.
     */
    public static class Properties {
        /**
         * The only primary-key property (the fourth argument is true), mapped to the column _id,
         * the name Android cursor adapters expect.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CoinUuid = new Property(1, String.class, "coinUuid", false, "COIN_UUID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Symbol = new Property(3, String.class, "symbol", false, "SYMBOL");
        public final static Property NameEn = new Property(4, String.class, "nameEn", false, "NAME_EN");
        public final static Property CoverPic = new Property(5, String.class, "coverPic", false, "COVER_PIC");
        public final static Property MarketValue = new Property(6, String.class, "marketValue", false, "MARKET_VALUE");
        public final static Property IncreaseRange = new Property(7, String.class, "increaseRange", false, "INCREASE_RANGE");
        public final static Property NowRmbPrice = new Property(8, String.class, "nowRmbPrice", false, "NOW_RMB_PRICE");
        public final static Property NowUsPrice = new Property(9, String.class, "nowUsPrice", false, "NOW_US_PRICE");
        /**
         * The one primitive field. An int cannot be null, which is why its column is NOT NULL and
         * it is bound and read without null checks.
         */
        public final static Property Rate = new Property(10, int.class, "rate", false, "RATE");
        public final static Property Des = new Property(11, String.class, "des", false, "DES");
    }

    public CoinBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * The form that takes a DaoSession, so the DAO is tied to the session that owns it.
     */
    public CoinBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here matches the Property ordinals. AUTOINCREMENT on _id keeps SQLite
        // from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"COIN_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"COIN_UUID\" TEXT," +
                "\"NAME\" TEXT," +
                "\"SYMBOL\" TEXT," +
                "\"NAME_EN\" TEXT," +
                "\"COVER_PIC\" TEXT," +
                "\"MARKET_VALUE\" TEXT," +
                "\"INCREASE_RANGE\" TEXT," +
                "\"NOW_RMB_PRICE\" TEXT," +
                "\"NOW_US_PRICE\" TEXT," +
                "\"RATE\" INTEGER NOT NULL," +
                "\"DES\" TEXT );");
    }

    /**
     * With ifExists false, dropping a missing table raises an SQL error; with true it does
     * nothing.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COIN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CoinBean2 entity) {
        // Clearing comes first because the statement is reused. A null field skips its bind, and
        // without clearing it would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
        Long vId = entity.getId();
        // A null id leaves parameter 1 unbound, which means NULL, and SQLite then assigns a fresh
        // rowid on insert.
        if (vId != null) {
            stmt.bindLong(1, vId);
        }
        String vCoinUuid = entity.getCoinUuid();
        if (vCoinUuid != null) {
            stmt.bindString(2, vCoinUuid);
        }
        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(3, vName);
        }
        String vSymbol = entity.getSymbol();
        if (vSymbol != null) {
            stmt.bindString(4, vSymbol);
        }
        String vNameEn = entity.getNameEn();
        if (vNameEn != null) {
            stmt.bindString(5, vNameEn);
        }
        String vCoverPic = entity.getCoverPic();
        if (vCoverPic != null) {
            stmt.bindString(6, vCoverPic);
        }
        String vMarketValue = entity.getMarketValue();
        if (vMarketValue != null) {
            stmt.bindString(7, vMarketValue);
        }
        String vIncreaseRange = entity.getIncreaseRange();
        if (vIncreaseRange != null) {
            stmt.bindString(8, vIncreaseRange);
        }
        String vNowRmbPrice = entity.getNowRmbPrice();
        if (vNowRmbPrice != null) {
            stmt.bindString(9, vNowRmbPrice);
        }
        String vNowUsPrice = entity.getNowUsPrice();
        if (vNowUsPrice != null) {
            stmt.bindString(10, vNowUsPrice);
        }
        // Bound without a check because getRate returns a primitive int.
        stmt.bindLong(11, entity.getRate());
        String vDes = entity.getDes();
        if (vDes != null) {
            stmt.bindString(12, vDes);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CoinBean2 entity) {
        // The same body as the DatabaseStatement version, for paths that hand over the platform
        // SQLiteStatement; the two must change together.
        stmt.clearBindings();
        Long vId = entity.getId();
        if (vId != null) {
            stmt.bindLong(1, vId);
        }
        String vCoinUuid = entity.getCoinUuid();
        if (vCoinUuid != null) {
            stmt.bindString(2, vCoinUuid);
        }
        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(3, vName);
        }
        String vSymbol = entity.getSymbol();
        if (vSymbol != null) {
            stmt.bindString(4, vSymbol);
        }
        String vNameEn = entity.getNameEn();
        if (vNameEn != null) {
            stmt.bindString(5, vNameEn);
        }
        String vCoverPic = entity.getCoverPic();
        if (vCoverPic != null) {
            stmt.bindString(6, vCoverPic);
        }
        String vMarketValue = entity.getMarketValue();
        if (vMarketValue != null) {
            stmt.bindString(7, vMarketValue);
        }
        String vIncreaseRange = entity.getIncreaseRange();
        if (vIncreaseRange != null) {
            stmt.bindString(8, vIncreaseRange);
        }
        String vNowRmbPrice = entity.getNowRmbPrice();
        if (vNowRmbPrice != null) {
            stmt.bindString(9, vNowRmbPrice);
        }
        String vNowUsPrice = entity.getNowUsPrice();
        if (vNowUsPrice != null) {
            stmt.bindString(10, vNowUsPrice);
        }
        stmt.bindLong(11, entity.getRate());
        String vDes = entity.getDes();
        if (vDes != null) {
            stmt.bindString(12, vDes);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column after offset, and a NULL there yields a null key rather than
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CoinBean2 readEntity(Cursor cursor, int offset) {
        // offset allows this entity's columns to start somewhere other than column 0 of the
        // cursor; each field is read at offset plus its ordinal.
        CoinBean2 entity = new CoinBean2();
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCoinUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSymbol(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNameEn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoverPic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMarketValue(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIncreaseRange(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNowRmbPrice(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNowUsPrice(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // No isNull check here: the column is NOT NULL and the field is a primitive int.
        entity.setRate(cursor.getInt(offset + 10));
        entity.setDes(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CoinBean2 entity, int offset) {
        // Refills an existing object in place, in the same column order as the allocating
        // readEntity. Every field is overwritten, so a NULL column resets the matching field to
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCoinUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSymbol(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNameEn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoverPic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMarketValue(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIncreaseRange(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNowRmbPrice(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNowUsPrice(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRate(cursor.getInt(offset + 10));
        entity.setDes(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(CoinBean2 entity, long rowId) {
        // Copies SQLite's rowid into the entity, so a later update or delete of that object
        // targets its row. For an INTEGER PRIMARY KEY column the rowid equals _id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CoinBean2 entity) {
        // Accepts null, returning a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CoinBean2 entity) {
        // Needs a non-null entity; an entity whose id is null counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE statements for this entity type.
        return true;
    }
}

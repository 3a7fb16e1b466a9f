/*
 * Builds the schema at version 6 for four DAOs. The static create and drop helpers run each DAO's
 * table SQL, and the open helpers call them from the database lifecycle. The constructor registers
 * the same DAO classes so that newSession can pass their configs to a DaoSession. DevOpenHelper
 * handles any version change by dropping and recreating every table, which discards all stored
 * rows.
 */
package com.lorlavio.lib_common.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 6): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helpers receive this value, so a database stored at a lower version triggers
     * onUpgrade; raising it is how a table change reaches existing installs.
     */
    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, as onCreate passes, an existing table makes the CREATE statement
        // fail instead of being skipped.
        PushReadingBeanDao.createTable(db, ifNotExists);
        PageStatusDao.createTable(db, ifNotExists);
        UserBeanDao.createTable(db, ifNotExists);
        CoinBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        PushReadingBeanDao.dropTable(db, ifExists);
        PageStatusDao.dropTable(db, ifExists);
        UserBeanDao.dropTable(db, ifExists);
        CoinBeanDao.dropTable(db, ifExists);
    }
    
    public static abstract class DaoOpenHelper extends DatabaseOpenHelper {
        public DaoOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends DaoOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop must come first, because onCreate creates with ifNotExists false and would
            // fail on tables that still exist.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens the file and runs onCreate or onUpgrade as needed before any DAO is
        // registered.
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * DaoSession looks up each of these four classes in daoConfigMap, so a DAO added to
     * createAllTables must also be registered here.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(PushReadingBeanDao.class);
        registerDaoClass(PageStatusDao.class);
        registerDaoClass(UserBeanDao.class);
        registerDaoClass(CoinBeanDao.class);
    }
    
    /** Creates a new session with the session identity scope. */
    @Override
    public DaoSession newSession() {
        // Session scope caches entities by key, so loading the same row twice in one session
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /** Creates a new session with the given identity scope. */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}

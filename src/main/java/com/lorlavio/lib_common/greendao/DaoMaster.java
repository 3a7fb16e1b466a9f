package com.lorlavio.lib_common.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.a.d.f;
import org.greenrobot.a.f.d_2;

/**
 * Master of DAO (schema version 6): knows all DAOs.
 */
public class DaoMaster extends org.greenrobot.a.b_2 {
    /**
     * The open helpers and DaoMaster are both built with this value, so a single edit changes
     * both.
     */
    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.a.d.a_2 db, boolean ifNotExists) {
        PushReadingBeanDao.createTable(db, ifNotExists);
        PageStatusDao.createTable(db, ifNotExists);
        UserBeanDao.createTable(db, ifNotExists);
        CoinBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.a.d.a_2 db, boolean ifExists) {
        PushReadingBeanDao.dropTable(db, ifExists);
        PageStatusDao.dropTable(db, ifExists);
        UserBeanDao.dropTable(db, ifExists);
        CoinBeanDao.dropTable(db, ifExists);
    }
    
    public static abstract class DaoOpenHelper extends org.greenrobot.a.d.b_2 {
        public DaoOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void a(org.greenrobot.a.d.a_2 db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false means a table that already exists makes CREATE TABLE fail.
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
        public void a(org.greenrobot.a.d.a_2 db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps a table absent from the old schema from aborting the drop. All four
            // tables are then recreated empty, so their rows are lost.
            dropAllTables(db, true);
            a(db);
        }
    }
    
    public static DaoSession newDevSession(Context context, String name) {
        // Sessions from this method use DevOpenHelper, so a schema version change wipes every
        // table.
        org.greenrobot.a.d.a_2 db = new DaoMaster.DevOpenHelper(context, name).a();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.b();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new f(db));
    }

    public DaoMaster(org.greenrobot.a.d.a_2 db) {
        super(db, SCHEMA_VERSION);
        // DaoSession dereferences a config for each of these four DAO classes, so any DAO it
        // builds must also be listed here.
        a(PushReadingBeanDao.class);
        a(PageStatusDao.class);
        a(UserBeanDao.class);
        a(CoinBeanDao.class);
    }
    
    /** Creates a new session with the session identity scope. */
    @Override
    public DaoSession b() {
        return new DaoSession(b, d_2.Session, d);
    }
    
    /** Creates a new session with the given identity scope. */
    @Override
    public DaoSession b(d_2 type) {
        return new DaoSession(b, type, d);
    }
    
}

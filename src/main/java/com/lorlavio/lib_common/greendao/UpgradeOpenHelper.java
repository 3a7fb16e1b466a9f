package com.lorlavio.lib_common.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

/**
 * Unlike DevOpenHelper, the upgrade is handed to MigrationHelper.migrate with callbacks instead of
 * calling dropAllTables directly.
 */
public class UpgradeOpenHelper extends DaoMaster.DaoOpenHelper {
    public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db,int oldVersion, int newVersion) {
        // Both callbacks act on all four tables and pass the caller's flag through, while only two
        // DAO classes are listed after them.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        },UserBeanDao.class,CoinBeanDao.class); // DAOs whose tables are migrated on upgrade
    }
}

package com.lorlavio.lib_common.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.a.a.a.b_2;

/**
 * Unlike DevOpenHelper, the upgrade is handed to b_2.a with callbacks instead of calling
 * dropAllTables directly.
 */
public class UpgradeOpenHelper extends DaoMaster.DaoOpenHelper {
    public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void a(org.greenrobot.a.d.a_2 db,int oldVersion, int newVersion) {
        // Both callbacks act on all four tables and pass the caller's flag through, while only two
        // DAO classes are listed after them.
        b_2.a(db, new b_2.a_2() {
            @Override
            public void a(org.greenrobot.a.d.a_2 db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void b(org.greenrobot.a.d.a_2 db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        },UserBeanDao.class,CoinBeanDao.class); // DAOs whose tables are migrated on upgrade
    }
}

/*
 * greenDAO schema root for version 2. It creates or drops the tables of three DAOs, registers
 * those DAO classes so their configs land in daoConfigMap, and opens DaoSession objects over the
 * wrapped database. OpenHelper creates the tables when a database is first made. DevOpenHelper
 * answers a version change by dropping and recreating every table, so any stored rows are lost.
 */
package app.callshow.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welvelio.callshow.db.greendao.gen.BlackInfoBeanDao;
import com.welvelio.callshow.db.greendao.gen.BlackInfobean_commonDao;
import com.welvelio.callshow.db.greendao.gen.ceshiDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
*/ 
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both DatabaseOpenHelper and AbstractDaoMaster. Raising it makes an existing
     * database with a lower stored version go through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The three DAOs appear in the same order here, in dropAllTables and in the constructor's
        // registrations, so a new DAO has to be added in all three places.
        BlackInfoBeanDao.createTable(db, ifNotExists);
        BlackInfobean_commonDao.createTable(db, ifNotExists);
        ceshiDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BlackInfoBeanDao.dropTable(db, ifExists);
        BlackInfobean_commonDao.dropTable(db, ifExists);
        ceshiDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because a fresh database has no tables yet, so no IF NOT EXISTS guard
            // is requested.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passes true so a table that is absent does not stop the drop; onCreate then rebuilds
            // all three tables from nothing.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's StandardDatabase and hands it to the
        // Database constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which DaoSession reads. A DAO left out here would make
        // DaoSession's map lookup return null and its clone() call throw.
        registerDaoClass(BlackInfoBeanDao.class);
        registerDaoClass(BlackInfobean_commonDao.class);
        registerDaoClass(ceshiDao.class);
    }

    public DaoSession newSession() {
        // Session scope means that within one session, loading the same row returns the same
        // entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}

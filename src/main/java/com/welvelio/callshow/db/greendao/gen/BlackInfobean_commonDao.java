/*
 * Same pattern as the blocked-number DAO, for the two-column BlackInfobeanCommon entity. Ordinals
 * 0 and 1, columns _id and PHONE_NUMBER, bind indexes 1 and 2 and cursor offsets 0 and 1 must stay
 * aligned.
 */
package com.welvelio.callshow.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import app.callshow.core.BlackInfobeanCommon;
import app.callshow.core.DaoSession;

// Hand-written in the form greenDAO 3.2.2 generates (no annotation processor runs).
/** 
 * DAO for table "BLACK_INFOBEAN_COMMON" (entity BlackInfobeanCommon: an id and a phone number).
*/
public class BlackInfobean_commonDao extends AbstractDao<BlackInfobeanCommon, Long> {

    /**
     * Also spelled in quotes in createTable and dropTable, so a rename must touch all three.
     */
    public static final String TABLENAME = "BLACK_INFOBEAN_COMMON";

    /**
     * Properties of entity BlackInfobeanCommon.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is the primary key; PHONE_NUMBER carries no unique constraint, so the same
         * number can be stored twice.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PhoneNumber = new Property(1, String.class, "phoneNumber", false, "PHONE_NUMBER");
    }


    public BlackInfobean_commonDao(DaoConfig config) {
        super(config);
    }
    
    public BlackInfobean_commonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true lets this run on every open without failing when the table is already
        // there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is the rowid that an insert returns, and AUTOINCREMENT stops
        // ids of deleted rows from coming back.
        db.execSQL("CREATE TABLE " + constraint + "\"BLACK_INFOBEAN_COMMON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PHONE_NUMBER\" TEXT);"); // 1: phoneNumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLACK_INFOBEAN_COMMON\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BlackInfobeanCommon entity) {
        // Clearing makes a skipped null phone number bind as NULL instead of keeping the value
        // left from the previous bean on this reused statement.
        stmt.clearBindings();
 
        // With no id, the key column stays NULL and SQLite assigns one.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(2, phoneNumber);
        }
    }

    /**
     * Platform SQLiteStatement twin of the overload above, used on a plain Android database; keep
     * the two identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BlackInfobeanCommon entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(2, phoneNumber);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BlackInfobeanCommon readEntity(Cursor cursor, int offset) {
        // The isNull guards matter most for the id: getLong would read a NULL key as 0 instead of
        // null.
        BlackInfobeanCommon entity = new BlackInfobeanCommon( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // phoneNumber
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BlackInfobeanCommon entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhoneNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BlackInfobeanCommon entity, long rowId) {
        // Copies the new rowid into the bean so later calls can address the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BlackInfobeanCommon entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BlackInfobeanCommon entity) {
        // True once the bean holds a row id, read from the table or written back after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

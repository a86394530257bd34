/*
 * Maps BlackInfoBean onto table BLACK_INFO_BEAN for greenDAO's AbstractDao, which calls these
 * overrides to create the table, bind a bean into statements, turn cursor rows back into beans and
 * manage the Long row key. Four numberings must agree: Properties ordinals, CREATE TABLE column
 * order, bind indexes (ordinal plus one, since parameters count from 1) and cursor offsets.
 */
package com.welvelio.callshow.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.welvelio.callshow.bean.BlackInfoBean;

import app.callshow.core.DaoSession;

// Hand-written in the form greenDAO 3.2.2 generates (no annotation processor runs).
/** 
 * DAO for table "BLACK_INFO_BEAN".
*/
public class BlackInfoBeanDao extends AbstractDao<BlackInfoBean, Long> {

    /**
     * createTable and dropTable spell the same name in quotes, so a rename must change all three.
     */
    public static final String TABLENAME = "BLACK_INFO_BEAN";

    /**
     * Properties of entity BlackInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments: ordinal, Java type, field name, primary-key flag and column name; the ordinal
         * is also the cursor offset that readEntity reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PhoneNumber = new Property(1, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property ContactsId = new Property(2, Long.class, "contactsId", false, "CONTACTS_ID");
        public final static Property AvrtarUri = new Property(3, String.class, "avrtarUri", false, "AVRTAR_URI");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
    }


    /**
     * This form passes no session; the other lets the DAO refer back to the DaoSession that
     * created it.
     */
    public BlackInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BlackInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the SQLite rowid, so the rowid an insert returns is the
        // id; AUTOINCREMENT also keeps ids of deleted rows from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"BLACK_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PHONE_NUMBER\" TEXT," + // 1: phoneNumber
                "\"CONTACTS_ID\" INTEGER," + // 2: contactsId
                "\"AVRTAR_URI\" TEXT," + // 3: avrtarUri
                "\"NAME\" TEXT," + // 4: name
                "\"TYPE\" TEXT);"); // 5: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLACK_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BlackInfoBean entity) {
        // Statements are reused and null fields are skipped rather than bound, so clearing is what
        // turns them into NULL; e.g. after a bean named "A", a bean with a null name would
        // otherwise be stored as "A".
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so on insert SQLite picks the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(2, phoneNumber);
        }
 
        Long contactsId = entity.getContactsId();
        if (contactsId != null) {
            stmt.bindLong(3, contactsId);
        }
 
        String avrtarUri = entity.getAvrtarUri();
        if (avrtarUri != null) {
            stmt.bindString(4, avrtarUri);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement, which greenDAO uses on a plain Android
     * database; both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BlackInfoBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(2, phoneNumber);
        }
 
        Long contactsId = entity.getContactsId();
        if (contactsId != null) {
            stmt.bindLong(3, contactsId);
        }
 
        String avrtarUri = entity.getAvrtarUri();
        if (avrtarUri != null) {
            stmt.bindString(4, avrtarUri);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, and column 0 of that range is
        // the key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BlackInfoBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the six-argument constructor's order; isNull is checked first because
        // getLong would read a NULL column as 0 rather than null.
        BlackInfoBean entity = new BlackInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // phoneNumber
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // contactsId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avrtarUri
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BlackInfoBean entity, int offset) {
        // Refills an existing bean in place, using the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhoneNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContactsId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAvrtarUri(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BlackInfoBean entity, long rowId) {
        // Writing the rowid back makes hasKey true and lets later updates and deletes find the row
        // by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BlackInfoBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BlackInfoBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update() on these beans.
        return true;
    }
    
}

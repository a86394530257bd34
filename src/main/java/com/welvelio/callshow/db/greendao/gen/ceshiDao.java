/*
 * Maps Ceshi entities to rows of the CESHI table for greenDAO. The static methods create and drop
 * the table. The bind methods write an entity's fields into statement parameters, and the read
 * methods build or refill an entity from cursor columns starting at a given offset. Properties
 * fixes the column order (index 0 is the id in "_id", index 1 is the name in "NAME"), and every
 * bind and read follows it. After an insert, the row id the database assigned is written back into
 * the entity.
 */
package com.welvelio.callshow.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import app.callshow.core.Ceshi;
import app.callshow.core.DaoSession;

// Hand-written in the form greenDAO 3.2.2 generates (no annotation processor runs).
/** 
 * DAO for table "CESHI" (entity Ceshi: an id and a name).
*/
public class ceshiDao extends AbstractDao<Ceshi, Long> {

    /**
     * Must match the quoted table name in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "CESHI";

    /**
     * Properties of entity Ceshi.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set: the id is the key column, stored under "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }


    public ceshiDao(DaoConfig config) {
        super(config);
    }
    
    public ceshiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true lets the call run on every open without failing; with false, creating fails
        // when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CESHI\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CESHI\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Ceshi entity) {
        // Statements are reused across entities and a null field is skipped below, so without this
        // clear the previous entity's value would stay bound instead of NULL.
        stmt.clearBindings();
 
        // Parameter 1 is the id; leaving it unbound when null inserts NULL into the INTEGER
        // PRIMARY KEY, so SQLite assigns a fresh row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Ceshi entity) {
        // Binds exactly like the DatabaseStatement overload, but for the raw Android statement
        // type; the two must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, which is not zero when other
        // columns come first; with offset 3, the key comes from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Ceshi readEntity(Cursor cursor, int offset) {
        // The isNull checks are needed because getLong returns 0 for a NULL column, which would
        // turn a missing id into 0.
        Ceshi entity = new Ceshi( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Ceshi entity, int offset) {
        // Refills an existing entity in place, using the same column order as the constructor path
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Ceshi entity, long rowId) {
        // Storing the assigned id makes hasKey true for this entity, so later updates and deletes
        // can find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Ceshi entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Ceshi entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows stored entities to be written back with update.
        return true;
    }
    
}

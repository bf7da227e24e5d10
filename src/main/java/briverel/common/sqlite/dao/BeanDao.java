/*
 * Maps a greenDAO entity to its table by reflection instead of per-table binding code. The
 * constructor pairs each Property in the subclass's Properties with the entity field of the same
 * name, indexed by ordinal. bindValues writes field i to slot i + 1, and readEntity reads column
 * offset + i back into field i. The key is the field at ordinal 0 in every key method, and
 * updateKeyAfterInsert fills it with the new row id. createTable builds the DDL from the same
 * Properties, so table, statements and entity share one column order.
 */
package briverel.common.sqlite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * 实体表的通用DAO：按Properties（属性名即字段名）读写实体字段，主键为第0列 _id
 */
public abstract class BeanDao<T> extends AbstractDao<T, Long> {

    private final Class<T> entityClass;
    private final Field[] fields;

    protected BeanDao(DaoConfig config, AbstractDaoSession daoSession, Class<T> entityClass) {
        super(config, daoSession);
        this.entityClass = entityClass;
        // Sized by the property count and filled by ordinal, so the ordinals must run 0 to n-1
        // with no gaps or repeats.
        fields = new Field[config.properties.length];
        try {
            for (Property p : config.properties) {
                // getDeclaredField looks only at the entity class itself, not its superclasses. A
                // missing or misspelled name fails here as a DaoException when the session builds
                // this DAO.
                fields[p.ordinal] = entityClass.getDeclaredField(p.name);
                fields[p.ordinal].setAccessible(true);
            }
        } catch (NoSuchFieldException e) {
            throw new DaoException(e);
        }
    }

    /** 建表，列类型由属性类型决定 */
    public static void createTable(Database db, boolean ifNotExists, Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig config = new DaoConfig(db, daoClass);
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "")
                .append('"').append(config.tablename).append("\" (");
        for (Property p : config.properties) {
            // For BaseInfoOfflineModelDao this yields "_id" INTEGER PRIMARY KEY
            // AUTOINCREMENT,"OFFLINE_ID" INTEGER,"CONTENT" TEXT,"CREATE_TIME"
            // INTEGER,"SYNC_ONLINE" INTEGER. Only String maps to TEXT; Long, int and Date all map
            // to INTEGER.
            sql.append(p.ordinal == 0 ? "" : ",").append('"').append(p.columnName).append("\" ")
                    .append(p.type == String.class ? "TEXT" : "INTEGER")
                    .append(p.primaryKey ? " PRIMARY KEY AUTOINCREMENT" : "");
        }
        db.execSQL(sql.append(");").toString());
    }

    static void dropTable(Database db, boolean ifExists, String tableName) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + tableName + "\"");
    }

    private Object get(T entity, int i) {
        try {
            return fields[i].get(entity);
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        // Clearing first matters because a null field matches no branch below and binds nothing,
        // so its slot must already be NULL instead of holding the previous entity's value.
        stmt.clearBindings();
        for (int i = 0; i < fields.length; i++) {
            Object v = get(entity, i);
            // A Date is stored as epoch milliseconds, a Boolean as 1 or 0 and any Number as a
            // long. A null id therefore binds NULL, and SQLite assigns the next row id.
            if (v instanceof String) stmt.bindString(i + 1, (String) v);
            else if (v instanceof Date) stmt.bindLong(i + 1, ((Date) v).getTime());
            else if (v instanceof Boolean) stmt.bindLong(i + 1, (Boolean) v ? 1 : 0);
            else if (v instanceof Number) stmt.bindLong(i + 1, ((Number) v).longValue());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected final T readEntity(Cursor cursor, int offset) {
        try {
            // Needs an accessible no-argument constructor on the entity class; reflection failures
            // become a DaoException.
            T entity = entityClass.newInstance();
            readEntity(cursor, entity, offset);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DaoException(e);
        }
    }

    @Override
    protected final void readEntity(Cursor cursor, T entity, int offset) {
        try {
            for (int i = 0; i < fields.length; i++) {
                Field f = fields[i];
                Class<?> type = f.getType();
                int c = offset + i;
                // On NULL, reference-typed fields become null, while primitive fields keep their
                // current value, which is the type's default on a new instance.
                if (cursor.isNull(c)) {
                    if (!type.isPrimitive()) f.set(entity, null);
                } else if (type == String.class) f.set(entity, cursor.getString(c));
                else if (type == Date.class) f.set(entity, new Date(cursor.getLong(c)));
                else if (type == Long.class || type == long.class) f.set(entity, cursor.getLong(c));
                else if (type == Boolean.class || type == boolean.class) f.set(entity, cursor.getShort(c) != 0);
                else f.set(entity, cursor.getInt(c));
            }
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        try {
            // Writes the new row id into field 0 so later updates and deletes can find the row by
            // key.
            fields[0].set(entity, rowId);
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
        return rowId;
    }

    @Override
    protected final Long getKey(T entity) {
        return entity == null ? null : (Long) get(entity, 0);
    }

    @Override
    protected final boolean hasKey(T entity) {
        return get(entity, 0) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * Stands in for the LitePal ORM (org.litepal.LitePal): a small layer over Android SQLite. Each
 * bean class extending LitePalSupport gets a table named after the class, with an "id" key and
 * one column per int, long or String field; the table is created when the
 * class is first used. Calls: initialize(Context), order(..).find(Class).
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePal {

    static final String DB_NAME = "litepal.db";

    private static Context context;
    private static SQLiteOpenHelper helper;

    public static synchronized void initialize(Context context) {
        LitePal.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        helper = null;
    }

    public static FluentQuery order(String column) {
        return new FluentQuery(column);
    }

    /** A query with an ORDER BY clause, as LitePal's fluent query. */
    public static class FluentQuery {
        private final String orderBy;

        FluentQuery(String orderBy) {
            this.orderBy = orderBy;
        }

        public <T> List<T> find(Class<T> modelClass) {
            synchronized (LitePal.class) {
                SQLiteDatabase db = database(modelClass);
                List<Field> fields = columns(modelClass);
                List<T> result = new ArrayList<T>();
                Cursor cursor = db.query(tableName(modelClass), null, null, null, null, null, orderBy);
                try {
                    while (cursor.moveToNext()) {
                        T item = modelClass.newInstance();
                        for (Field field : fields) {
                            int index = cursor.getColumnIndex(field.getName());
                            if (index >= 0 && !cursor.isNull(index)) {
                                field.set(item, read(cursor, index, field.getType()));
                            }
                        }
                        ((LitePalSupport) item).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                        result.add(item);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                } finally {
                    cursor.close();
                }
                return result;
            }
        }
    }

    /** Inserts the bean (or updates its row once saved); true when a row was written. */
    public static boolean save(LitePalSupport bean) {
        synchronized (LitePal.class) {
            Class<?> modelClass = bean.getClass();
            SQLiteDatabase db = database(modelClass);
            ContentValues values = new ContentValues();
            try {
                for (Field field : columns(modelClass)) {
                    Object value = field.get(bean);
                    if (value instanceof Number) {
                        values.put(field.getName(), ((Number) value).longValue());
                    } else {
                        values.put(field.getName(), (String) value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            if (bean.baseObjId > 0) {
                return db.update(tableName(modelClass), values, "id = ?",
                        new String[]{String.valueOf(bean.baseObjId)}) > 0;
            }
            long id = db.insert(tableName(modelClass), null, values);
            if (id == -1) {
                return false;
            }
            bean.baseObjId = id;
            return true;
        }
    }

    static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** The stored fields: non-static, non-transient int, long and String fields, "id" excluded. */
    static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || field.getName().equalsIgnoreCase("id") || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Fields of other types, such as boolean, float, double, Date or boxed Integer and Long, get
     * no column and are never saved or read here, whereas LitePal maps them to columns.
     */
    private static String sqlType(Class<?> type) {
        if (type == int.class || type == long.class) {
            return "INTEGER";
        }
        return type == String.class ? "TEXT" : null;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class) return cursor.getInt(index);
        if (type == long.class) return cursor.getLong(index);
        return cursor.getString(index);
    }

    /** Opens the database (after initialize) and creates the class's table if it is missing. */
    private static SQLiteDatabase database(Class<?> modelClass) {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        if (helper == null) {
            // The database name is fixed and the version is 1 with an empty onUpgrade, whereas
            // LitePal reads the name and version from litepal.xml and upgrades its tables.
            helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(modelClass))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
        }
        // A table that already exists keeps its columns, so a field added later gets no column: an
        // insert then returns -1, so save gives false, and find leaves the field at its default.
        // LitePal adds the column when the version changes.
        db.execSQL(sql.append(')').toString());
        return db;
    }
}

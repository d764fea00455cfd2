// Stand-in for LitePal's DataSupport: a working replacement of the members this app calls. Each
// entity class is one SQLite table named after the class, with a column per long, int, boolean or
// String instance field and "id" as the key that save() fills.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

public class DataSupport {
    private static SQLiteDatabase database;
    private static Context databaseContext;

    private static synchronized SQLiteDatabase db(Class<?> type) {
        Context context = LitePalApplication.getContext();
        if (database == null || databaseContext != context) {
            database = context.openOrCreateDatabase("litepal.db", 0, null);
            databaseContext = context;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(type)) {
            sql.append(", ").append(field.getName()).append(isText(field) ? " TEXT" : " INTEGER");
        }
        database.execSQL(sql.append(")").toString());
        return database;
    }

    private static String table(Class<?> type) {
        return type.getSimpleName().toLowerCase();
    }

    private static boolean isText(Field field) {
        return field.getType() == String.class;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != DataSupport.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.getName().equals("id")) {
                    continue;
                }
                Class<?> t = field.getType();
                if (t == long.class || t == int.class || t == boolean.class || t == String.class) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field idField(Class<?> type) {
        for (Class<?> c = type; c != DataSupport.class && c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("id");
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    public synchronized boolean save() {
        try {
            SQLiteDatabase db = db(getClass());
            ContentValues values = new ContentValues();
            for (Field field : fields(getClass())) {
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
            Field idField = idField(getClass());
            long id = idField == null ? 0 : ((Number) idField.get(this)).longValue();
            if (id > 0 && db.update(table(getClass()), values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
                return true;
            }
            if (id > 0) {
                values.put("id", id);
            }
            id = db.insert(table(getClass()), null, values);
            if (id == -1) {
                return false;
            }
            if (idField != null) {
                if (idField.getType() == int.class) {
                    idField.setInt(this, (int) id);
                } else {
                    idField.setLong(this, id);
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? copyArgs(conditions) : null;
        return db(modelClass).delete(table(modelClass), where, args);
    }

    static String[] copyArgs(String[] conditions) {
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    static synchronized <T> List<T> query(Class<T> type, String where, String[] args) {
        List<T> rows = new ArrayList<>();
        Cursor cursor = db(type).query(table(type), null, where, args, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                T row = newRow(type);
                Field idField = idField(type);
                if (idField != null) {
                    setNumber(idField, row, cursor.getLong(cursor.getColumnIndex("id")));
                }
                for (Field field : fields(type)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (field.getType() == String.class) {
                        field.set(row, cursor.getString(index));
                    } else {
                        setNumber(field, row, cursor.getLong(index));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    private static void setNumber(Field field, Object row, long value) throws IllegalAccessException {
        Class<?> t = field.getType();
        if (t == long.class) {
            field.set(row, value);
        } else if (t == int.class) {
            field.set(row, (int) value);
        } else if (t == boolean.class) {
            field.set(row, value != 0);
        }
    }

    /**
     * Rows are built through the class's first constructor with default arguments; the fields are
     * then filled from the table, so a class without a no-argument constructor still loads.
     */
    private static <T> T newRow(Class<T> type) throws ReflectiveOperationException {
        Constructor<?> constructor = type.getDeclaredConstructors()[0];
        for (Constructor<?> c : type.getDeclaredConstructors()) {
            if (c.getParameterTypes().length == 0) {
                constructor = c;
            }
        }
        Class<?>[] params = constructor.getParameterTypes();
        Object[] args = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            // A primitive parameter gets its type's zero, read from a one-element array of it.
            if (params[i].isPrimitive()) {
                args[i] = Array.get(Array.newInstance(params[i], 1), 0);
            }
        }
        constructor.setAccessible(true);
        return type.cast(constructor.newInstance(args));
    }
}

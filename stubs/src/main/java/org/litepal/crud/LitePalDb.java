// Stand-in for the LitePal ORM (published on JCenter only, not served): the SQLite engine. One table per model
// class (simple name), one column per int/long/short/byte/boolean/float/double (boxed too)/String/Date field,
// primary key "id" (also written into the model's int/long field "id"). Values are always bound as parameters.
package org.litepal.crud;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LitePalDb {
    private static final List<Class<?>> INTEGER = Arrays.asList(int.class, Integer.class, long.class, Long.class,
            short.class, Short.class, byte.class, Byte.class, boolean.class, Boolean.class, Date.class);
    private static final List<Class<?>> REAL = Arrays.asList(double.class, Double.class, float.class, Float.class);
    private static final Map<Class<?>, List<Field>> COLUMNS = new HashMap<>();
    private static final Set<Class<?>> READY = new HashSet<>();
    private static SQLiteDatabase db;

    private LitePalDb() {
    }

    public static synchronized void open(Context context, String name, int version, List<String> classes) {
        File path = context.getDatabasePath(name.endsWith(".db") ? name : name + ".db");
        if (db == null || !db.isOpen() || !db.getPath().equals(path.getPath()) || !path.exists()) {
            path.getParentFile().mkdirs();
            db = SQLiteDatabase.openOrCreateDatabase(path, null);
            READY.clear();
        }
        // The version is only stored and raising it runs no upgrade, unlike LitePal, which alters
        // tables to match the models. Here columns are only ever added, in table(), and never
        // dropped or retyped.
        db.setVersion(version);
        try {
            for (String c : classes) table(Class.forName(c, true, context.getClassLoader()));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("litepal.xml maps a missing class", e);
        }
    }

    public static <T> List<T> find(Class<T> c, String... conditions) {
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        List<T> list = new ArrayList<>();
        try (Cursor cur = db().rawQuery("SELECT * FROM " + table(c) + where(conditions) + " ORDER BY id", args)) {
            Field id = idField(c);
            while (cur.moveToNext()) {
                T o = c.getDeclaredConstructor().newInstance();
                for (Field f : columns(c)) {
                    int i = cur.getColumnIndex(f.getName());
                    if (i >= 0 && !cur.isNull(i)) f.set(o, read(cur, i, f.getType()));
                }
                setId((LitePalSupport) o, id, cur.getLong(cur.getColumnIndex("id")));
                list.add(o);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(c + " needs a no-argument constructor", e);
        }
        return list;
    }

    public static int deleteAll(Class<?> c, String... conditions) {
        try (SQLiteStatement s = db().compileStatement("DELETE FROM " + table(c) + where(conditions))) {
            for (int i = 1; i < conditions.length; i++) s.bindString(i, conditions[i]);
            return s.executeUpdateDelete();
        }
    }

    static boolean save(LitePalSupport o) {
        List<Field> cols = columns(o.getClass());
        StringBuilder sql = new StringBuilder();
        if (o.baseObjId > 0) {
            sql.append("UPDATE ").append(table(o.getClass())).append(" SET ");
            for (int i = 0; i < cols.size(); i++) sql.append(i > 0 ? "," : "").append(q(cols.get(i).getName())).append("=?");
            sql.append(" WHERE id=?");
        } else {
            sql.append("INSERT INTO ").append(table(o.getClass())).append(" (id");
            for (Field f : cols) sql.append(",").append(q(f.getName()));
            sql.append(") VALUES (NULL").append(new String(new char[cols.size()]).replace("\0", ",?")).append(")");
        }
        try (SQLiteStatement s = db().compileStatement(sql.toString())) {
            for (int i = 0; i < cols.size(); i++) {
                Object v = cols.get(i).get(o);
                DatabaseUtils.bindObjectToProgram(s, i + 1, v instanceof Date ? ((Date) v).getTime() : v);
            }
            if (o.baseObjId > 0) {
                s.bindLong(cols.size() + 1, o.baseObjId);
                return s.executeUpdateDelete() > 0;
            }
            long row = s.executeInsert();
            if (row > 0) setId(o, idField(o.getClass()), row);
            return row > 0;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static int delete(LitePalSupport o) {
        if (o.baseObjId <= 0) return 0;
        int n = deleteAll(o.getClass(), "id = ?", String.valueOf(o.baseObjId));
        o.baseObjId = 0;
        return n;
    }

    private static SQLiteDatabase db() {
        if (db == null) throw new IllegalStateException("LitePal.initialize(Context) was not called");
        return db;
    }

    private static String q(String name) {
        return "\"" + name + "\"";
    }

    private static String where(String[] conditions) {
        return conditions.length > 0 && conditions[0] != null ? " WHERE " + conditions[0] : "";
    }

    /** Creates the table, or adds the columns it lacks; returns the quoted table name. */
    private static synchronized String table(Class<?> c) {
        String t = q(c.getSimpleName());
        if (READY.contains(c)) return t;
        db().execSQL("CREATE TABLE IF NOT EXISTS " + t + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> have = new HashSet<>();
        try (Cursor cur = db.rawQuery("PRAGMA table_info(" + t + ")", null)) {
            while (cur.moveToNext()) have.add(cur.getString(1).toLowerCase());
        }
        for (Field f : columns(c)) {
            if (have.contains(f.getName().toLowerCase())) continue;
            String type = f.getType() == String.class ? "TEXT" : REAL.contains(f.getType()) ? "REAL" : "INTEGER";
            db.execSQL("ALTER TABLE " + t + " ADD COLUMN " + q(f.getName()) + " " + type);
        }
        READY.add(c);
        return t;
    }

    private static synchronized List<Field> columns(Class<?> c) {
        List<Field> list = COLUMNS.get(c);
        if (list != null) return list;
        list = new ArrayList<>();
        for (Class<?> k = c; k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || f.getName().equalsIgnoreCase("id")) continue;
                // Fields of any other type, such as byte[] or another model, are skipped and never
                // stored. LitePal saves byte[] as a blob and links models as associations.
                if (f.getType() != String.class && !INTEGER.contains(f.getType()) && !REAL.contains(f.getType())) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        COLUMNS.put(c, list);
        return list;
    }

    private static Field idField(Class<?> c) {
        for (Class<?> k = c; k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField("id");
                if (f.getType() != int.class && f.getType() != long.class && f.getType() != Integer.class && f.getType() != Long.class) return null;
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private static void setId(LitePalSupport o, Field id, long row) throws IllegalAccessException {
        o.baseObjId = row;
        if (id != null) id.set(o, id.getType() == int.class || id.getType() == Integer.class ? (Object) (int) row : (Object) row);
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == Date.class) return new Date(c.getLong(i));
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        return c.getInt(i);
    }
}

// Stand-in for KJFrame's KJDB: stores beans in SQLite, one table a class and one column a field of a
// plain type. The field marked @Id (or named id) of an int type is the autoincrement key.
package org.kymjs.kjframe;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.kymjs.kjframe.database.annotate.Id;

public class KJDB {

	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private final SQLiteDatabase db;
	private final Set<Class<?>> checked = new HashSet<Class<?>>();

	private KJDB(SQLiteDatabase db) {
		this.db = db;
	}

	public static KJDB create(Context context, String dbName, boolean isDebug, int dbVersion,
			DbUpdateListener listener) {
		// Only dbName is used: isDebug, dbVersion and listener are ignored, so no upgrade ever
		// calls the listener, unlike the library's KJDB.
		return new KJDB(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
	}

	public void save(Object entity) {
		checkTable(entity.getClass());
		long row = db.insert(table(entity.getClass()), null, values(entity));
		Field key = autoKey(entity.getClass());
		if (key != null && row != -1) {
			try {
				key.set(entity, (int) row);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public void update(Object entity, String strWhere) {
		checkTable(entity.getClass());
		db.update(table(entity.getClass()), values(entity), strWhere, null);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return findAllByWhere(clazz, null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		checkTable(clazz);
		List<T> list = new ArrayList<T>();
		Cursor c = db.query(table(clazz), null, strWhere, null, null, null, null);
		try {
			while (c.moveToNext()) {
				T item = clazz.getDeclaredConstructor().newInstance();
				for (Field f : fields(clazz)) {
					int i = c.getColumnIndex(f.getName());
					if (i < 0 || c.isNull(i)) {
						continue;
					}
					Class<?> t = f.getType();
					if (t == String.class) {
						f.set(item, c.getString(i));
					} else if (t == int.class || t == Integer.class) {
						f.set(item, c.getInt(i));
					} else if (t == long.class || t == Long.class) {
						f.set(item, c.getLong(i));
					} else if (t == boolean.class || t == Boolean.class) {
						f.set(item, c.getInt(i) != 0);
					} else if (t == double.class || t == Double.class) {
						f.set(item, c.getDouble(i));
					} else if (t == float.class || t == Float.class) {
						f.set(item, c.getFloat(i));
					}
				}
				list.add(item);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return list;
	}

	public void deleteByWhere(Class<?> clazz, String strWhere) {
		checkTable(clazz);
		db.delete(table(clazz), strWhere, null);
	}

	private static String table(Class<?> clazz) {
		return clazz.getName().replace('.', '_');
	}

	private static boolean plain(Class<?> t) {
		return t.isPrimitive() && t != char.class && t != byte.class && t != short.class || t == String.class
				|| t == Integer.class || t == Long.class || t == Boolean.class || t == Double.class
				|| t == Float.class;
	}

	private static List<Field> fields(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) && plain(f.getType())) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	private static Field autoKey(Class<?> clazz) {
		for (Field f : fields(clazz)) {
			if ((f.isAnnotationPresent(Id.class) || f.getName().equals("id"))
					&& (f.getType() == int.class || f.getType() == Integer.class)) {
				return f;
			}
		}
		return null;
	}

	private ContentValues values(Object entity) {
		ContentValues v = new ContentValues();
		Field key = autoKey(entity.getClass());
		try {
			for (Field f : fields(entity.getClass())) {
				Object value = f.get(entity);
				if (f.equals(key) && (value == null || ((Integer) value) == 0)) {
					continue;
				}
				if (value == null) {
					v.putNull(f.getName());
				} else if (value instanceof Boolean) {
					v.put(f.getName(), ((Boolean) value) ? 1 : 0);
				} else if (value instanceof Number) {
					v.put(f.getName(), value instanceof Double || value instanceof Float
							? ((Number) value).doubleValue() : ((Number) value).longValue());
				} else {
					v.put(f.getName(), value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return v;
	}

	private void checkTable(Class<?> clazz) {
		if (!checked.add(clazz)) {
			return;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(clazz) + " (");
		Field key = autoKey(clazz);
		boolean first = true;
		for (Field f : fields(clazz)) {
			sql.append(first ? "" : ", ").append(f.getName());
			first = false;
			Class<?> t = f.getType();
			if (f.equals(key)) {
				sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			} else if (t == String.class) {
				sql.append(" TEXT");
			} else if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
				sql.append(" REAL");
			} else {
				sql.append(" INTEGER");
			}
		}
		db.execSQL(sql.append(")").toString());
	}
}

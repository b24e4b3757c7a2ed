/*
 * Maps an entity class to an SQLite table through annotations. The constructor finds T from the
 * subclass's generic superclass, the table from @Table and the key column from the @Id field.
 * values and fieldValue turn an object into ContentValues, and toList builds new objects back from
 * a Cursor, closing it. Reads go through getReadableDatabase and writes through
 * getWritableDatabase of the one helper.
 */
package com.galbezo.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BaseDao 的通用实现：按实体类的 @Table/@Column/@Id 注解读写 SQLite
 */
public class BaseDaoImpl<T> implements BaseDao<T> {
	private SQLiteOpenHelper dbHelper;
	private Class<T> clazz;
	protected String tableName;
	private String idColumn = "_id";

	@SuppressWarnings("unchecked")
	public BaseDaoImpl(SQLiteOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
		// Works only through a subclass that fixes T, such as one extending BaseDaoImpl<Foo>;
		// otherwise the superclass is not a ParameterizedType and this cast throws.
		this.clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		// T must carry @Table, or getAnnotation returns null here.
		this.tableName = clazz.getAnnotation(Table.class).name();
		// The last @Id field found wins, and that field must also carry @Column for its name.
		for (Field f : clazz.getDeclaredFields()) {
			if (f.getAnnotation(Id.class) != null) {
				idColumn = f.getAnnotation(Column.class).name();
			}
		}
	}

	public SQLiteOpenHelper getDbHelper() {
		return dbHelper;
	}

	public long insert(T object) {
		// values leaves out the id column, so SQLite assigns the key; insert returns the new row
		// id, or -1 on failure.
		return dbHelper.getWritableDatabase().insert(tableName, null, values(object));
	}

	public void update(T object) {
		ContentValues cv = values(object);
		// Example: an id field holding 7 updates the row where the key column equals "7".
		Object id = fieldValue(object, idColumn);
		dbHelper.getWritableDatabase().update(tableName, cv, idColumn + "=?", new String[] { String.valueOf(id) });
	}

	public void delete(int _id) {
		dbHelper.getWritableDatabase().delete(tableName, idColumn + "=?", new String[] { String.valueOf(_id) });
	}

	public void delete(Integer... indexs) {
		// One delete per id with no transaction, so a failure partway leaves the earlier deletes
		// done.
		for (Integer i : indexs) {
			delete(i);
		}
	}

	public T get(int _id) {
		// Returns the first match, or null when none exists.
		List<T> list = find(null, idColumn + "=?", new String[] { String.valueOf(_id) }, null, null, null, null);
		return list.isEmpty() ? null : list.get(0);
	}

	public void execSql(String sql, Object[] bindArgs) {
		dbHelper.getWritableDatabase().execSQL(sql, bindArgs);
	}

	public List<T> find() {
		// All rows, ordered by the key column ascending.
		return find(null, null, null, null, null, idColumn, null);
	}

	public List<T> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		Cursor c = dbHelper.getReadableDatabase().query(tableName, columns, selection, selectionArgs, groupBy, having,
				orderBy, limit);
		return toList(c);
	}

	public List<T> rawQuery(String sql, String[] selectionArgs) {
		return toList(dbHelper.getReadableDatabase().rawQuery(sql, selectionArgs));
	}

	public List<Map<String, String>> query2MapList(String sql, String[] bindArgs) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Cursor c = dbHelper.getReadableDatabase().rawQuery(sql, bindArgs);
		while (c.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			for (int i = 0; i < c.getColumnCount(); i++) {
				// Every value is read as a string; a repeated column name replaces the earlier one
				// in the map.
				map.put(c.getColumnName(i), c.getString(i));
			}
			list.add(map);
		}
		c.close();
		return list;
	}

	public boolean isExist(String selection, String[] selectionArgs) {
		Cursor c = dbHelper.getReadableDatabase().query(tableName, null, selection, selectionArgs, null, null, null);
		// The cursor is closed before returning, whatever the count.
		boolean exist = c.getCount() > 0;
		c.close();
		return exist;
	}

	/** 查询表中满足条件的记录，返回游标 */
	protected Cursor query(String selection, String[] selectionArgs) {
		// The caller owns the returned cursor and must close it.
		return dbHelper.getReadableDatabase().query(tableName, null, selection, selectionArgs, null, null, null);
	}

	private ContentValues values(T object) {
		ContentValues cv = new ContentValues();
		for (Field f : clazz.getDeclaredFields()) {
			Column col = f.getAnnotation(Column.class);
			// Skips fields without @Column and the id field, so only data columns are written.
			if (col == null || f.getAnnotation(Id.class) != null) {
				continue;
			}
			Object v = fieldValue(object, col.name());
			// Every value is stored as text; int 3 becomes "3" and null stays null.
			cv.put(col.name(), v == null ? null : String.valueOf(v));
		}
		return cv;
	}

	private Object fieldValue(T object, String column) {
		try {
			// Linear scan matching by column name, not by field name.
			for (Field f : clazz.getDeclaredFields()) {
				Column col = f.getAnnotation(Column.class);
				if (col != null && col.name().equals(column)) {
					f.setAccessible(true);
					return f.get(object);
				}
			}
			// No field maps to the column, so the caller gets null.
			return null;
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private List<T> toList(Cursor c) {
		List<T> list = new ArrayList<T>();
		try {
			while (c.moveToNext()) {
				// T needs a no-argument constructor that newInstance can reach.
				T obj = clazz.newInstance();
				for (Field f : clazz.getDeclaredFields()) {
					Column col = f.getAnnotation(Column.class);
					// Fields without @Column, or whose column the cursor lacks, keep their
					// defaults, so a narrower projection yields partly filled objects.
					int i = col == null ? -1 : c.getColumnIndex(col.name());
					if (i < 0) {
						continue;
					}
					f.setAccessible(true);
					// Only int and long are read as numbers; every other field is set from
					// getString, so any other field type fails here and surfaces as a
					// RuntimeException.
					if (f.getType() == int.class) {
						f.setInt(obj, c.getInt(i));
					} else if (f.getType() == long.class) {
						f.setLong(obj, c.getLong(i));
					} else {
						f.set(obj, c.getString(i));
					}
				}
				list.add(obj);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			// Closes the cursor even when mapping throws.
			c.close();
		}
		return list;
	}
}

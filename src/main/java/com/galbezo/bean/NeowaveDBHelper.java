/*
 * Creates one SQLite table for each model class passed to the constructor, building the SQL by
 * reflection from each class's @Table, @Column and @Id annotations. onCreate runs that SQL for
 * every class. onUpgrade drops every table and calls onCreate again, so on any version change
 * every stored row is lost. Every class in modelClasses must carry @Table, because its name is
 * read without a null check.
 */
package com.galbezo.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;

/**
 * 根据实体类的 @Table/@Column/@Id 注解建表的数据库帮助类
 */
public class NeowaveDBHelper extends SQLiteOpenHelper {
	/**
	 * The entity classes in the order their tables are created. The same array is used again on
	 * upgrade to pick which tables to drop.
	 */
	private Class<?>[] modelClasses;

	public NeowaveDBHelper(Context context, String name, CursorFactory factory, int version, Class<?>[] modelClasses) {
		super(context, name, factory, version);
		this.modelClasses = modelClasses;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> clazz : modelClasses) {
			db.execSQL(createSql(clazz));
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (Class<?> clazz : modelClasses) {
			// Drops tables by the same @Table name that createSql used, so a renamed table leaves
			// its old table behind.
			db.execSQL("DROP TABLE IF EXISTS " + clazz.getAnnotation(Table.class).name());
		}
		// Rebuilds the schema after the drops. CREATE TABLE IF NOT EXISTS makes this step harmless
		// if a table survived.
		onCreate(db);
	}

	static String createSql(Class<?> clazz) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + clazz.getAnnotation(Table.class).name() + " (");
		String sep = "";
		// Only fields declared on the class itself are seen, not inherited ones. Column order
		// follows whatever order getDeclaredFields returns. Annotations are found only if they are
		// kept at runtime.
		for (Field f : clazz.getDeclaredFields()) {
			Column c = f.getAnnotation(Column.class);
			if (c == null) {
				continue;
			}
			// An empty type falls back to TEXT. For VideoData this gives "CREATE TABLE IF NOT
			// EXISTS video (_id INTEGER PRIMARY KEY AUTOINCREMENT, videoName TEXT, …)".
			sql.append(sep).append(c.name()).append(" ").append(c.type().equals("") ? "TEXT" : c.type());
			if (f.getAnnotation(Id.class) != null) {
				// SQLite accepts AUTOINCREMENT only on an INTEGER PRIMARY KEY, so an @Id field
				// must declare type INTEGER.
				sql.append(" PRIMARY KEY AUTOINCREMENT");
			}
			// The separator is set only after the first annotated field, so the list never starts
			// with a comma.
			sep = ", ";
		}
		return sql.append(")").toString();
	}
}

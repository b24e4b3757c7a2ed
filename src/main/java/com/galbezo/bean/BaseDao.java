package com.galbezo.bean;

import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;
import java.util.Map;

/**
 * T is the record type. get and delete(int) take the same integer _id that identifies one row.
 */
public interface BaseDao<T> {

	/**
	 * 获得SQLiteOpenHelper
	 */
	public SQLiteOpenHelper getDbHelper();

	/**
	 * 将对象持久化到数据库中
	 */
	public long insert(T object);

	/**
	 * 更新数据库记录
	 * 
	 */
	public void update(T object);

	/**
	 * 删除id相对应的记录
	 * 
	 */
	public void delete(int _id);

	/**
	 * 获取一条记录
	 * 
	 * @return
	 */
	public T get(int _id);

	/**
	 * 执行对应的sql语句
	 * 
	 * @param sql
	 * @param bindArgs
	 */
	public void execSql(String sql, Object[] bindArgs);

	/**
	 * 查询对应的信息， 去数据库中查询
	 */
	public List<T> find();

	/**
	 * 执行对应的sql，并将值简单的封装成一个map返回
	 * 
	 * @param sql
	 * @param bindArgs
	 * @return
	 */
	public List<Map<String, String>> query2MapList(String sql,
			String[] bindArgs);

	/**
	 * 删除多条指定的记录
	 */
	public void delete(Integer... indexs);

	/**
	 * 根据查询参数查询
	 * 
	 * @param columns
	 *            指定查询的字段
	 * @param selection
	 *            查询条件的字段
	 * @param selectionArgs
	 *            查询字段的值
	 * @param groupBy
	 *            分组
	 * @param having
	 *            having语句
	 * @param orderBy
	 *            排序
	 * @param limit
	 *            分页
	 * @return
	 */
	public List<T> find(String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);

	/**
	 * 普通查询，相当于直接在sqlite工具中运行sql语句
	 * 
	 * @param sql
	 * @param selectionArgs
	 * @return
	 */
	public List<T> rawQuery(String sql, String[] selectionArgs);

	/**
	 * 判断是否存在
	 * 
	 * @param selection
	 * @param selectionArgs
	 * @return
	 */
	public boolean isExist(String selection, String[] selectionArgs);
}

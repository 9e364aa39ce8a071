package com.obronex.mcd_mate.dao;

import java.util.LinkedHashMap;

/**
 * Generic table access.
 */
public interface IGenericDAO {
	/**
	 * When columnName and key2 are both non-null, columnName names a column that must equal key2.
	 */
	public String findById(String tableName, String key, String columnName,
			String key2);

	public String findColumn(String tableName, String key, String columnName);

	/**
	 * Maps column 0 to column 1 for every row.
	 */
	public LinkedHashMap<String, String> findAll(String tableName);

	public void deleteAll(String tableName);

	public int count(String tableName);

}

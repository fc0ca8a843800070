package com.valdaza.apps.app.manager.backup.restore;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * A TableHandler processes elements and attributes from an XML file then copies
 * them to a ContentResolver.
 */
public abstract class TableHandler extends RestoreHandler {
	
	/**
	 * True between a record element's start and end tag; nested elements do not start a new
	 * record.
	 */
	protected boolean inElement;
	/**
	 * Parallel to columns: values[i] holds attribute columns[i] of the current record, or null
	 * when absent.
	 */
	protected String[] values;
	private int importedCount;
	private boolean updateExisting;
	/**
	 * Flat column/value pairs, e.g. {"a","1","b","2"}. A record matching any pair, ignoring case,
	 * is skipped. An odd trailing entry is ignored.
	 */
	private String[] skipPairs;
	/** The Uri to be used when inserting or updating. */
	private Uri contentUri;
	/** The names of all value columns. */
	private String[] columns;
	/**
	 * Columns for the selection criteria. If selectionColumns is not NULL,
	 * the selections are based on this array instead of all present values.
	 */
	private String[] selectionColumns;
	/** The indices to be used together to make a unique selection. */
	private int[] selectionIndices;
	/** The args to be used to make a unique selection. */
	private String[] selectionArgs;
	/** The number of columns to be used as selection criteria. */
	private int selectionCount;
	private String elementTag;
	
	/**
	 * For columns {c1, c2} this builds "c1=? and c2=?"; no columns gives null.
	 */
	private static String buildWhereClause(String[] columns) {
		int columnCount = columns.length;
		if (columnCount > 0) {
			StringBuilder where = new StringBuilder(columns[0]);
			where.append("=?");
			for (int i = 1; i < columnCount; ++i) {
				where.append(" and ").append(columns[i]).append("=?");
			}
			return where.toString();
		}
		return null;
	}
	
	/**
	 * Uses only the columns at the given indices, in index order, so the placeholders line up with
	 * nonNullValues.
	 */
	private static String buildIndexedWhereClause(String[] columns,
			Vector<Integer> indices) {
		int columnCount = indices.size();
		if (columnCount > 0) {
			StringBuilder where = new StringBuilder(columns[indices.get(0)]);
			where.append("=?");
			for (int i = 1; i < columnCount; ++i) {
				where.append(" and ").append(columns[indices.get(i)])
				.append("=?");
			}
			return where.toString();
		}
		return null;
	}
	
	/**
	 * Indices of the non-null entries in ascending order; a null array gives an empty list.
	 */
	private static Vector<Integer> nonNullIndices(String[] values) {
		int valueCount = values == null ? 0 : values.length;
		Vector<Integer> list = new Vector<Integer>(valueCount);
		for (int i = 0; i < valueCount; ++i) {
			if (values[i] != null) {
				list.add(i);
			}
		}
		return list;
	}
	
	/**
	 * Called when a new record is processed and before populateValues(). This
	 * method is intended to perform some initialization before populating
	 * record properties.
	 */
	public void beginRecord() {
		
	}
	
	/**
	 * Called for a <code>ContentResolver</code> insertion.
	 * @param record
	 *        The record values that will be inserted.
	 */
	public void insertRecord(ContentValues record) {
		context.getContentResolver().insert(contentUri, record);
	}
	
	/**
	 * Called for a <code>ContentResolver</code> update.
	 * @param record
	 *        The record values that will be used in the update.
	 * @param params
	 *        The parameters used to select the records to be updated.
	 */
	public void updateRecord(ContentValues record, String[] params) {
		context.getContentResolver().update(contentUri, record,
				buildWhereClause(selectionColumns), params);
	}
	
	/**
	 * Called once per record before it is inserted or updated. This method
	 * can be used to set record column values, namely, adding values that
	 * were not present in the file.
	 * @param record
	 *        The ContentValues that will be populated.
	 */
	public void populateValues(ContentValues record) {
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		// Only the record element's own end tag closes the record.
		if (!cancelled && inElement && elementTag.equals(localName)) {
			inElement = false;
			// collect the attribute values that are present
			Vector<Integer> nonNulls = nonNullIndices(values);
			int nonNullCount = nonNulls.size();
			String[] nonNullValues = new String[nonNullCount];
			for (int i = 0; i < nonNullCount; ++i) {
				nonNullValues[i] = values[nonNulls.get(i)];
			}
			// skip any records with the values specified by skipPairs
			if (skipPairs != null) {
				int pairCount = skipPairs.length / 2;
				for (int i = 0; i < pairCount; ++i) {
					for (int j = 0; j < nonNullCount; ++j) {
						if (columns[nonNulls.get(j)]
								.equalsIgnoreCase(skipPairs[i * 2])
								&& nonNullValues[j]
										.equalsIgnoreCase(skipPairs[i * 2 + 1])) {
							// equals to skip pair value -- skip this record
							incrementSkipped();
							return;
						}
					}
				}
			}
			Cursor c;
			// With selection columns, a record lacking any of them is skipped, since it cannot be
			// matched.
			if (selectionColumns != null) {
				// selection is based on the configured selection columns
				for (int i = 0; i < selectionCount; ++i) {
					if (values[selectionIndices[i]] == null) {
						incrementSkipped();
						return;
					}
					// selectionArgs is shared and overwritten for each record; updateRecord reuses
					// it as its parameters.
					selectionArgs[i] = values[selectionIndices[i]];
				}
				c = context.getContentResolver().query(contentUri, null,
						buildWhereClause(selectionColumns), selectionArgs,
						null);
			} else {
				// selection is based on all values present
				c = context.getContentResolver().query(
						contentUri,
						null,
						buildIndexedWhereClause(columns, nonNulls),
						nonNullValues, null);
			}
			// Only attributes present in the file are written; absent columns are left out.
			ContentValues value = new ContentValues();
			for (int i = 0; i < nonNullCount; ++i) {
				value.put(columns[nonNulls.elementAt(i)], nonNullValues[i]);
			}
			// Subclasses may add or replace columns here, after the file values are set.
			populateValues(value);
			// When a matching row exists, it is updated only if updateExisting is set; otherwise
			// the record counts as skipped.
			if (!c.moveToFirst()) {
				insertRecord(value);
			} else if (updateExisting) {
				updateRecord(value, selectionArgs);
			} else {
				incrementSkipped();
			}
			c.close();
			// Counts every record that reaches this point, including existing ones skipped just
			// above, but not those rejected by skipPairs or missing selection values.
			task.reportProgress(2, ++importedCount);
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) {
		if (!cancelled) {
			if (!inElement) {
				if (elementTag.equals(localName)) {
					inElement = true;
					int valueCount = values.length;
					for (int i = 0; i < valueCount; ++i) {
						// Attributes are read without a namespace; missing ones become null and
						// are left out of the record.
						values[i] = attributes.getValue("", columns[i]);
					}
					// Runs after values is filled, so subclasses can read the new record's
					// attributes.
					beginRecord();
				} else {
					// Any non-record element may give the expected record count; a non-numeric
					// count is ignored and the total keeps its previous value.
					String totalString = attributes.getValue("", "count");
					if (totalString != null) {
						try {
							int total = Integer.parseInt(totalString);
							setTotal(total);
							task.reportProgress(1, total);
						} catch (Exception x) {
							// the total is optional
						}
					}
				}
			}
		}
	}
	
}

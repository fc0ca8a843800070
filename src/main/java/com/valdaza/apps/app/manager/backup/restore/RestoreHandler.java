package com.valdaza.apps.app.manager.backup.restore;

import android.content.Context;

import com.valdaza.apps.app.manager.backup.BackupConstants;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Vector;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Base SAX handler for one backup file type; tracks the total, the skipped records and the
 * messages shown after the import.
 */
public abstract class RestoreHandler extends DefaultHandler {
	
	protected Context context;
	protected ImportTask task;
	protected boolean cancelled;
	private static Vector<Class<?>> handlerClasses = new Vector<Class<?>>();
	/** The total number of records in the file. */
	private int total;
	/** The total number of records that were skipped during the import. */
	private int skipped;
	/** additional messages that will be presented when the import is finished */
	private StringBuilder message;
	
	static {
		handlerClasses.add(BookmarksHandler.class);
		handlerClasses.add(CallLogHandler.class);
		handlerClasses.add(SmsHandler.class);
		handlerClasses.add(PlaylistHandler.class);
		handlerClasses.add(SettingsHandler.class);
		handlerClasses.add(UserDictionaryHandler.class);
		// add classes with NAME fields here
		if (BackupConstants.SDK_VERSION > 4) {
			handlerClasses.add(FrequentContactsHandler.class);
		}
	}
	
	/**
	 * Returns an instance of the first registered class whose static NAME is a prefix of the file
	 * name. A class needs a (Context, ImportTask) constructor; failures are ignored, and null is
	 * returned if nothing matches.
	 */
	public static RestoreHandler create(String source, Context context,
			ImportTask task) {
		// Keeps only the file name, e.g. "/a/b/sms.xml" becomes "sms.xml".
		source = source.substring(source.lastIndexOf('/') + 1);
		for (Class<?> row : handlerClasses) {
			try {
				Field tableNameField = row.getDeclaredField("NAME");
				String tableName = (String) tableNameField.get(null);
				if (source.startsWith(tableName)) {
					Constructor<?> constructor = row.getConstructor(
							new Class<?>[] { Context.class, ImportTask.class });
					return (RestoreHandler) constructor
							.newInstance(new Object[] { context, task });
				}
			} catch (Exception x) {
				// skip classes without a usable NAME field or constructor
			}
		}
		return null;
	}
	
	protected void setTotal(int total) {
		this.total = total;
	}
	
	/**
	 * Messages are joined with newlines; the first one creates the buffer.
	 */
	public void addMessage(CharSequence message) {
		if (this.message == null) {
			this.message = new StringBuilder(message);
		} else {
			this.message.append('\n');
			this.message.append(message);
		}
	}
	
	/** Signals to the handler that the import was cancelled. */
	public final void cancel() {
		this.cancelled = true;
	}
	
	public boolean isCancelled() {
		return this.cancelled;
	}
	
	public StringBuilder getMessage() {
		return this.message;
	}
	
	public boolean hasMessage() {
		// An empty message counts as no message.
		return this.message != null && this.message.length() > 0;
	}
	
	public void incrementSkipped() {
		skipped++;
	}
	
	public int getSkipped() {
		return skipped;
	}
	
	public int getTotal() {
		return this.total;
	}
	
}

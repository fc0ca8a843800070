/*
 * A TableHandler that also stores each record's text content as the body column. When parsing
 * ends, it deletes the conversations entry at path -1.
 */
package com.valdaza.apps.app.manager.backup.restore;

import android.content.ContentValues;
import android.net.Uri;

import com.valdaza.apps.ResourceIds;

public class SmsHandler extends TableHandler {
	public static final int labelRes = ResourceIds.smsmessages;
	private static final Uri conversationsUri = Uri
			.parse("content://sms/conversations/-1");
	private StringBuilder textBuilder;
	
	@Override
	public void beginRecord() {
		// Runs at each record's start tag, so text from one message never carries into the next.
		textBuilder = new StringBuilder();
	}
	
	@Override
	public void populateValues(ContentValues cv) {
		cv.put("body", textBuilder.toString());
	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
		// inElement is set only between a record's start and end tags, so text outside records is
		// dropped.
		if (inElement) {
			textBuilder.append(ch, start, length);
		}
	}
	
	@Override
	public void endDocument() {
		// delete the conversation entry with id -1
		context.getContentResolver().delete(conversationsUri, null, null);
	}
	
}

/*
 * Host stand-in for the phone's SMS provider (content://sms/): one table of messages with the
 * columns _id, thread_id, address, person, date, body, type and read, newest first unless asked
 * otherwise. A message inserted without a thread joins the thread of its address, or a new one.
 */
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class SmsProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = PhoneData.open();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		return db.query("sms", projection, selection, args, null, null, sortOrder == null ? "date DESC" : sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		if (!row.containsKey("thread_id")) {
			Cursor thread = db.rawQuery("SELECT IFNULL((SELECT thread_id FROM sms WHERE address = ? LIMIT 1),"
					+ " (SELECT IFNULL(MAX(thread_id), 0) + 1 FROM sms))", new String[] { row.getAsString("address") });
			thread.moveToFirst();
			row.put("thread_id", thread.getLong(0));
			thread.close();
		}
		if (!row.containsKey("date")) {
			row.put("date", System.currentTimeMillis());
		}
		if (!row.containsKey("read")) {
			row.put("read", 1);
		}
		return ContentUris.withAppendedId(uri, db.insert("sms", null, row));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update("sms", values, selection, args);
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete("sms", selection, args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}

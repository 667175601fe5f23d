/*
 * Host stand-in for the phone's own data: an in-memory SQLite database with the tables of the
 * SMS and Contacts stand-in providers, filled from a text file that a user can replace. The
 * system property phone.data names the file; phone-data.txt beside this class is the sample,
 * and its head tells the format.
 */
package phone;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

final class PhoneData {
	static final String FILE = System.getProperty("phone.data", "stubs/phone/phone-data.txt");

	private PhoneData() {
	}

	static SQLiteDatabase open() {
		SQLiteDatabase db = SQLiteDatabase.create(null);
		// Far fewer columns than the platform's SMS table, which also holds fields such as
		// subject, status and service_center; person is never filled from the file.
		db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER,"
				+ " address TEXT, person INTEGER, date INTEGER, body TEXT, type INTEGER, read INTEGER DEFAULT 0)");
		// photo_file has no counterpart among the real contact columns; it names the picture file
		// beside the data file.
		db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT,"
				+ " has_phone_number INTEGER, photo_thumb_uri TEXT, photo_file TEXT)");
		db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, data1 TEXT)");
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(FILE), "UTF-8"))) {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.startsWith("contact|")) {
					String[] f = line.split("\\|", 5);
					String[] numbers = f[4].isEmpty() ? new String[0] : f[4].split(";");
					ContentValues contact = new ContentValues();
					contact.put("_id", Long.parseLong(f[1]));
					contact.put("display_name", f[2]);
					contact.put("has_phone_number", numbers.length > 0 ? 1 : 0);
					if (!f[3].equals("-")) {
						contact.put("photo_thumb_uri", "content://com.android.contacts/contacts/" + f[1] + "/photo");
						contact.put("photo_file", f[3]);
					}
					db.insert("contacts", null, contact);
					for (String number : numbers) {
						ContentValues phone = new ContentValues();
						phone.put("contact_id", Long.parseLong(f[1]));
						phone.put("data1", number.trim());
						db.insert("phones", null, phone);
					}
				} else if (line.startsWith("sms|")) {
					String[] f = line.split("\\|", 7);
					ContentValues sms = new ContentValues();
					sms.put("thread_id", Long.parseLong(f[1]));
					sms.put("address", f[2]);
					sms.put("date", Long.parseLong(f[3]));
					sms.put("type", Integer.parseInt(f[4]));
					sms.put("read", Integer.parseInt(f[5]));
					sms.put("body", f[6]);
					db.insert("sms", null, sms);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read the phone data file " + FILE, e);
		}
		return db;
	}
}

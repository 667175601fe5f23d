/*
 * Host stand-in for the phone's Contacts provider: ContactsContract.Contacts (_id, display_name,
 * has_phone_number, photo_thumb_uri) and the phone numbers of Phone.CONTENT_URI (contact_id,
 * data1), read only. A contact's photo_thumb_uri,
 * content://com.android.contacts/contacts/<id>/photo, opens the picture file that the data file
 * names beside itself.
 */
package phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class ContactsProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = PhoneData.open();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		// Any other path reads the whole contacts table, and an id in the URI is ignored, where
		// the real provider narrows the query to that contact.
		String table = uri.getPath().startsWith("/data/phones") ? "phones" : "contacts";
		return db.query(table, projection, selection, args, null, null, sortOrder);
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		Cursor photo = db.query("contacts", new String[] { "photo_file" }, "_id=?",
				new String[] { uri.getPathSegments().get(1) }, null, null, null);
		try {
			if (!photo.moveToFirst() || photo.isNull(0)) {
				throw new FileNotFoundException("no photo for " + uri);
			}
			File folder = new File(PhoneData.FILE).getAbsoluteFile().getParentFile();
			return ParcelFileDescriptor.open(new File(folder, photo.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
		} finally {
			photo.close();
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The real Contacts provider accepts writes.
		throw new UnsupportedOperationException("read only");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		throw new UnsupportedOperationException("read only");
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		throw new UnsupportedOperationException("read only");
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}

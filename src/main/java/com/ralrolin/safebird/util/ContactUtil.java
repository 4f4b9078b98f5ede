package com.ralrolin.safebird.util;

import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the contact a contacts picker returned.
 */
public class ContactUtil {

    /**
     * The name ("name") and first phone number ("phone") of the contact the cursor stands on (a
     * row of ContactsContract.Contacts, as the Uri of ACTION_PICK on Contacts.CONTENT_URI gives;
     * a row of CommonDataKinds.Phone works too). A missing value is "".
     */
    public static Map<String, String> getContactContent(Activity activity, Cursor cursor) {
        Map<String, String> map = new HashMap<>();
        map.put("name", "");
        map.put("phone", "");
        // A fresh cursor is moved to its first row. A cursor with no rows, or one already past its
        // end, gives the empty map.
        if (cursor == null || (cursor.isBeforeFirst() && !cursor.moveToFirst()) || cursor.isAfterLast()) {
            return map;
        }

        String name = getString(cursor, ContactsContract.Contacts.DISPLAY_NAME);
        if (name != null) {
            map.put("name", name);
        }

        // A phone data row carries its number itself.
        String number = getString(cursor, ContactsContract.CommonDataKinds.Phone.NUMBER);
        if (number != null && number.length() > 0) {
            map.put("phone", number);
            return map;
        }

        String contactId = getString(cursor, ContactsContract.Contacts._ID);
        String hasPhone = getString(cursor, ContactsContract.Contacts.HAS_PHONE_NUMBER);
        // Only an explicit "0" skips the lookup. A cursor without HAS_PHONE_NUMBER still queries.
        if (contactId == null || "0".equals(hasPhone)) {
            return map;
        }
        Cursor phones = activity.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{contactId}, null);
        if (phones != null) {
            try {
                // The first non-blank number in provider order wins, since no sort order is given.
                while (phones.moveToNext()) {
                    String phone = phones.getString(0);
                    if (phone != null && phone.trim().length() > 0) {
                        map.put("phone", phone);
                        break;
                    }
                }
            } finally {
                phones.close();
            }
        }
        return map;
    }

    /**
     * An absent column gives null instead of the exception getColumnIndex's -1 would cause in
     * getString.
     */
    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0) {
            return null;
        }
        return cursor.getString(index);
    }
}

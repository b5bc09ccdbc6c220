/*
 * Resolves one device ID per process and caches it in a static field. The first id call asks a
 * content provider for a stored ID. When that yields nothing, it reads a UUID file under external
 * storage, creating the file first if it is absent, and then inserts the chosen ID into two
 * content providers. setId replaces the cached ID directly.
 */
package com.zenreren.cpbase.authentication.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * Lazy-initialized accessor for a unique ID of this installation. The ID is
 * read from a content provider if available, otherwise taken from (or created
 * in) a file in external storage, and then shared back to the content providers.
 */
public class Installation {

    private static final String INSTALLATION =
            ScopedStorageUtil.getExternalStorageDirectory() + File.separator + "zenreren" + File.separator + ".INSTALLATION";
    /**
     * Null until the first successful id or setId call; every later id call returns it without
     * touching the provider or the file.
     */
    private static String sID = null;

    /**
     * Synchronized on the class, so concurrent first calls resolve the ID only once.
     */
    public synchronized static String id(Context mContext) {
        if (sID == null) {
            ContentResolver contentResolver = mContext.getContentResolver();
            Uri uri = Uri.parse("content://com.zenreren.tobcontentprovider/deviceId");
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(uri, null, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToNext()) {
                        // Only the first row's "name" column is used. Any failure in the query or
                        // the read is caught, and control falls through to the file.
                        String deviceId = cursor.getString(cursor.getColumnIndex("name"));
                        Log.e("66666", "cursor 查出来的 deviceId：" + deviceId);
                        if (!TextUtils.isEmpty(deviceId)) {
                            sID = deviceId;
                            cursor.close();
                            // The cursor is closed here because this early return skips the close
                            // below.
                            insertID(mContext);
                            return sID;
                        }
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
            }
            File installation = new File(INSTALLATION);
            try {
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                // Reading follows creation, so a freshly made file yields the UUID just written.
                // File errors are rethrown unchecked and leave sID null.
                sID = readInstallationFile(installation);
                insertID(mContext);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static void insertID(Context mContext) {
        ContentResolver contentResolver = mContext.getContentResolver();
        Uri uri = Uri.parse("content://com.zenreren.tobcontentprovider/deviceId");
        Uri uri2 = Uri.parse("content://com.zenreren.toccontentprovider/deviceId");
        ContentValues values = new ContentValues();
        values.put("name", sID);
        try {
            // Each insert has its own try, so a missing or failing provider does not stop the
            // other one.
            contentResolver.insert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            contentResolver.insert(uri2, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized static String setId(String id) {
        sID = id;
        File installation = new File(INSTALLATION);
        try {
            // Only an existing file is overwritten. If none exists, the new ID lives only in
            // memory, and the providers are not updated either way.
            if (installation.exists()) {
                FileOutputStream f = new FileOutputStream(installation);
                f.write(id.getBytes());
                f.close();
            }

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return sID;
    }


    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // Reads the whole file as the ID, decoded with the platform default charset, like the
        // writer's getBytes.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static void writeInstallationFile(File installation) throws IOException {
        // Creates missing parent directories so the file can be opened. The ID is a 36-character
        // random UUID string.
        installation.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }

}

/*
 * Opens the bundled YangonBusServiceZ3.db at version 3 through SQLiteAssetHelper. DatabaseAccess
 * picks it when the font setting is "Zawgyi".
 */
package org.draretro.yangonbusguide;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseZOpenHelper extends SQLiteAssetHelper {
    private static final String Z_DATABASE_NAME = "YangonBusServiceZ3.db";
    private static final int DATABASE_VERSION = 3 ;
    public DatabaseZOpenHelper(Context context) {
        super(context, Z_DATABASE_NAME, null, DATABASE_VERSION);
    }
}

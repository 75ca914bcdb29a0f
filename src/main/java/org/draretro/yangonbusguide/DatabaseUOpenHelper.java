/*
 * Opens the bundled YangonBusServiceU3.db at version 3 through SQLiteAssetHelper. DatabaseAccess
 * uses it unless the font is "Zawgyi".
 */
package org.draretro.yangonbusguide;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseUOpenHelper extends SQLiteAssetHelper {
    private static final String U_DATABASE_NAME = "YangonBusServiceU3.db";
    private static final int DATABASE_VERSION = 3 ;
    public DatabaseUOpenHelper(Context context) {
        super(context, U_DATABASE_NAME, null, DATABASE_VERSION);
    }
}

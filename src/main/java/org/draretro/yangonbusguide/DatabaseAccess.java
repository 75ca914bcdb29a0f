/*
 * Reads the bus guide's bundled SQLite data into lists of model objects. The constructor picks one
 * of two asset-backed databases from TypefaceWorker.userFont: the Z one for "Zawgyi", the U one
 * otherwise. getInstance hands out a cached instance. Callers must call open() before any query,
 * because each query uses the database field that open() sets, and call close() when done. Every
 * query method runs raw SQL, walks the Cursor from the first row to the last, copies columns by
 * index into a new model object per row, closes the cursor and returns the list.
 */
package org.draretro.yangonbusguide;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.draretro.yangonbusguide.models.BusColor;
import org.draretro.yangonbusguide.models.BusLine;
import org.draretro.yangonbusguide.models.BusRoute;
import org.draretro.yangonbusguide.models.BusStop;
import org.draretro.yangonbusguide.utilities.TypefaceWorker;

public class DatabaseAccess {

        // Database fields
        private SQLiteDatabase database;
        /**
         * Chosen once in the constructor from the font setting, and every connection opened by
         * open() comes from it.
         */
        private SQLiteOpenHelper openHelper;
        /**
         * Shared across calls to getInstance, and replaced rather than reused whenever the Zawgyi
         * condition there holds.
         */
        private static DatabaseAccess instance;

        /**
         * Private constructor to avoid object creation from outside classes.
         *
         * @param context
         */
        private DatabaseAccess(Context context) {
            // A null font setting falls through to the U helper, so only the exact string "Zawgyi"
            // selects the Z database.
            if(TypefaceWorker.userFont!=null && TypefaceWorker.userFont.equals("Zawgyi")){
                this.openHelper = new DatabaseZOpenHelper(context);
            }
            else{
                this.openHelper = new DatabaseUOpenHelper(context);
            }
        }

        /**
         * Return a singleton instance of DatabaseAccess.
         *
         * @param context the Context
         * @return the instance of DatabaseAccess
         */
        public static DatabaseAccess getInstance(Context context) {
            // When the font is "Zawgyi", or the instance still holds the Z helper after the font went
            // back, each call builds a new instance and helper. Otherwise the first instance is reused.
            if (instance == null) {
                instance = new DatabaseAccess(context);
            }
            else{
                // && binds tighter than ||, so this reads as (the font is Zawgyi) or (the helper
                // is the Z one).
                if(TypefaceWorker.userFont!=null && TypefaceWorker.userFont.equals("Zawgyi") || instance.openHelper instanceof DatabaseZOpenHelper){
                    instance = new DatabaseAccess(context);
                }
            }
            return instance;
        }

        /**
         * Open the database connection.
         */
        public void open() {
            // Must run before any query method, since all of them dereference database, which
            // stays null until this assignment.
            this.database = openHelper.getWritableDatabase();
        }

        /**
         * Close the database connection.
         */
        public void close() {
            // Lets close() run on an instance whose open() was never called.
            if (database != null) {
                this.database.close();
            }
        }

        /**
         * Read all bus colors from the BusColor table.
         *
         * @return a List of BusColor
         */
        public List<BusColor> getBusColors() {
            List<BusColor> busColors = new ArrayList<BusColor>();

            Cursor cursor = database.rawQuery("SELECT * FROM BusColor", null);
            // On an empty table, moveToFirst fails and isAfterLast is already true, so the loop is
            // skipped and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                BusColor busColor = new BusColor();
                // Columns are read by position, so the table's column order must be ID, name,
                // description, code.
                busColor.BusColorID = cursor.getInt(0);
                busColor.Name = cursor.getString(1);
                busColor.Description = cursor.getString(2);
                busColor.Code = cursor.getString(3);
                busColors.add(busColor);
                cursor.moveToNext();
            }
            cursor.close();
            return busColors;
        }

    public List<BusLine> getBusLines() {
        List<BusLine> busLines = new ArrayList<BusLine>();

        Cursor cursor = database.rawQuery("SELECT * FROM BusLine", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            BusLine busLine = new BusLine();
            busLine.BusLineID = cursor.getInt(0);
            busLine.Name = cursor.getString(1);
            // Color receives the third column as text, and the joined queries below put
            // bl.BusColorID in this same position.
            busLine.Color = cursor.getString(2);
            busLines.add(busLine);
            cursor.moveToNext();
        }
        cursor.close();
        return busLines;
    }

    public List<BusStop> getBusStops() {
        List<BusStop> busStops = new ArrayList<BusStop>();

        Cursor cursor = database.rawQuery("SELECT * FROM BusStop", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            BusStop busStop = new BusStop();
            busStop.BusStopID = cursor.getInt(0);
            busStop.Name = cursor.getString(1);
            // Longitude is read before Latitude, at index 2 and then 3, to match the table's
            // column order.
            busStop.Longitude = cursor.getString(2);
            busStop.Latitude = cursor.getString(3);
            busStop.BusLines = cursor.getString(4);
            busStops.add(busStop);
            cursor.moveToNext();
        }
        cursor.close();
        return busStops;
    }

    public List<BusRoute> getBusRoutes() {
        List<BusRoute> busRoutes = new ArrayList<BusRoute>();

        Cursor cursor = database.rawQuery("SELECT * FROM BusRoute", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            BusRoute busRoute = new BusRoute();
            busRoute.BusRouteID = cursor.getInt(0);
            busRoute.Name = cursor.getString(1);
            // BusLines is kept as the raw column text, and BusRouteAdapter later splits it on
            // commas.
            busRoute.BusLines = cursor.getString(2);
            busRoutes.add(busRoute);
            cursor.moveToNext();
        }
        cursor.close();
        return busRoutes;
    }

    public List<BusLine> getBusLines(String color) {
        List<BusLine> busLines = new ArrayList<BusLine>();

        // The argument is bound to BusColorID, so callers pass a color ID as text, e.g. "3", not a
        // color name.
        Cursor cursor = database.rawQuery("SELECT * FROM BusLine WHERE BusColorID = ?", new String[]{String.valueOf(color)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            BusLine busLine = new BusLine();
            busLine.BusLineID = cursor.getInt(0);
            busLine.Name = cursor.getString(1);
            busLine.Color = cursor.getString(2);
            busLines.add(busLine);
            cursor.moveToNext();
        }
        cursor.close();
        return busLines;
    }

    public List<BusLine> getBusLinesByStop(String stop) {
        List<BusLine> busLines = new ArrayList<BusLine>();

        // DISTINCT collapses repeated BusLineStop rows for the same line and stop into one result.
        // The fourth column, BusStopID, is selected but never read.
        Cursor cursor = database.rawQuery("SELECT DISTINCT bl.BusLineID, bl.Name, bl.BusColorID, bls.BusStopID FROM BusLine AS bl, BusLineStop AS bls WHERE bl.BusLineID = bls.BusLineID AND bls.BusStopID = ?", new String[]{String.valueOf(stop)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            BusLine busLine = new BusLine();
            busLine.BusLineID = cursor.getInt(0);
            busLine.Name = cursor.getString(1);
            busLine.Color = cursor.getString(2);
            busLines.add(busLine);
            cursor.moveToNext();
        }
        cursor.close();
        return busLines;
    }

    public List<BusLine> getBusLinesByRoute(String route) {
        List<BusLine> busLines = new ArrayList<BusLine>();

        // Same shape as getBusLinesByStop, but joined through BusLineRoute, so it lists each line
        // serving the given route once.
        Cursor cursor = database.rawQuery("SELECT DISTINCT bl.BusLineID, bl.Name, bl.BusColorID, blr.BusRouteID FROM BusLine AS bl, BusLineRoute AS blr WHERE bl.BusLineID = blr.BusLineID AND blr.BusRouteID = ?", new String[]{String.valueOf(route)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            BusLine busLine = new BusLine();
            busLine.BusLineID = cursor.getInt(0);
            busLine.Name = cursor.getString(1);
            busLine.Color = cursor.getString(2);
            busLines.add(busLine);
            cursor.moveToNext();
        }
        cursor.close();
        return busLines;
    }

    public List<BusStop> getBusStops(String line) {
        List<BusStop> busStops = new ArrayList<BusStop>();

        // SELECT * over the join lists the BusStop columns first, so indices 0 to 4 below still
        // read the stop. Rows come in BusLineStop.Sequence order along the line.
        Cursor cursor = database.rawQuery("SELECT * FROM BusStop bs, BusLineStop bls WHERE bs.BusStopID = bls.BusStopID AND bls.BusLineID = ? ORDER BY bls.Sequence", new String[]{String.valueOf(line)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            BusStop busStop = new BusStop();
            busStop.BusStopID = cursor.getInt(0);
            busStop.Name = cursor.getString(1);
            busStop.Longitude = cursor.getString(2);
            busStop.Latitude = cursor.getString(3);
            busStop.BusLines = cursor.getString(4);
            busStops.add(busStop);
            cursor.moveToNext();
        }
        cursor.close();
        return busStops;
    }

    public List<BusStop> getBusStops(String latitude, String longitude) {
        List<BusStop> busStops = new ArrayList<BusStop>();

        // Orders stops by the squared difference in degrees, with no square root or earth
        // curvature, and keeps the first 10 rows. The four placeholders are bound as latitude,
        // latitude, longitude, longitude, in that order. E.g. at 16.80, 96.15, a stop at 16.81,
        // 96.17 scores 0.0001 + 0.0004 = 0.0005.
        Cursor cursor = database.rawQuery("SELECT * FROM BusStop ORDER BY ((? - Latitude) * (? - Latitude) + (? - Longitude) * (? - Longitude)) LIMIT 0, 10",
                new String[]{String.valueOf(latitude), String.valueOf(latitude), String.valueOf(longitude), String.valueOf(longitude)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            BusStop busStop = new BusStop();
            busStop.BusStopID = cursor.getInt(0);
            busStop.Name = cursor.getString(1);
            busStop.Longitude = cursor.getString(2);
            busStop.Latitude = cursor.getString(3);
            busStop.BusLines = cursor.getString(4);
            busStops.add(busStop);
            cursor.moveToNext();
        }
        cursor.close();
        return busStops;
    }

}

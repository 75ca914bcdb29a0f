/*
 * Bus stop record whose coordinates and line list are kept as strings.
 */
package org.draretro.yangonbusguide.models;

public class BusStop {
    public int BusStopID;
    public String Name;
    public String Latitude;
    public String Longitude;
    public String BusLines;
}

/*
 * Data holder for a route with numeric ID, name and line list text.
 */
package org.draretro.yangonbusguide.models;

public class BusRoute {
    public int BusRouteID;
    public String Name;
    public String BusLines;
}

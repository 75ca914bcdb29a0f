/*
 * Data holder linking a line and a route, each held as text, at a sequence position.
 */
package org.draretro.yangonbusguide.models;

public class BusLineRoute {
    public int BusLineRouteID;
    public int Sequence;
    public String BusLine;
    public String BusRoute;
}

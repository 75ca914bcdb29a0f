/*
 * Data holder placing a stop on a line, each held as text, at a sequence position.
 */
package org.draretro.yangonbusguide.models;

public class BusLineStop  {
    public int BusLineStopID;
    public int Sequence;
    public String BusLine;
    public String BusStop;
}

// Stands in for the AMap navigation engine's TrafficFacilityInfo (com.autonavi.tbt): a report the stand-in
// engine never makes.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}

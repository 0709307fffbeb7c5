// Stand-in for the bus-DVR video SDK (com.dvr.net.AccInfo): a parameter type of the device listener
// callbacks. The app reads none of its fields and the stand-in device never sends one.
package com.dvr.net;

public class AccInfo {
}

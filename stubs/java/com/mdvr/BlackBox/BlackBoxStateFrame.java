// Stand-in for the bus-DVR video SDK (com.mdvr.BlackBox.BlackBoxStateFrame): a parameter type of the playback
// listener callbacks. The app reads none of its fields and the stand-in device never sends one.
package com.mdvr.BlackBox;

public class BlackBoxStateFrame {
}

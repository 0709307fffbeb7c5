// Stand-in for the bus-DVR video SDK (com.dvr.avstream.RealPlayInterface): receives decoded video
// frames (RGB_565, width x height). The stand-in has no camera, so it never delivers a frame.
package com.dvr.avstream;

public interface RealPlayInterface {
    void RealPlayRGBFrame(int channel, byte[] frame, int width, int height);
}

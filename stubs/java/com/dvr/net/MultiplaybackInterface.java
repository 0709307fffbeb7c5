// Stand-in for the bus-DVR video SDK (com.dvr.net.MultiplaybackInterface): recorded-media and
// black-box callbacks, and the decoded-frame callback. The int ones return a value the SDK ignores. The stand-in device has no recordings,
// so none of them is ever called.
package com.dvr.net;

import com.mdvr.BlackBox.BlackBoxAccelFrame;
import com.mdvr.BlackBox.BlackBoxAlarmFrame;
import com.mdvr.BlackBox.BlackBoxGpsFrame;
import com.mdvr.BlackBox.BlackBoxStateFrame;

public interface MultiplaybackInterface {
    void MultiplayCallback(int handle, int channel, int frameType, byte[] argb, int width, int height, int flag);

    int receiveFrameData(int handle, int codecId, int dataType, int pts, int length, long data);

    int receivePlaybackInfo(String info, int channel, String fileName);

    int receiveMediaTaskStop(String info);

    int receivePBInfo(PBInfo pbInfo);

    int receiveBlackBoxStateFrame(int handle, BlackBoxStateFrame[] frames);

    int receiveBlackBoxGpsFrame(int handle, BlackBoxGpsFrame[] frames);

    int receiveBlackBoxAccelFrame(int handle, BlackBoxAccelFrame[] frames);

    int receiveBlackBoxAlarmFrame(int handle, BlackBoxAlarmFrame[] frames);
}

// Stand-in for the bus-DVR video SDK (com.dvr.net.IRegisterIOTCListener): device session and status
// callbacks. All return an int the SDK ignores. The stand-in device only reports receiveSessionInfo
// (opened on log-in, closed on CloseDeviceHandle); it has no sensors, so nothing else is sent.
package com.dvr.net;

public interface IRegisterIOTCListener {
    int receiveParameter(String type, String value);

    int receiveTransData(byte[] data, int length);

    int receiveHearbeatInfo(int handle);

    int receiveSessionInfo(int handle, int openOrClosed, String info);

    int receiveChnConfigInfo(int channel, String[] info);

    int receiveEventStatusInfo(int handle, int channel, int status);

    int receiveIOStatusInfo(IOInfo[] ioInfo, AccInfo accInfo, PluseInfo pluseInfo);

    int receiveGPSInfo(SimpleGPSInfo gpsInfo);

    int receiveOBDInfo(OBDInfo obdInfo);

    int receiveStateInfo(StateInfo stateInfo);

    int receiveAccelerateInfo(AccelInfo accelInfo);

    int receiveSensorInfo(SensorInfo sensorInfo);

    int receivePunchCardInfo(PunchCardInfo punchCardInfo);

    int receiveUploadInfo(String info);

    int receiveX6Info(X6Info x6Info);

    int receiveProxyMsgData(byte[] data, int length);
}

// Stand-in for the bus-DVR video SDK (com.dvr.net.DvrNet): the connection to a bus's video recorder.
// There is no device to reach, so it plays one: log-in succeeds for any device serial and user name
// (returning the device map, null only when serial or user is empty), registered listeners hear the
// session open and close, and real-time channels start and stop successfully (0 = OK) once an
// AVStream is attached. No network traffic; no frame or audio is ever produced.
package com.dvr.net;

import com.dvr.avstream.AVStream;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DvrNet {
    private static int nextHandle = 1;

    private final List<IRegisterIOTCListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, AVStream> streams = new HashMap<>();
    private final Map<Integer, Integer> liveStreamTypes = new HashMap<>();
    private int handle;
    private String serial;

    public void registerIOTCListener(IRegisterIOTCListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterIOTCListener(IRegisterIOTCListener listener) {
        listeners.remove(listener);
    }

    /** Logs in to the device; returns its description, or null when serial or user is missing. */
    public Map GetDeviceHandle(String regIp, int regPort, String transIp, int transPort, int linkType,
                               String serial, String user, String password) {
        if (serial == null || serial.isEmpty() || user == null || user.isEmpty()) {
            return null;
        }
        CloseDeviceHandle();
        synchronized (DvrNet.class) {
            handle = nextHandle++;
        }
        this.serial = serial;
        Map<String, String> device = new LinkedHashMap<>();
        device.put("handle", String.valueOf(handle));
        device.put("serial", serial);
        device.put("user", user);
        device.put("linkType", String.valueOf(linkType));
        device.put("regServer", regIp + ":" + regPort);
        device.put("transServer", transIp + ":" + transPort);
        for (IRegisterIOTCListener l : listeners) {
            l.receiveSessionInfo(handle, 1, serial);
        }
        return device;
    }

    /** Attaches (or, with null, detaches) the player of a channel. */
    public int SetAVStream(int channel, AVStream stream) {
        if (stream == null) {
            streams.remove(channel);
        } else {
            streams.put(channel, stream);
        }
        return 0;
    }

    /** Starts a channel's real-time stream: 0 when logged in and a player is attached, else -1. */
    public int StartRealAv(int channel, int streamType) {
        if (handle == 0 || streams.get(channel) == null) {
            return -1;
        }
        liveStreamTypes.put(channel, streamType);
        return 0;
    }

    public int StopRealAv(int channel) {
        liveStreamTypes.remove(channel);
        return 0;
    }

    public int CloseDeviceHandle() {
        if (handle != 0) {
            for (IRegisterIOTCListener l : listeners) {
                l.receiveSessionInfo(handle, 0, serial);
            }
        }
        handle = 0;
        serial = null;
        streams.clear();
        liveStreamTypes.clear();
        return 0;
    }
}

// Stand-in for the bus-DVR video SDK (com.dvr.avstream.AVStream): one channel's decoder/player.
// It opens, starts and stops successfully (0 = OK), keeps the video and audio sinks it is given, and
// decodes nothing: the stand-in device has no camera, so no frame or audio ever reaches the sinks.
package com.dvr.avstream;

public class AVStream {
    private int channel = -1;
    private boolean playing;
    private RealPlayInterface video;
    private AudioTrackInterface audio;

    /** Opens the decoder for a channel; returns its handle (> 0). */
    public int GetHandle(int channel) {
        this.channel = channel;
        return channel + 1;
    }

    public void SetVideoInterface(RealPlayInterface video) {
        this.video = video;
    }

    public void SetAudioInterface(AudioTrackInterface audio) {
        this.audio = audio;
    }

    /** 0 when the decoder is open (GetHandle was called), -1 otherwise. */
    public int StartPlay() {
        if (channel < 0) {
            return -1;
        }
        playing = true;
        return 0;
    }

    public int StopPlay() {
        playing = false;
        return 0;
    }

    public int CloseHandle() {
        playing = false;
        channel = -1;
        video = null;
        audio = null;
        return 0;
    }
}

// Stand-in for the bus-DVR video SDK (com.dvr.avstream.AudioTrackInterface): receives decoded
// audio (16-bit mono 8 kHz PCM). The stand-in has no microphone, so it never delivers audio.
package com.dvr.avstream;

public interface AudioTrackInterface {
    void InputAudioData(int channel, byte[] pcm, int length);
}

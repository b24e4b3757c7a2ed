// Stand-in for the Mp3Recorder library (the microphone): there is no microphone here, so it records
// silence: startRecording writes a first MPEG-1 Layer III frame to the given path at once, and
// stopRecording appends silent frames for the time that passed, so the file plays for that long.
package com.zallevia.audiorecorder;

import java.io.FileOutputStream;
import java.io.IOException;

import android.content.Context;

public class Mp3Recorder {
	// 128 kbit/s, 44.1 kHz, stereo, no CRC: 417 bytes and 1152 samples (about 26 ms) a frame
	private static final int FRAME = 417;
	private final String path;
	private FileOutputStream out;
	private long start;

	public Mp3Recorder(String path) {
		this.path = path;
	}

	public void startRecording(Context context) throws IOException {
		out = new FileOutputStream(path);
		start = System.currentTimeMillis();
		writeFrames(1);
	}

	public void stopRecording() throws IOException {
		if (out == null) {
			return;
		}
		writeFrames((int) ((System.currentTimeMillis() - start) * 44100 / 1152 / 1000));
		out.close();
		out = null;
	}

	private void writeFrames(int n) throws IOException {
		byte[] frame = new byte[FRAME];
		frame[0] = (byte) 0xFF;
		frame[1] = (byte) 0xFB;
		frame[2] = (byte) 0x90;
		for (int i = 0; i < n; i++) {
			out.write(frame);
		}
		out.flush();
	}
}

// Stand-in for the chat service's client SDK, which no registry serves (see README).
package com.easemob.util;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the chat service's client SDK (com.easemob): the voice recorder. There is no
 * microphone here, so it records silence: an AMR file of 50 silent frames per second between start
 * and stop, and reports that time in seconds (rounded). The handler gets the sound level (what = 0,
 * the lowest of 0..13) while recording.
 */
public class VoiceRecorder {
    /** stopRecoding result when the file could not be written. */
    private static final int FILE_INVALID = -1011;
    private static final byte[] AMR_HEADER = "#!AMR\n".getBytes();

    private final Handler handler;
    private File file;
    private long startTime;
    private boolean recording;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /** Starts recording for user to; returns the path of the file being written. */
    public String startRecording(String appKey, String to, Context context) {
        file = new File(PathUtil.getInstance().getVoicePath(), to + System.currentTimeMillis() + ".amr");
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(AMR_HEADER);
            out.close();
        } catch (IOException e) {
            file = null;
            return null;
        }
        startTime = System.currentTimeMillis();
        recording = true;
        handler.sendEmptyMessage(0);
        return file.getAbsolutePath();
    }

    /** Seconds recorded (0 when too short, the file is then deleted), or -1011 for a bad file. */
    public int stopRecoding() {
        if (!recording || file == null) {
            return FILE_INVALID;
        }
        recording = false;
        long millis = System.currentTimeMillis() - startTime;
        try {
            FileOutputStream out = new FileOutputStream(file, true);
            byte[] frame = new byte[32];
            frame[0] = 0x3C; // AMR 12.2 kbit/s frame header; the zero payload is silence
            for (long i = 0; i < millis / 20; i++) {
                out.write(frame);
            }
            out.close();
        } catch (IOException e) {
            return FILE_INVALID;
        }
        int seconds = (int) Math.round(millis / 1000.0);
        if (seconds == 0) {
            file.delete();
        }
        return seconds;
    }

    public void discardRecording() {
        recording = false;
        if (file != null) {
            file.delete();
        }
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }
}

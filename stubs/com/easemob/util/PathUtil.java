// Stand-in for the chat service's client SDK, which no registry serves (see README).
package com.easemob.util;

import android.content.Context;

import com.easemob.chat.EMChat;

import java.io.File;

/**
 * Stand-in for the chat service's client SDK (com.easemob): where chat files are kept (under the
 * app's files directory once EMChat.init has run, else under the temp directory).
 */
public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getImagePath() {
        return dir("image");
    }

    public File getVoicePath() {
        return dir("voice");
    }

    private File dir(String name) {
        Context context = EMChat.getInstance().getAppContext();
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(new File(base, "chat"), name);
        dir.mkdirs();
        return dir;
    }
}

/*
 * Builds a MediaPlayer from a raw resource's descriptor range, closes the descriptor, and prepares
 * the player synchronously before returning it.
 */
package co.evmetec.sdk.ui.hoponui;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Prepares a MediaPlayer for a raw sound resource.
 */
public class SoundUtils {
    public static MediaPlayer createPlayer(Resources resources, int rawId) throws IOException {
        MediaPlayer player = new MediaPlayer();
        try (AssetFileDescriptor fd = resources.openRawResourceFd(rawId)) {
            // Offset and length select the resource within the descriptor's file.
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        }
        player.prepare();
        return player;
    }
}

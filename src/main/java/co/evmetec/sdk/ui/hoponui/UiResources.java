package co.evmetec.sdk.ui.hoponui;

import android.content.res.Resources;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * The UI sound shared by the POS reader screens, loaded once from a raw resource.
 */
public class UiResources {
    private static MediaPlayer alertPlayer;

    public static void setup(Resources resources, int rawId) throws IOException {
        if (alertPlayer == null) {
            alertPlayer = SoundUtils.createPlayer(resources, rawId);
        }
    }

    public static MediaPlayer getAlertPlayer() {
        return alertPlayer;
    }
}

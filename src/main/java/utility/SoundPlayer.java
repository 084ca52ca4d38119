package utility;

/**
 * SoundManager under the name that some screens read; its sound names are set in SoundManager.
 */
public class SoundPlayer extends SoundManager {

    private SoundPlayer() {
    }
}

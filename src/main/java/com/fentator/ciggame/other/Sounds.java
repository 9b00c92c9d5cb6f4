/*
 * Plays the explosion sound and main music held by the AllAssets singleton, each only while the
 * game instance reports sound enabled.
 */
package com.fentator.ciggame.other;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.fentator.ciggame.MyGdxGame;

public class Sounds {

    private MyGdxGame mainInstance;

    public Sounds(MyGdxGame mainInstance) {
        this.mainInstance = mainInstance;
    }

    public void playExplosion() {

        // Read on each call, since the field stays null until the assets finish loading; the null
        // check skips playback until then.
        Sound explosion = AllAssets.getInstance().explosionSound;

        if (mainInstance.isSoundEnable() && explosion != null) {
            explosion.play();
        }
    }

    public void startPlayMainMusic() {

        Music mainMusic = AllAssets.getInstance().mainMusic;

        if (mainInstance.isSoundEnable() && mainMusic != null && !mainMusic.isPlaying()) {
            mainMusic.play();
        }
    }

    public void pausePlayMainMusic() {

        Music mainMusic = AllAssets.getInstance().mainMusic;

        if (mainInstance.isSoundEnable() && mainMusic != null && mainMusic.isPlaying()) {
            mainMusic.pause();
        }
    }

    public void stopPlayMainMusic() {

        Music mainMusic = AllAssets.getInstance().mainMusic;

        if (mainInstance.isSoundEnable() && mainMusic != null && mainMusic.isPlaying()) {
            mainMusic.stop();
        }
    }

    /**
     * Unlike stopPlayMainMusic, this ignores the sound setting and playing state, and expects the
     * music to be loaded since it has no null check.
     */
    public void stopMainMusic() {

        Music mainMusic = AllAssets.getInstance().mainMusic;

        mainMusic.stop();
    }
}

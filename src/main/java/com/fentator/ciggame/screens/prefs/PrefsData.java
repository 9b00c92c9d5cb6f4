/*
 * Stores the sound setting and a table of the five best scores in a libGDX Preferences store,
 * which is opened on first use and then cached. Scores are read into an array with the best at
 * index 0, reordered by updateRecords, and written back. Each setter flushes at once, so the
 * values are on disk when it returns.
 */
package com.fentator.ciggame.screens.prefs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PrefsData {

    private static final String PREFS_NAME = "prefs_data";
    private static final String PREF_SOUNDS = "sounds";

    private static final String PREF_1_RECORD = "1_record";
    private static final String PREF_2_RECORD = "2_record";
    private static final String PREF_3_RECORD = "3_record";
    private static final String PREF_4_RECORD = "4_record";
    private static final String PREF_5_RECORD = "5_record";

    String TAG = "PrefsTag";
    private Preferences preferences;

    protected Preferences getPrefs() {
        // Lazy load: the store is opened on the first call and cached per PrefsData instance.
        if (preferences == null) {
            preferences = Gdx.app.getPreferences(PREFS_NAME);
        }
        return preferences;
    }

    public boolean isSoundEnabled() {
        // Sounds count as enabled until a value has been saved.
        return getPrefs().getBoolean(PREF_SOUNDS, true);
    }

    public void setSoundsEnabled(boolean enableSounds) {
        getPrefs().putBoolean(PREF_SOUNDS, enableSounds);
        getPrefs().flush();
    }

    public int[] getRecords() {
        // getInteger without a default returns 0 for a missing key, so on a fresh install the
        // result is five zeros.
        return new int[]{
                getPrefs().getInteger(PREF_1_RECORD),
                getPrefs().getInteger(PREF_2_RECORD),
                getPrefs().getInteger(PREF_3_RECORD),
                getPrefs().getInteger(PREF_4_RECORD),
                getPrefs().getInteger(PREF_5_RECORD)
        };
    }

    /**
     * Inserts the score into the list sorted from high to low, shifting lower scores down one
     * place and dropping the last. For example, [50,40,30,20,10] with 35 becomes [50,40,35,30,20].
     * A score not above any entry leaves the list unchanged; an equal score goes below its equal.
     */
    public void updateRecords(int newPointsValue) {
        int[] arrRecords = getRecords();
        for (int i = 0; i < arrRecords.length; i++) {
            // Strict comparison, so against a fresh table of zeros any positive score takes the
            // first place, and a score of 0 or less is never stored.
            if (newPointsValue > arrRecords[i]) {
                // The shift runs from index 3 down to i, copying each entry one place lower. For i
                // = 2: arr[4] = arr[3], then arr[3] = arr[2], which frees slot 2. The old last
                // entry is overwritten.
                for (int j = arrRecords.length - 2; j > i - 1; j--) {
                    arrRecords[j + 1] = arrRecords[j];
                }
                arrRecords[i] = newPointsValue;
                // Stops after the first insertion, so the score is stored only once.
                break;
            }
        }
        // The array is written back and flushed even when no entry changed.
        setRecords(arrRecords);
    }

    /**
     * Expects at least five entries; index 0 is stored as the top record.
     */
    private void setRecords(int[] records) {
        getPrefs().putInteger(PREF_1_RECORD, records[0]);
        getPrefs().putInteger(PREF_2_RECORD, records[1]);
        getPrefs().putInteger(PREF_3_RECORD, records[2]);
        getPrefs().putInteger(PREF_4_RECORD, records[3]);
        getPrefs().putInteger(PREF_5_RECORD, records[4]);
        getPrefs().flush();
    }

}

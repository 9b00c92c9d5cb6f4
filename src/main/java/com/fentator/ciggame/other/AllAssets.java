/*
 * Keeps every texture, sound and music track of the game in public fields of one shared instance.
 * Loading runs in two stages: loadLoadingScreensTextures creates the two loading-screen textures
 * directly, then loadAllTexturesAsset makes a new AssetManager and queues every other file, keyed
 * by its path string. connectAssets is then called repeatedly; once the manager reports all queued
 * files loaded, it copies each into its field and fills the three car texture arrays. Until that
 * point those fields stay null, and four of the five Sounds methods check for null before using
 * the audio.
 */
package com.fentator.ciggame.other;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

/**
 * getInstance always returns the one object created when the class is initialized, so every screen
 * reads and writes the same fields.
 */
public class AllAssets {

    // The AllAssets class instance.
    private static AllAssets instance = new AllAssets();

    // Loading screen parts
    public Texture loadBgT, loadLogoT;

    // The selected game textures.
    public Texture racerDrivingT,
            racerJumpingT,
            gameScreenBgT,
            wordScoreT,
            wordJumpT,
            explosionAnimationT;

    // Enemy cars textures
    public Texture carSimple1T, carSimple2T, carSimple3T, carSimple4T;
    /**
     * Thirteen more car textures, eight quickly and five slowly, next to the four simple ones
     * above.
     */
    public Texture carQuickly1T, carQuickly2T, carQuickly3T, carQuickly4T, carQuickly5T, carQuickly6T, carQuickly7T, carQuickly8T;
    public Texture carSlowly1T, carSlowly2T, carSlowly3T, carSlowly4T, carSlowly5T;
    /**
     * Filled by connectAssets from the single car fields in numbered order, index 0 holding car 1;
     * loadAllTexturesAsset sets their lengths to 4, 8 and 5, so any index must stay below these.
     */
    public Texture[] simpleCarTextures;
    public Texture[] quicklyCarTextures;
    public Texture[] slowlyCarTextures;

    // The Menu screen textures.
    public Texture menuBg, menuTitle, menuNewGameBtn, menuHowToPlayBtn, menuResultsBtn;

    // The GameOver part textures.
    public Texture gameOverLowLayer, gameOverTitle, gameOverScoreText, playAgainBtnT, shareBtnT;

    // Options parts
    public Texture soundBtn;

    // The Sounds.
    public Sound explosionSound;
    /**
     * The explosion is a Sound, held fully in memory for short repeated effects, while the long
     * track is a Music, which libGDX streams.
     */
    public Music mainMusic;

    // The Records screen components.
    public Texture leaderboardsBtn, recordsTitle;

    // The Tutorial screen components.
    public Texture tutorialBg;
    /**
     * Two state images for tutorial elements, loaded and assigned like the rest through the
     * manager.
     */
    public Texture elementSelected, elementUnselected;
    /**
     * Eighteen tutorial images from tutorial_1.jpg to tutorial_18.jpg; unlike the cars they are
     * kept only as single fields, not gathered into an array.
     */
    public Texture tutorial1T, tutorial2T, tutorial3T, tutorial4T, tutorial5T, tutorial6T, tutorial7T, tutorial8T, tutorial9T;
    public Texture tutorial10T, tutorial11T, tutorial12T, tutorial13T, tutorial14T, tutorial15T, tutorial16T, tutorial17T, tutorial18T;

    // The System variables.
    private static final String GS_PREFIX = "game_screen/";
    /**
     * Folder prefixes relative to the internal assets root: MENU_PREFIX plus background.jpg gives
     * menu_screen/background.jpg, which stays distinct from game_screen/background.jpg, so the two
     * backgrounds are separate entries.
     */
    private static final String MENU_PREFIX = "menu_screen/";
    private static final String TUTORIAL_PREFIX = "tutorial_screen/";
    private static final String RECORDS_PREFIX = "records_screen/";
    private static final String LS_PREFIX = "loading_screen/";

    /**
     * These strings are also the AssetManager keys, so loadAllTexturesAsset and connectAssets must
     * use the same constant for each asset, or get cannot find it.
     */
    private static final String carSimple1Path = GS_PREFIX + "car_simple1.png";
    private static final String carSimple2Path = GS_PREFIX + "car_simple2.png";
    private static final String carSimple3Path = GS_PREFIX + "car_simple3.png";
    private static final String carSimple4Path = GS_PREFIX + "car_simple4.png";

    private static final String carQuickly1Path = GS_PREFIX + "car_quickly1.png";
    private static final String carQuickly2Path = GS_PREFIX + "car_quickly2.png";
    private static final String carQuickly3Path = GS_PREFIX + "car_quickly3.png";
    private static final String carQuickly4Path = GS_PREFIX + "car_quickly4.png";
    private static final String carQuickly5Path = GS_PREFIX + "car_quickly5.png";
    private static final String carQuickly6Path = GS_PREFIX + "car_quickly6.png";
    private static final String carQuickly7Path = GS_PREFIX + "car_quickly7.png";
    private static final String carQuickly8Path = GS_PREFIX + "car_quickly8.png";

    private static final String carSlowly1Path = GS_PREFIX + "car_slowly1.png";
    private static final String carSlowly2Path = GS_PREFIX + "car_slowly2.png";
    private static final String carSlowly3Path = GS_PREFIX + "car_slowly3.png";
    private static final String carSlowly4Path = GS_PREFIX + "car_slowly4.png";
    private static final String carSlowly5Path = GS_PREFIX + "car_slowly5.png";

    private static final String gameScreenBackgroundPath = GS_PREFIX + "background.jpg";
    private static final String explosionAnimationPath = GS_PREFIX + "explosive_animation.png";
    private static final String racerDrivingPath = GS_PREFIX + "racer_on_ground.png";
    /**
     * The flying image queued under this path is later stored in racerJumpingT.
     */
    private static final String racerFlyingPath = GS_PREFIX + "racer_flying.png";
    private static final String wordJumpPath = GS_PREFIX + "jump_word.png";
    private static final String wordScorePath = GS_PREFIX + "score_word.png";
    private static final String gameOverLowLayerPath = GS_PREFIX + "game_over_low_layer.png";
    private static final String playAgainBtnPath = GS_PREFIX + "play_again_btn.png";
    private static final String gameOverTitlePath = GS_PREFIX + "game_over_text.png";
    private static final String gameOverScorePath = GS_PREFIX + "your_score_text.png";
    private static final String shareBtnPath = GS_PREFIX + "share_btn.png";

    /**
     * The audio files use a sounds folder with no prefix constant and are queued directly as Sound
     * and Music rather than through loadTexture.
     */
    private static final String explosionSoundPath = "sounds/explosion_sound.mp3";
    private static final String mainMusicPath = "sounds/main_music.mp3";

    private static final String menuBgPath = MENU_PREFIX + "background.jpg";
    private static final String menuTitlePath = MENU_PREFIX + "main_menu_title.png";
    private static final String newGameBtnPath = MENU_PREFIX + "new_game_btn.png";
    private static final String howToPlayBtnPath = MENU_PREFIX + "how_to_play_btn.png";
    private static final String bestResultsBtnPath = MENU_PREFIX + "best_results_btn.png";
    private static final String soundBtnPath = MENU_PREFIX + "sound_on_off.png";

    private static final String recordsTitlePath = RECORDS_PREFIX + "records_title.png";
    private static final String leaderboardsBtnPath = RECORDS_PREFIX + "leaderboards_btn.png";

    /**
     * These two images are never queued on the manager; loadLoadingScreensTextures builds them
     * directly so they exist before the manager has loaded anything.
     */
    private static final String logoPath = LS_PREFIX + "logo.jpg";
    private static final String loadingScreenBgPath = LS_PREFIX + "loading_screen_bg.png";

    private static final String tutorialBgPath = TUTORIAL_PREFIX + "tutorial_bg.png";
    private static final String elementSelectedPath = TUTORIAL_PREFIX + "element_selected.png";
    private static final String elementUnselectedPath = TUTORIAL_PREFIX + "element_unselected.png";
    private static final String tutorial1Path = TUTORIAL_PREFIX + "tutorial_1.jpg";
    private static final String tutorial2Path = TUTORIAL_PREFIX + "tutorial_2.jpg";
    private static final String tutorial3Path = TUTORIAL_PREFIX + "tutorial_3.jpg";
    private static final String tutorial4Path = TUTORIAL_PREFIX + "tutorial_4.jpg";
    private static final String tutorial5Path = TUTORIAL_PREFIX + "tutorial_5.jpg";
    private static final String tutorial6Path = TUTORIAL_PREFIX + "tutorial_6.jpg";
    private static final String tutorial7Path = TUTORIAL_PREFIX + "tutorial_7.jpg";
    private static final String tutorial8Path = TUTORIAL_PREFIX + "tutorial_8.jpg";
    private static final String tutorial9Path = TUTORIAL_PREFIX + "tutorial_9.jpg";
    private static final String tutorial10Path = TUTORIAL_PREFIX + "tutorial_10.jpg";
    private static final String tutorial11Path = TUTORIAL_PREFIX + "tutorial_11.jpg";
    private static final String tutorial12Path = TUTORIAL_PREFIX + "tutorial_12.jpg";
    private static final String tutorial13Path = TUTORIAL_PREFIX + "tutorial_13.jpg";
    private static final String tutorial14Path = TUTORIAL_PREFIX + "tutorial_14.jpg";
    private static final String tutorial15Path = TUTORIAL_PREFIX + "tutorial_15.jpg";
    private static final String tutorial16Path = TUTORIAL_PREFIX + "tutorial_16.jpg";
    private static final String tutorial17Path = TUTORIAL_PREFIX + "tutorial_17.jpg";
    private static final String tutorial18Path = TUTORIAL_PREFIX + "tutorial_18.jpg";

    // The other variables.
    public AssetManager manager;

    /**
     * Method, that return the AllAssets.class instance.
     */

    public static AllAssets getInstance() {

        // Returns the same object on every call; no loading happens here.
        return instance;
    }

    /**
     * Method, that load and connect loading progress screen textures.
     */

    public void loadLoadingScreensTextures() {

        // Each Texture constructor reads its file at once and blocks until done; these two are
        // owned by this object, not by the manager, so disposing the manager does not release
        // them.
        loadLogoT = new Texture(Gdx.files.internal(logoPath));
        loadBgT = new Texture(Gdx.files.internal(loadingScreenBgPath));
    }

    /**
     * Method, that load all game textures.
     */

    public void loadAllTexturesAsset() {

        // Creates the manager here, so this must run before connectAssets, which dereferences
        // manager and the three arrays.
        manager = new AssetManager();

        // Lengths must equal the car counts copied in connectAssets, 4, 8 and 5; a smaller array
        // would throw ArrayIndexOutOfBoundsException there.
        simpleCarTextures = new Texture[4];
        quicklyCarTextures = new Texture[8];
        slowlyCarTextures = new Texture[5];

        // Each call only queues a file; nothing is read until manager.update runs in
        // connectAssets. Every texture is queued with mipmaps off.
        loadTexture(carSimple1Path, false);
        loadTexture(carSimple2Path, false);
        loadTexture(carSimple3Path, false);
        loadTexture(carSimple4Path, false);

        loadTexture(carQuickly1Path, false);
        loadTexture(carQuickly2Path, false);
        loadTexture(carQuickly3Path, false);
        loadTexture(carQuickly4Path, false);
        loadTexture(carQuickly5Path, false);
        loadTexture(carQuickly6Path, false);
        loadTexture(carQuickly7Path, false);
        loadTexture(carQuickly8Path, false);

        loadTexture(carSlowly1Path, false);
        loadTexture(carSlowly2Path, false);
        loadTexture(carSlowly3Path, false);
        loadTexture(carSlowly4Path, false);
        loadTexture(carSlowly5Path, false);

        loadTexture(gameScreenBackgroundPath, false);
        loadTexture(explosionAnimationPath, false);
        loadTexture(racerDrivingPath, false);
        loadTexture(racerFlyingPath, false);
        loadTexture(wordJumpPath, false);
        loadTexture(wordScorePath, false);
        loadTexture(gameOverLowLayerPath, false);
        loadTexture(playAgainBtnPath, false);

        loadTexture(menuBgPath, false);
        loadTexture(menuTitlePath, false);
        loadTexture(newGameBtnPath, false);
        loadTexture(howToPlayBtnPath, false);
        loadTexture(bestResultsBtnPath, false);

        // Queue order does not affect lookup, since get finds an asset by its path key, so these
        // game-over images can be queued apart from the rest of their folder.
        loadTexture(gameOverTitlePath, false);
        loadTexture(gameOverScorePath, false);

        loadTexture(soundBtnPath, false);

        loadTexture(leaderboardsBtnPath, false);
        loadTexture(recordsTitlePath, false);
        loadTexture(shareBtnPath, false);

        loadTexture(tutorialBgPath, false);
        loadTexture(elementSelectedPath, false);
        loadTexture(elementUnselectedPath, false);

        // Tutorial images are jpg files, unlike most of the png textures above; the filter
        // settings are the same for all.
        loadTexture(tutorial1Path, false);
        loadTexture(tutorial2Path, false);
        loadTexture(tutorial3Path, false);
        loadTexture(tutorial4Path, false);
        loadTexture(tutorial5Path, false);
        loadTexture(tutorial6Path, false);
        loadTexture(tutorial7Path, false);
        loadTexture(tutorial8Path, false);
        loadTexture(tutorial9Path, false);
        loadTexture(tutorial10Path, false);
        loadTexture(tutorial11Path, false);
        loadTexture(tutorial12Path, false);
        loadTexture(tutorial13Path, false);
        loadTexture(tutorial14Path, false);
        loadTexture(tutorial15Path, false);
        loadTexture(tutorial16Path, false);
        loadTexture(tutorial17Path, false);
        loadTexture(tutorial18Path, false);

        // Audio is queued without a parameter object, so the manager's default Sound and Music
        // loaders apply.
        manager.load(explosionSoundPath, Sound.class);
        manager.load(mainMusicPath, Music.class);
    }

    /**
     * Method, that connect all game textures.
     */

    public void connectAssets() {

        // update advances loading by one step and returns true only once every queued asset is
        // done; until then the whole block is skipped and the fields stay null, so callers must
        // keep calling this method. After completion each call returns true again and simply
        // reassigns the same objects.
        if (manager.update()) {

            carSimple1T = manager.get(carSimple1Path, Texture.class);
            carSimple2T = manager.get(carSimple2Path, Texture.class);
            carSimple3T = manager.get(carSimple3Path, Texture.class);
            carSimple4T = manager.get(carSimple4Path, Texture.class);

            // Index i holds car number i + 1, so simpleCarTextures[3] is car_simple4.png.
            simpleCarTextures[0] = carSimple1T;
            simpleCarTextures[1] = carSimple2T;
            simpleCarTextures[2] = carSimple3T;
            simpleCarTextures[3] = carSimple4T;

            // Each get relies on the update above having returned true; asking AssetManager for an
            // asset that is not yet loaded makes it throw.
            carQuickly1T = manager.get(carQuickly1Path, Texture.class);
            carQuickly2T = manager.get(carQuickly2Path, Texture.class);
            carQuickly3T = manager.get(carQuickly3Path, Texture.class);
            carQuickly4T = manager.get(carQuickly4Path, Texture.class);
            carQuickly5T = manager.get(carQuickly5Path, Texture.class);
            carQuickly6T = manager.get(carQuickly6Path, Texture.class);
            carQuickly7T = manager.get(carQuickly7Path, Texture.class);
            carQuickly8T = manager.get(carQuickly8Path, Texture.class);

            // Eight slots, index 7 being car_quickly8.png; this needs the length of 8 set in
            // loadAllTexturesAsset.
            quicklyCarTextures[0] = carQuickly1T;
            quicklyCarTextures[1] = carQuickly2T;
            quicklyCarTextures[2] = carQuickly3T;
            quicklyCarTextures[3] = carQuickly4T;
            quicklyCarTextures[4] = carQuickly5T;
            quicklyCarTextures[5] = carQuickly6T;
            quicklyCarTextures[6] = carQuickly7T;
            quicklyCarTextures[7] = carQuickly8T;

            // Five slots for the slowly cars follow, index 4 being car_slowly5.png.
            carSlowly1T = manager.get(carSlowly1Path, Texture.class);
            carSlowly2T = manager.get(carSlowly2Path, Texture.class);
            carSlowly3T = manager.get(carSlowly3Path, Texture.class);
            carSlowly4T = manager.get(carSlowly4Path, Texture.class);
            carSlowly5T = manager.get(carSlowly5Path, Texture.class);

            slowlyCarTextures[0] = carSlowly1T;
            slowlyCarTextures[1] = carSlowly2T;
            slowlyCarTextures[2] = carSlowly3T;
            slowlyCarTextures[3] = carSlowly4T;
            slowlyCarTextures[4] = carSlowly5T;

            // The racer fields take the on-ground image for driving and the flying image for
            // jumping.
            gameScreenBgT = manager.get(gameScreenBackgroundPath, Texture.class);
            explosionAnimationT = manager.get(explosionAnimationPath, Texture.class);
            racerDrivingT = manager.get(racerDrivingPath, Texture.class);
            racerJumpingT = manager.get(racerFlyingPath, Texture.class);
            wordJumpT = manager.get(wordJumpPath, Texture.class);
            wordScoreT = manager.get(wordScorePath, Texture.class);

            // Game-over and share textures all come from game_screen/ files even though they sit
            // in their own field group.
            gameOverLowLayer = manager.get(gameOverLowLayerPath, Texture.class);
            gameOverTitle = manager.get(gameOverTitlePath, Texture.class);
            gameOverScoreText = manager.get(gameOverScorePath, Texture.class);
            playAgainBtnT = manager.get(playAgainBtnPath, Texture.class);
            shareBtnT = manager.get(shareBtnPath, Texture.class);

            // Menu textures; soundBtn below also comes from the menu folder, though its field is
            // grouped under options.
            menuBg = manager.get(menuBgPath, Texture.class);
            menuTitle = manager.get(menuTitlePath, Texture.class);
            menuNewGameBtn = manager.get(newGameBtnPath, Texture.class);
            menuHowToPlayBtn = manager.get(howToPlayBtnPath, Texture.class);
            menuResultsBtn = manager.get(bestResultsBtnPath, Texture.class);

            soundBtn = manager.get(soundBtnPath, Texture.class);

            leaderboardsBtn = manager.get(leaderboardsBtnPath, Texture.class);
            recordsTitle = manager.get(recordsTitlePath, Texture.class);

            // Tutorial background and the selected and unselected element images, followed by the
            // eighteen numbered tutorial images.
            tutorialBg = manager.get(tutorialBgPath, Texture.class);
            elementSelected = manager.get(elementSelectedPath, Texture.class);
            elementUnselected = manager.get(elementUnselectedPath, Texture.class);

            tutorial1T = manager.get(tutorial1Path, Texture.class);
            tutorial2T = manager.get(tutorial2Path, Texture.class);
            tutorial3T = manager.get(tutorial3Path, Texture.class);
            tutorial4T = manager.get(tutorial4Path, Texture.class);
            tutorial5T = manager.get(tutorial5Path, Texture.class);
            tutorial6T = manager.get(tutorial6Path, Texture.class);
            tutorial7T = manager.get(tutorial7Path, Texture.class);
            tutorial8T = manager.get(tutorial8Path, Texture.class);
            tutorial9T = manager.get(tutorial9Path, Texture.class);
            tutorial10T = manager.get(tutorial10Path, Texture.class);
            tutorial11T = manager.get(tutorial11Path, Texture.class);
            tutorial12T = manager.get(tutorial12Path, Texture.class);
            tutorial13T = manager.get(tutorial13Path, Texture.class);
            tutorial14T = manager.get(tutorial14Path, Texture.class);
            tutorial15T = manager.get(tutorial15Path, Texture.class);
            tutorial16T = manager.get(tutorial16Path, Texture.class);
            tutorial17T = manager.get(tutorial17Path, Texture.class);
            tutorial18T = manager.get(tutorial18Path, Texture.class);

            // Audio is fetched last; once assigned, the null checks in Sounds stop skipping
            // playback.
            explosionSound = manager.get(explosionSoundPath, Sound.class);
            mainMusic = manager.get(mainMusicPath, Music.class);
        }
    }

    /**
     * Method, that load a Texture object to the AssetManager.class instance.
     */

    private void loadTexture(String path, boolean mipMaps) {

        // Linear filtering for both shrinking and enlarging smooths scaled images; because every
        // caller passes false for mipmaps, minFilter uses plain Linear, which needs no mipmap
        // levels.
        TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
        param.minFilter = Texture.TextureFilter.Linear;
        param.magFilter = Texture.TextureFilter.Linear;
        param.genMipMaps = mipMaps;

        // Passing the parameter object makes the manager apply these filters when it creates the
        // texture.
        manager.load(path, Texture.class, param);
    }
}

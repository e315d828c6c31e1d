/*
 * Game entry point. The constructor keeps the platform's Google services and share hooks in static
 * fields. create then loads the preferences file and the sounds into statics before opening the
 * main menu. Screens reach all of these through the class, so create must run before any screen is
 * built. dispose first lets Game hide the current screen, which posts that screen's own dispose.
 */
package com.solvevel.stampede;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Main class
 */

public class Stampede extends Game {
    SplashScreen splashScreen;
    public static IGoogleServices googleServices;
    public static Preferences prefs;
    public static ShareInterface shareInterface;

    public static Sound tigerroar;
    public static Sound jump;
    public static Sound elephantscream;
    public static Sound monkey0;

    public static Music stampedeSound;

    public Stampede(IGoogleServices g, ShareInterface s) {
        googleServices = g;
        shareInterface = s;
    }

    @Override
    public void create() {
        // Loaded before any screen is built, since screens read and write prefs.
        prefs = Gdx.app.getPreferences("monkeypreferences");

        tigerroar = Gdx.audio.newSound(Gdx.files.internal("sounds/tiger_roar.mp3"));
        jump = Gdx.audio.newSound(Gdx.files.internal("sounds/jump.mp3"));
        elephantscream = Gdx.audio.newSound(Gdx.files.internal("sounds/elephantscream.mp3"));
        stampedeSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/stampedesound.mp3"));

        splashScreen = new SplashScreen(this);
        setScreen(splashScreen);
    }

    @Override
    public void dispose() {
        super.dispose();
        // create loads these again if the game is built anew.
        tigerroar.dispose();
        jump.dispose();
        elephantscream.dispose();
        stampedeSound.dispose();
    }
}

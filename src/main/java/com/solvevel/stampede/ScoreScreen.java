/*
 * Shows the finished run's distance and the best distance, with Play Again and Back labels. The
 * constructor updates the stored best, submits a new best to the leaderboard service, builds a
 * 30-point font and lays out the labels. show hands input to the stage, turns ads on and pauses
 * the stampede music. Each way out builds a fresh GameScreen or SplashScreen, and hide schedules
 * this screen's disposal.
 */
package com.solvevel.stampede;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * The last screen you are shown before you go back to the main menu or play again.
 */

public class ScoreScreen implements Screen {

    Stampede game;
    /**
     * All layout uses a 480 by 800 world that the StretchViewport stretches to fill the window,
     * ignoring aspect ratio.
     */
    Stage stage = new Stage(new StretchViewport(480, 800));
    GameData gameData;
    BitmapFont font30;
    /**
     * Used once in the constructor to make font30, and disposed there right after.
     */
    FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/hvdposter.ttf"));
    FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
    Table table = new Table();

    Label distanceLabel;
    Label backToMenu;
    Label playAgain;

    String playAgainString = "Play Again";
    String backToMenuString = "Back";
    String distanceString = "Distance: ";

    Table outcomeTable = new Table();

    public ScoreScreen(Stampede gameRef, GameData gameDataRef) {
        game = gameRef;
        gameData = gameDataRef;

        // Only a strictly greater distance replaces the stored best, which defaults to 0. With a
        // stored 120, a run of 150 stores and submits 150, while a run of exactly 120 stores and
        // submits nothing.
        if (gameData.getDistance() > Stampede.prefs.getInteger("bestdistance",0)) {
            Stampede.prefs.putInteger("bestdistance", gameData.getDistance());
            Stampede.googleServices.submitScore(gameData.getDistance());
        }

        Stampede.prefs.flush();

        parameter.size = 30;
        font30 = generator.generateFont(parameter);

        // font30 stays usable after this, but the generator cannot build further fonts.
        generator.dispose(); // don't forget to dispose to avoid memory leaks!

        // The best is read after the update above, so it already counts this run: a run of 150
        // over a best of 120 shows "Distance: 150 (best: 150)".
        distanceString += gameData.getDistance();
        distanceString += " (best: " + Stampede.prefs.getInteger("bestdistance") + ")";

        distanceLabel = new Label(distanceString, new Label.LabelStyle(font30, Color.WHITE));
        backToMenu = new Label(backToMenuString, new Label.LabelStyle(font30, Color.WHITE));

        // The distance label sits in its own table, which is itself a row of the main table, so it
        // is padded by both.
        outcomeTable.add(distanceLabel).pad(40).row();

        playAgain = new Label(playAgainString,new Label.LabelStyle(font30, Color.WHITE));

        table.add(outcomeTable).pad(40).row();
        table.add(playAgain).pad(40).row();
        table.add(backToMenu).pad(40);
        table.setFillParent(true);

        stage.addActor(table);

        playAgain.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(new GameScreen(game));
            }

        });

        backToMenu.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(new SplashScreen(game));
            }
        });

        // Stores false under tutorial and flushes again, because the earlier flush ran before this
        // write.
        Stampede.prefs.putBoolean("tutorial",false);
        Stampede.prefs.flush();



    }

    @Override
    public void show() {
        // Without this, the labels' click listeners would receive no touches.
        Gdx.input.setInputProcessor(stage);

        Stampede.shareInterface.adsOn();

        Stampede.stampedeSound.pause();

    }

    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // BACK goes to the main menu, the same as the Back label.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            game.setScreen(new SplashScreen(game));
        }

        stage.act();
        stage.draw();

    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        // Every switch builds a new screen, so this one is freed once the current frame is done.
        Gdx.app.postRunnable(this::dispose);
    }

    @Override
    public void dispose() {
        // font30 came from this screen's generator, so this screen frees it. stage.dispose does
        // not free fonts.
        font30.dispose();
        stage.dispose();
    }

}

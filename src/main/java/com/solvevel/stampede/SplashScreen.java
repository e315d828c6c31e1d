/*
 * Builds the main menu on a 480 by 800 stretched stage: a dimmed background, a picture in the
 * upper half, and a title with Start Game, How To, Leaderboard and Exit labels below. How To
 * slides an instructions image in from the right while the menu slides out to the left and the
 * picture fades. Clicking the image reverses all three. Start Game opens a new GameScreen,
 * Leaderboard asks the Google services object to show scores, and Exit or BACK quits. show takes
 * input, turns ads off and catches BACK.
 */
package com.solvevel.stampede;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/***
 * The main menu. From here you can view instructions, the leaderboards, etc.
 */

public class SplashScreen implements Screen {
    Stampede game;
    BitmapFont font40;
    BitmapFont titleFont;
    Stage stage = new Stage(new StretchViewport(480, 800));
    /**
     * There is one generator per typeface: hvdposter for the 40-point menu font and riptape for
     * the bordered 70-point title. Each generator is disposed once its font is made.
     */
    FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/hvdposter.ttf"));
    FreeTypeFontGenerator generator2 = new FreeTypeFontGenerator(Gdx.files.internal("fonts/riptape.ttf"));
    FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
    FreeTypeFontGenerator.FreeTypeFontParameter parameter2 = new FreeTypeFontGenerator.FreeTypeFontParameter();
    /**
     * This texture, like the background and picture textures, belongs to this screen and is freed
     * in dispose.
     */
    Image instructionsImage = new Image(new Texture("instructions.png"));
    Table table = new Table();
    Table leaderboardTable = new Table();
    Image background;
    Image stampedeImage;
    Table stampedeTable = new Table();

    /**
     * Chooses what BACK does in render. It starts false, and while it is false BACK exits the app.
     */
    boolean leaderboardmenu = false;

    public SplashScreen(Stampede gameRef) {
        game = gameRef;

        parameter.size = 40;
        font40 = generator.generateFont(parameter);

        // font40 stays usable, but this generator cannot build more fonts.
        generator.dispose();

        background = new Image(new Texture("background2.jpg"));

        // The image is 850 high against an 800-high world, so it runs past the top edge.
        background.setSize(480, 850);

        // Added first, so it is drawn beneath every later actor, because the stage draws actors in
        // the order they were added.
        stage.addActor(background);

        background.getColor().a = 0.6f;

        stampedeImage = new Image(new Texture("stampede_picture.jpg"));
        stampedeTable.add(stampedeImage);
        // Fills the upper half of the world, y 400 to 800, with the picture centered in it.
        stampedeTable.setSize(480,400);
        stampedeTable.setPosition(0,400);
        stage.addActor(stampedeTable);

        parameter2.borderColor = Color.BLACK;
        parameter2.borderWidth = 5;
        parameter2.size = 70;

        titleFont = generator2.generateFont(parameter2);

        generator2.dispose();

        Label title = new Label("Stampede", new Label.LabelStyle(titleFont, Color.WHITE));

        Label start = new Label("Start Game", new Label.LabelStyle(font40, Color.WHITE));

        Label leaderboard = new Label("Leaderboard", new Label.LabelStyle(font40, Color.WHITE));
        Label instructions = new Label("How To", new Label.LabelStyle(font40, Color.WHITE));
        Label exit= new Label("Exit", new Label.LabelStyle(font40, Color.WHITE));

        table.add(title).pad(40).row();
        table.add(start).pad(20).row();
        table.add(instructions).pad(20).row();
        table.add(leaderboard).pad(20).row();
        table.add(exit).pad(20).row();

        // The menu fills y 100 to 500, with its rows centered in that box.
        table.setSize(480,400);
        table.setY(100);

        stage.addActor(table);

        // Added last, so it draws over the menu and gets touches first where the two overlap.
        stage.addActor(instructionsImage);

        // x 480 is the right edge of the 480-wide world, so the image starts just off screen.
        instructionsImage.setPosition(480,0);

        start.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(new GameScreen(game));
            }

        });

        instructions.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // All three actions last 0.5 seconds. The image arrives at x 0 as the menu leaves
                // for x -480, so they move as one slide while the picture fades to 0.2 alpha.
                instructionsImage.addAction(Actions.moveTo(0, 0, 0.5f));
                table.addAction(Actions.moveTo(-480, 100, 0.5f));

                stampedeImage.addAction(Actions.alpha(0.2f, 0.5f));


            }

        });

        leaderboard.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Stampede.googleServices.showScores();
            }

        });

        exit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.exit();
            }

        });

        instructionsImage.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Undoes the How To click: the image goes back to x 480, the menu back to x 0 at
                // its y of 100, and the picture returns to full alpha.
                instructionsImage.addAction(Actions.moveTo(480, 0, 0.5f));
                table.addAction(Actions.moveTo(0, 100, 0.5f));
                stampedeImage.addAction(Actions.alpha(1, 0.5f));

            }

        });
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);

        Stampede.shareInterface.adsOff();

        // Stops the Android BACK key from leaving the app directly, so render can handle it.
        Gdx.input.setCatchBackKey(true);

    }

    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            if (leaderboardmenu) {
                table.addAction(Actions.moveTo(0,0,0.5f));
                leaderboardTable.addAction(Actions.moveTo(480, 0, 0.5f));
                 leaderboardmenu = false;
            }    else {
                Gdx.app.exit();
            }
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
        // Image(Texture) wraps each texture in a TextureRegionDrawable, which is what the cast
        // relies on. stage.dispose frees neither these textures nor the fonts, so they are freed
        // here.
        for (Image image : new Image[] {background, stampedeImage, instructionsImage}) {
            ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture().dispose();
        }
        font40.dispose();
        titleFont.dispose();
        stage.dispose();
    }

}

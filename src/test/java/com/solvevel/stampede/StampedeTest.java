/*
 * Exercises the whole game headlessly: one HeadlessApplication is started for the class with a
 * mocked GL and a fixed-size, fixed-step graphics object, and each test gets a fresh Stampede
 * wired to Mockito service mocks. Before every test the stored preferences are wiped, the random
 * generator is seeded and the game is created and rendered once, so each test begins on the menu.
 * Tests steer the game by stubbing the shared Input mock and sending touches straight to a
 * screen's Stage, then advance time by calling render. They check screens, fields and service
 * calls.
 */
package com.solvevel.stampede;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.nio.IntBuffer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs, driven headless through Stampede as the desktop launcher builds it. GL is a mock; the
 * window is 480x800, so screen and world units match, and each frame lasts 1/30 s.
 */
public class StampedeTest {
    /**
     * Counts calls to the overridden exit. It is static because the anonymous application is built
     * in a static method, and start resets it.
     */
    static int exits;
    IGoogleServices google = mock(IGoogleServices.class);
    ShareInterface share = mock(ShareInterface.class);
    /**
     * Installed as Gdx.input in start, so game code that polls getX, getY or isKeyJustPressed sees
     * whatever a test stubbed; unstubbed calls give 0 or false.
     */
    Input input = mock(Input.class);
    Stampede game = new Stampede(google, share);

    @BeforeAll
    static void startHeadless() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1; // no loop of its own: the tests call render
        // Preferences are stored as files under this directory, and start clears them before each
        // test.
        config.preferencesDirectory = ".prefs/stampede-tests/";
        // Built only so that Gdx.app and the other Gdx globals exist; exit is overridden to count
        // calls, so the application never stops.
        new HeadlessApplication(new ApplicationAdapter() {}, config) {
            @Override
            public void exit() {
                exits++;
            }
        };
        // Fixed size and step make timing deterministic: frames(20) always advances 20/30 s, about
        // 0.67 s.
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return 480;
            }

            @Override
            public int getHeight() {
                return 800;
            }

            @Override
            public float getDeltaTime() {
                return 1 / 30f;
            }
        };
        // Unstubbed mock methods return 0, which libGDX reads as a failed handle, so each creation
        // call returns 1 instead.
        GL20 gl = mock(GL20.class);
        when(gl.glGenTexture()).thenReturn(1);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // The shader and program status queries write into slot 0 of the buffer argument; writing
        // 1 makes ShaderProgram see a successful compile and link, so SpriteBatch and similar
        // objects can be built.
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl)
                .glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl)
                .glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = gl;
        Gdx.gl20 = gl;
    }

    @BeforeEach
    void start() {
        // Flushing after clear empties the stored file before create reads flags such as tutorial
        // or bestdistance.
        Gdx.app.getPreferences("monkeypreferences").clear();
        Gdx.app.getPreferences("monkeypreferences").flush();
        // Seed 7 makes the lane and enemy layout repeat from run to run.
        MathUtils.random.setSeed(7);
        exits = 0;
        // Set again before every create, replacing whatever input the headless application
        // installed.
        Gdx.input = input;
        game.create();
        game.render();
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) {
            game.render();
        }
    }

    /** Touches and releases the stage at a screen point, which Gdx.input also reports. */
    void tap(Stage stage, int x, int y) {
        when(input.getX()).thenReturn(x);
        when(input.getY()).thenReturn(y);
        stage.touchDown(x, y, 0, Input.Buttons.LEFT);
        stage.touchUp(x, y, 0, Input.Buttons.LEFT);
    }

    void click(Actor actor) {
        // Maps the actor's local centre through its stage to screen coordinates, where y points
        // down. For example, an actor at world y 100 with height 50 has its centre at world y 125,
        // which is screen y 800 - 125 = 675. The actor must already be on a stage.
        Vector2 centre = actor.localToScreenCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(actor.getStage(), (int) centre.x, (int) centre.y);
    }

    Label menuEntry(String text) {
        // Casts the current screen, so this only works while the menu is shown; only Labels that
        // are direct children of the table are matched.
        for (Actor actor : ((SplashScreen) game.getScreen()).table.getChildren()) {
            if (actor instanceof Label && ((Label) actor).textEquals(text)) {
                return (Label) actor;
            }
        }
        throw new AssertionError("no menu entry " + text);
    }

    GameScreen play() {
        // Skips the menu; the single render runs the new screen's first frame.
        GameScreen screen = new GameScreen(game);
        game.setScreen(screen);
        game.render();
        return screen;
    }

    void pressBack() {
        // True for exactly one render, then reset, so the next frame does not see a second press.
        when(input.isKeyJustPressed(Input.Keys.BACK)).thenReturn(true);
        game.render();
        when(input.isKeyJustPressed(Input.Keys.BACK)).thenReturn(false);
    }

    @Test
    void startShowsTheMenuWithAdsOff() {
        assertInstanceOf(SplashScreen.class, game.getScreen());
        // Must already have happened during the create and render in start.
        verify(share).adsOff();
    }

    @Test
    void howToSlidesTheInstructionsInAndOut() {
        SplashScreen menu = (SplashScreen) game.getScreen();
        click(menuEntry("How To"));
        frames(20);
        // After 20 frames the slide has finished: the instructions image is at x 0 and the table
        // is one screen width to the left.
        assertEquals(0, menu.instructionsImage.getX());
        assertEquals(-480, menu.table.getX());

        click(menu.instructionsImage);
        frames(20);
        assertEquals(480, menu.instructionsImage.getX());
        assertEquals(0, menu.table.getX());
    }

    @Test
    void leaderboardShowsTheScores() {
        click(menuEntry("Leaderboard"));
        verify(google).showScores();
    }

    @Test
    void exitAndBackOnTheMenuEndTheApplication() {
        click(menuEntry("Exit"));
        // Both the Exit entry and Back on the menu end up in the counted exit, once each.
        assertEquals(1, exits);
        pressBack();
        assertEquals(2, exits);
    }

    @Test
    void startGameOpensFifteenLanesWithTheTutorialOnTheFirstRun() {
        click(menuEntry("Start Game"));
        GameScreen screen = (GameScreen) game.getScreen();
        game.render();
        assertEquals(15, screen.laneList.size());
        for (int i = 0; i < 5; i++) {
            assertFalse(screen.laneList.get(i).hasEnemy);
        }
        assertNotNull(screen.tutorialBackground.getStage());

        // Written straight to the shared preferences, so the next GameScreen reads it and never
        // adds its tutorial background to a stage.
        Stampede.prefs.putBoolean("tutorial", false);
        assertNull(play().tutorialBackground.getStage());
    }

    @Test
    void tapClimbsSwipeDropsAndEnemiesWrap() {
        GameScreen screen = play();
        // The player starts at x 0 facing right; a tap left of its centre turns it left.
        tap(screen.stage, 5, 700);
        frames(20);
        // One tap climbs one lane and adds a metre; lane 1 is expected at y 100.
        assertEquals(1, screen.playerLane);
        assertTrue(screen.distanceLabel.textEquals("Distance: 1m"));
        assertFalse(screen.playerMovingRight);
        assertEquals(100, screen.playerImage.getY(), 1);

        // A downward swipe: screen y grows from 300 to 500. The Input stubs are updated before
        // touchUp so that polling code sees the end point.
        when(input.getX()).thenReturn(240);
        when(input.getY()).thenReturn(300);
        screen.stage.touchDown(240, 300, 0, Input.Buttons.LEFT);
        screen.stage.touchDragged(240, 500, 0);
        when(input.getY()).thenReturn(500);
        screen.stage.touchUp(240, 500, 0, Input.Buttons.LEFT);
        frames(20);
        assertEquals(0, screen.playerLane);
        assertEquals(0, screen.playerImage.getY(), 1);

        Enemy enemy = screen.enemyList.get(0);
        enemy.movingRight = true;
        // x 481 is past the right edge of the 480-wide view; two frames later the enemy is
        // expected back on the left, and the mirror case is checked next.
        enemy.image.setX(481);
        frames(2);
        assertTrue(enemy.image.getX() < 0);
        enemy.movingRight = false;
        enemy.image.setX(-enemy.image.getWidth() - 1);
        frames(2);
        assertTrue(enemy.image.getX() > 400);
    }

    @Test
    void anEnemyOnThePlayerOrFallingBelowTheViewEndsTheRun() throws InterruptedException {
        GameScreen screen = play();
        Enemy enemy = screen.enemyList.get(0);
        // Overlapping the player ends the run within a single render.
        enemy.image.setPosition(screen.playerImage.getX(), screen.playerImage.getY());
        game.render();
        assertFalse(screen.gameRunning);

        screen = play();
        screen.playerImage.setY(-100);
        game.render();
        assertFalse(screen.gameRunning);
        assertSame(screen, game.getScreen());
        // The switch to ScoreScreen waits on real time, not frame time: one render just after the
        // loss keeps the game screen, and one render after sleeping 1.1 s shows the scores.
        Thread.sleep(1100);
        game.render();
        assertInstanceOf(ScoreScreen.class, game.getScreen());
    }

    @Test
    void onlyABetterDistanceIsStoredAndSubmitted() {
        // 5 beats the stored 3, so it is saved and submitted, and the tutorial flag is switched
        // off.
        Stampede.prefs.putInteger("bestdistance", 3);
        ScoreScreen score = new ScoreScreen(game, new GameData(5));
        assertEquals(5, Stampede.prefs.getInteger("bestdistance"));
        verify(google).submitScore(5);
        assertTrue(score.distanceLabel.textEquals("Distance: 5 (best: 5)"));
        assertFalse(Stampede.prefs.getBoolean("tutorial", true));

        new ScoreScreen(game, new GameData(5));
        // verify defaults to exactly one call, and anyLong matches both runs, so this passes only
        // if the second, equal distance is not submitted.
        verify(google).submitScore(anyLong());
    }

    @Test
    void scoreScreenLeadsToANewRunOrTheMenu() {
        ScoreScreen score = new ScoreScreen(game, new GameData(1));
        game.setScreen(score);
        game.render();
        click(score.playAgain);
        assertInstanceOf(GameScreen.class, game.getScreen());

        score = new ScoreScreen(game, new GameData(1));
        game.setScreen(score);
        game.render();
        click(score.backToMenu);
        assertInstanceOf(SplashScreen.class, game.getScreen());

        game.setScreen(new ScoreScreen(game, new GameData(1)));
        pressBack();
        assertInstanceOf(SplashScreen.class, game.getScreen());

        // A screen that is left frees its textures, fonts and stage after the frame.
        HeadlessApplication app = (HeadlessApplication) Gdx.app;
        // Runs the pending runnables first so the baseline counts include disposals that are still
        // waiting.
        app.executeRunnables();
        int textures = Texture.getNumManagedTextures();
        int shaders = ShaderProgram.getNumManagedShaderPrograms();
        // The sequence starts and ends on the menu, so the counts can match only if every screen
        // left along the way released what it loaded.
        game.setScreen(new ScoreScreen(game, new GameData(1)));
        game.render();
        click(((ScoreScreen) game.getScreen()).playAgain);
        pressBack();
        app.executeRunnables();
        assertEquals(textures, Texture.getNumManagedTextures());
        assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
    }

    @Test
    void backDuringARunOpensTheMenu() {
        // Back during a run goes straight to the menu rather than to the score screen.
        play();
        pressBack();
        assertInstanceOf(SplashScreen.class, game.getScreen());
    }
}

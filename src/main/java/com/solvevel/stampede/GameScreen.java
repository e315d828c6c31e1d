package com.solvevel.stampede;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;
import java.util.List;

/**
 * Main play screen. The player climbs 100-unit lanes while the camera scrolls up; touching an
 * enemy or falling below the view ends the run.
 */
public class GameScreen implements Screen {
	// Scene2d stage for the whole game
	public Stage stage;
	// Camera from the scene2d stage for touch events and sprite movement
	// calculation
	Camera camera;
	// Set by a swipe so the following click is ignored
	protected boolean dragged;
	/**
	 * Time in ms after which render switches to ScoreScreen; set by gameEnd.
	 */
	private long gameEndDelay;

	Vector3 unprojectVector = new Vector3(0, 0, 0);
	float dragX = 0, dragY = 0;
	// Reference to the main game class
	Stampede game;
	// Number of lanes created so far
	int laneNumber = 0;
	// Started moving?
	boolean startedMoving = false;
	// Which lane is current the player on?
	int playerLane = 0;
	// Movement State
	boolean playerMovingRight = true;
	// Spawn timer for lanes, not used
	long spawnTime = 5000;
	/**
	 * Speeds are world units per second in the 480x800 world.
	 */
	private float playerSpeed = 150f;
	private float enemySpeed = 150f;
	// Animation state for spinning the sprites
	boolean rotatingSpritesRight = true;

	// ASSETS
	Texture elephantright = new Texture("elephantright.png");
	Texture elephantleft = new Texture("elephantleft.png");
	Texture white = new Texture("white.png");
	Texture tigerleft = new Texture("tiger0.png");
	Texture tigerright = new Texture("tiger1.png");
	Texture rhinoleft = new Texture("rhinoleft.png");
	Texture rhinoright = new Texture("rhinoright.png");
	Texture black = new Texture("black.png");
	// Grass Texture
	Texture ground0 = new Texture("grassTexture0.jpg");
	Texture ground1 = new Texture("grassTexture0.jpg");
	Texture ground2 = new Texture("grassTexture0.jpg");
	Texture ground3 = new Texture("grassTexture0.jpg");

	// Smoke texture
	static Texture smokeTexture = new Texture("smoke.png");
	// Animating smoke sprite list
	List<Smoke> smokeImages = new ArrayList<Smoke>();

	// SpriteDrawables for Sprites (can be rotated)
	SpriteDrawable elkRight = new SpriteDrawable(new Sprite(new Texture(
			"elkSpriteRight.png")));
	SpriteDrawable elkLeft = new SpriteDrawable(new Sprite(new Texture(
			"elkSpriteLeft.png")));

	// Tutorial position image and table and label
	Image tutorialBackground = new Image(black);
	Table instructionsTable = new Table();
	Label instructionsLabel;
	// Invisible image for the drag (swipe) and touch listener
	Image touchImage = new Image();

	// list for the grass platforms
	List<Lane> laneList = new ArrayList<Lane>();

	// Player Sprite
	Image playerImage = new Image(elkRight);

	// List for enemy instances on the grass platform
	List<Enemy> enemyList = new ArrayList<Enemy>();

	// time for spawning an enemy
	long enemySpawnTimer = 0;

	FreeTypeFontGenerator generator;
	FreeTypeFontGenerator.FreeTypeFontParameter parameter;

	BitmapFont font30;
	BitmapFont font40;
	String distanceString = "Distance: ";
	String bananaString = "Bananas: ";
	Label distanceLabel;
	long startTimer = 0;
	Image distanceTranspBlock = new Image(black);
	Image fullscreenBlackout = new Image(black);
	List<Image> trippingfaces = new ArrayList<Image>();
	Rectangle playerRect;
	float currentDistance = 10;
	boolean gameRunning = true;
	private boolean showTutorial;

	public GameScreen(Stampede game) {
		this.game = game;
		generator = new FreeTypeFontGenerator(
				Gdx.files.internal("fonts/hvdposter.ttf"));
		parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// generateFont reads parameter.size at call time, so the size is changed between calls.
		// The generator is disposed only after both fonts exist.
		parameter.size = 30;
		font30 = generator.generateFont(parameter);
		parameter.size = 40;
		font40 = generator.generateFont(parameter);
		generator.dispose();
		// Launch with portrait (taller than it is wide) resolution
		stage = new Stage(new StretchViewport(480, 800));
		camera = stage.getCamera();

		// Initialize distance label (distance in meters from the start)
		distanceLabel = new Label(distanceString, new Label.LabelStyle(font30,
				Color.WHITE));
		stage.addActor(distanceTranspBlock);
		// Starts above the 800-high view; render repositions this block and the label relative to
		// the camera each frame.
		distanceTranspBlock.setPosition(0, 950);
		distanceTranspBlock.setSize(200, 50);
		distanceTranspBlock.getColor().a = 0.6f;
		stage.addActor(distanceLabel);
		distanceLabel.setPosition(14, 1000);

		// Blackout screen to fadein/out on death
		fullscreenBlackout.setSize(480, 800);
		// Fully transparent until gameEnd adds it to the stage and fades it in.
		fullscreenBlackout.getColor().a = 0;

		// Player sprite
		playerImage.setSize(54, 47);
		playerImage.setColor(0.7f, 0.7f, 0.7f, 1f);
		stage.addActor(playerImage);
		// Only x and y are updated later, so resizing playerImage also needs this rect resized.
		playerRect = new Rectangle(playerImage.getX(), playerImage.getY(),
				playerImage.getWidth(), playerImage.getHeight());

		// The transparent image for touch/drag events on the whole screen
		touchImage.setSize(480, 800);
		touchImage.setPosition(0, 0);
		stage.addActor(touchImage);

		// Create the initial grass lanes before running
		for (int i = 0; i < 5; i++) {
			createLane(true);
		}
		for (int i = 0; i < 10; i++) {
			createLane(false);
		}

		touchImage.addListener(new DragListener() {
			@Override
			public void dragStart(InputEvent event, float x, float y, int pointer) {
				if (gameRunning == true) {
					// Raw screen coordinates are unprojected through the scrolling camera to get
					// world positions.
					unprojectVector.x = Gdx.input.getX();
					unprojectVector.y = Gdx.input.getY();
					stage.getCamera().unproject(unprojectVector);
					dragX = unprojectVector.x;
					dragY = unprojectVector.y;
				}
			}

			@Override
			public void dragStop(InputEvent event, float x, float y, int pointer) {
				if (gameRunning == true) {
					unprojectVector.x = Gdx.input.getX();
					unprojectVector.y = Gdx.input.getY();
					stage.getCamera().unproject(unprojectVector);
					float xDisplacement = unprojectVector.x - dragX;
					float yDisplacement = unprojectVector.y - dragY;

					// Only a mostly vertical downward swipe drops the player one lane, which also
					// lowers the distance.
					if (Math.abs(yDisplacement) > Math.abs(xDisplacement)
							&& unprojectVector.y < dragY) {
						playerImage.addAction(Actions.moveBy(0, -100, 0.5f));
						playerLane--;
					}

					// Every swipe sets the facing from the horizontal sign; zero counts as left.
					if (xDisplacement > 0) {
						playerMovingRight = true;
						playerImage.setDrawable(elkRight);
					} else {
						playerMovingRight = false;
						playerImage.setDrawable(elkLeft);
					}
					// A swipe also triggers clicked(); this flag makes that click be consumed
					// instead of causing a jump.
					dragged = true;
				}
			}
		});

		touchImage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (gameRunning == true) {
					if (dragged == false) {
						unprojectVector.x = Gdx.input.getX();
						unprojectVector.y = Gdx.input.getY();
						// The first tap starts the steady camera scroll.
						startedMoving = true;
						Stampede.jump.play();

						camera.unproject(unprojectVector);
						playerImage.addAction(Actions.moveBy(0, 100, 0.5f));
						playerLane++;
						// Face toward the tap side of the sprite centre; a tap exactly on the
						// centre keeps the current direction.
						if (unprojectVector.x < playerImage.getX() + playerImage.getWidth()/2) {
							playerMovingRight = false;
							playerImage.setDrawable(elkLeft);
						} else if (unprojectVector.x > playerImage.getX() + playerImage.getWidth()/2) {
							playerMovingRight = true;
							playerImage.setDrawable(elkRight);
						}
					} else if (dragged == true) {
						dragged = false;
					}
				}
			}
		});

		// The tutorial shows unless the stored "tutorial" preference is false.
		showTutorial = Stampede.prefs.getBoolean("tutorial", true);
		if (showTutorial == true) {
			stage.addActor(tutorialBackground);
			tutorialBackground.getColor().a = 0.7f;
			tutorialBackground.setSize(400, 260);
			tutorialBackground.setPosition(40, 290);
			instructionsLabel = new Label(
					"Tap left to jump left.\n\nTap right to jump right.\n\nSwipe left or right \nto change direction.\n\n",
					new Label.LabelStyle(font30, Color.WHITE));
			stage.addActor(instructionsTable);
			instructionsTable.setPosition(40, 40);
			instructionsTable.setSize(400, 720);
			instructionsTable.add(instructionsLabel);
		}

	}

	public void createLane(boolean safePlatform) {
		int randomBranch = MathUtils.random(2);

		// randomly select a grass texture to represent the lane
		Image laneImage = null;
		if (randomBranch == 0) {
			laneImage = new Image(ground0);
		} else if (randomBranch == 1) {
			laneImage = new Image(ground1);
		} else if (randomBranch == 2) {
			laneImage = new Image(ground2);
		} else {
			laneImage = new Image(ground3);
		}

		laneImage.setColor(0.6f, 0.6f, 0.6f, 1);

		// The lane object, which may carry an enemy
		Lane lane = new Lane(this, laneImage, laneNumber, safePlatform);
		// Size the lane to the screen width
		laneImage.setSize(480, 100);
		// For example, lane 7 sits at y 700.
		laneImage.setY(laneNumber * 100);
		stage.addActor(laneImage);
		laneList.add(lane);

		laneNumber++;
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage); // Start taking input from the ui
		// Back is caught so render can return to SplashScreen instead of leaving the app.
		Gdx.input.setCatchBackKey(true);
		startTimer = TimeUtils.millis();
		Stampede.shareInterface.adsOff();
		
		Stampede.stampedeSound.setLooping(true);
		Stampede.stampedeSound.play();
	}

	@Override
	public void render(float delta) {
		// Render the background color (white)
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (Gdx.input.isKeyJustPressed(Keys.BACK)) {
			game.setScreen(new SplashScreen(game));
		}
		

		if (gameRunning == true) {
			for (int i = 0; i < laneList.size(); i++) {
				laneList.get(i).update();
				// Remove grass tile and enemy if the grass tile scrolls
				// off the bottom of the screen
				if (laneList.get(i).image.getY() < camera.position.y
						- camera.viewportHeight) {
					laneList.get(i).image.remove();
					if (laneList.get(i).hasEnemy == true) {
						laneList.get(i).thisEnemy.image.remove();
						// Removing the enemy from enemyList stops it being moved or collided.
						enemyList.remove(laneList.get(i).thisEnemy);
					}
					laneList.remove(i);
					i--;
					createLane(false);
				}
			}

			// Rotate the left and right facing sprites left or right
			if (playerImage.getRotation() > 10) {
				rotatingSpritesRight = false;
			}
			if (playerImage.getRotation() < -10) {
				rotatingSpritesRight = true;
			}

			// Smooth camera following player for the first grass lane
			if (playerImage.getY() + 200 > camera.position.y) {
				float translate = (playerImage.getY() + 200 - camera.position.y)
						* delta * 5;
				camera.translate(0, translate, 0);
				touchImage.moveBy(0, translate);
			}

			// Scroll the camera steadily once the player has started moving
			if (startedMoving == true) {
				// Constant 30 units/s scroll that forces the player to keep climbing.
				float translate = 30 * delta;
				camera.translate(0, translate, 0);
				touchImage.moveBy(0, translate);
			}

			// update distance based on the number of lanes you have jumped
			distanceString = "Distance: " + playerLane + "m";
			distanceLabel.setText(distanceString);
			// +350 from the camera centre keeps the HUD near the top of the 800-high view.
			distanceLabel.setY(camera.position.y + 350);
			distanceTranspBlock.setY(camera.position.y + 340);

			// move the player image horizontally at playerSpeed per second
			if (playerMovingRight == true) {
				playerImage.moveBy(playerSpeed * delta, 0);
			} else {
				playerImage.moveBy(-playerSpeed * delta, 0);
			}
			// Update player rectangle for collision system
			playerRect.x = playerImage.getX();
			playerRect.y = playerImage.getY();

			// Multiplier on enemy speed and all rotation, fixed at 1 here.
			float speedMultiplier = 1;

			// rotate the player image with respect to the movement state
			if (rotatingSpritesRight == true) {
				playerImage.rotateBy(50 * delta * speedMultiplier);
			} else {
				playerImage.rotateBy(-50 * delta * speedMultiplier);
			}

			for (int i = 0; i < enemyList.size(); i++) {
				 enemyList.get(i).update();
				enemyList.get(i).image.getColor().a = 1;

				if (enemyList.get(i).movingRight == true) {
					enemyList.get(i).image.moveBy(enemySpeed * delta
							* speedMultiplier, 0);
					if (rotatingSpritesRight == true) {
						enemyList.get(i).image.rotateBy(50 * delta
								* speedMultiplier);
					} else {
						enemyList.get(i).image.rotateBy(-50 * delta
								* speedMultiplier);
					}
				} else {
					enemyList.get(i).image.moveBy(
							-enemySpeed * delta * speedMultiplier, 0);
					if (rotatingSpritesRight == true) {
						enemyList.get(i).image.rotateBy(50 * delta
								* speedMultiplier);
					} else {
						enemyList.get(i).image.rotateBy(-50 * delta
								* speedMultiplier);
					}
				}

				// mark enemies that left the screen for respawn
				float x = enemyList.get(i).image.getX();
				// Flagged only when fully past the left edge or beyond x 480; Lane.update then
				// wraps it.
				if (enemyList.get(i).image.getWidth() + x < 0) {
					enemyList.get(i).readyToRespawn = true;
				} else if (enemyList.get(i).image.getX() > 480) {
					enemyList.get(i).readyToRespawn = true;
				}

				// Update enemy rectangle for collision system
				enemyList.get(i).rect.x = enemyList.get(i).image.getX();
				enemyList.get(i).rect.y = enemyList.get(i).image.getY();

				// Collision
				if (enemyList.get(i).rect.overlaps(playerRect)) {
					playerImage.addAction(Actions.fadeOut(0.3f));
					gameRunning = false;
					if (enemyList.get(i).enemytype == 0) {
						Stampede.tigerroar.play();
					} else if (enemyList.get(i).enemytype == 1) {
						Stampede.elephantscream.play();
					}
					gameEnd();
				}

			}
			// The player is clamped to the 0–480 width; only enemies wrap.
			if (playerImage.getX() < 0) {
				playerImage.setX(0);
			} else if (playerImage.getX() + playerImage.getWidth() > 480) {
				playerImage.setX(480 - playerImage.getWidth());
			}
			
			// Death once the player is fully below the bottom of the view (camera y − 400).
			if(playerImage.getY() < (camera.position.y - 400) - playerImage.getHeight()){
				gameRunning = false;
				gameEnd();
			}

			// Display stuff in correct order
			playerImage.setZIndex(9979);
			distanceTranspBlock.setZIndex(9980);
			distanceLabel.setZIndex(9983);
			touchImage.setZIndex(9984);
		} else if (gameEndDelay < TimeUtils.millis()) {
			GameData gameData = new GameData(playerLane);
			game.setScreen(new ScoreScreen(game, gameData));
		}

		// act also runs during the end sequence so the fade actions keep playing.
		stage.act();
		stage.draw();

	} // end render method


	public void gameEnd() {
		stage.addActor(fullscreenBlackout);
		// Aligned to the bottom of the current view. It fades in over 2 s while the stage fades
		// out over 1 s, and the screen switches after 1 s.
		fullscreenBlackout.setY(camera.position.y - 400);
		fullscreenBlackout.addAction(Actions.fadeIn(2f));
		stage.addAction(Actions.fadeOut(1f));
		gameEndDelay = TimeUtils.millis() + 1000;

	}

	@Override
	public void resize(int width, int height) {
		// StretchViewport stretches the fixed 480x800 world to any window size.
		stage.getViewport().update(width, height);
	}

	@Override
	public void hide() {
		// Every switch builds a new screen, so this one is freed once the current frame is done.
		Gdx.app.postRunnable(this::dispose);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		// smokeTexture is static and shared by every run, so it stays loaded.
		for (Texture texture : new Texture[] { elephantright, elephantleft, white, tigerleft,
				tigerright, rhinoleft, rhinoright, black, ground0, ground1, ground2, ground3,
				elkRight.getSprite().getTexture(), elkLeft.getSprite().getTexture() }) {
			texture.dispose();
		}
		font30.dispose();
		font40.dispose();
		stage.dispose();
	}

}

/*
 * Models one grass strip at y = laneNumber * 100. On construction it decides whether the lane will
 * carry an enemy. GameScreen calls update every frame. The first update on a carrying lane spawns
 * a random tiger, elephant or rhino at a random x and direction, and adds it to the stage and
 * enemyList. Later updates wrap that enemy back to the far edge once it is flagged readyToRespawn.
 */
package com.solvevel.stampede;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Lane {
	Image image;
	boolean hasEnemy = false;

	/**
	 * Fixed at construction, while hasEnemy becomes true after the spawn, so each lane spawns at
	 * most once.
	 */
	boolean carriesEnemy = false;
	// Reference to the screen class
	GameScreen screen;

	float width, height;

	long spawnTimer = 0;

	// Current lane number
	int laneNumber;
	// what enemy is on the lane?
	int enemytype, lanetype;

	// Enemy associated with this lane
	Enemy thisEnemy;

	// Lane instantiation
	public Lane(GameScreen screen, Image image, int laneNumber, boolean safePlatform) {
		this.screen = screen;
		this.image = image;
		this.image.getColor().a = 0.85f;
		this.laneNumber = laneNumber;

		// random(5) returns 0 to 5 inclusive, so one unsafe lane in six stays empty.
		if (MathUtils.random(5) == 0 || safePlatform == true) {
			carriesEnemy = false;
		} else {
			carriesEnemy = true;
		}

	}

	public void update() {

		if (carriesEnemy == true) {

			if (hasEnemy == false) {

				// true means a right-facing texture and rightward movement.
				boolean movingRight = MathUtils.randomBoolean();

				Image imageenemy;
				if (movingRight == true) {
					int random2 = MathUtils.random(2);

					if (random2 == 0) {
						imageenemy = new Image(screen.tigerright);
						imageenemy.setSize(80, 40);
						// On collision, GameScreen plays a sound only for types 0 and 1.
						enemytype = 0;
						width = 80;
						height = 40;
					} else if (random2 == 1) {
						imageenemy = new Image(screen.elephantright);
						imageenemy.setSize(120, 84);
						enemytype = 1;
						width = 120;
						height = 84;
					} else {
						imageenemy = new Image(screen.rhinoright);
						imageenemy.setSize(120, 60);
						enemytype = 2;
						width = 120;
						height = 60;
					}
				} else {
					int random2 = MathUtils.random(2);

					if (random2 == 0) {
						imageenemy = new Image(screen.tigerleft);
						imageenemy.setSize(80, 40);
						enemytype = 0;
						width = 80;
						height = 40;
					} else if (random2 == 1) {
						imageenemy = new Image(screen.elephantleft);
						imageenemy.setSize(120, 84);
						enemytype = 1;
						width = 120;
						height = 84;
					} else {
						imageenemy = new Image(screen.rhinoleft);
						imageenemy.setSize(120, 60);
						enemytype = 2;
						width = 120;
						height = 60;
					}
				}

				// x ranges from 0 to 480 inclusive.
				imageenemy.setPosition(MathUtils.random(480), laneNumber *100);				
				screen.stage.addActor(imageenemy);

				Enemy enemyObj = new Enemy(imageenemy, movingRight, this,
						screen, enemytype, width,
						height);
				screen.enemyList.add(enemyObj);
				hasEnemy = true;
				thisEnemy = enemyObj;
			}

			if (hasEnemy == true) {
				if (thisEnemy.readyToRespawn == true) {
					thisEnemy.readyToRespawn = false;

					// A right-mover re-enters at x = -width, and a left-mover at x = 480.
					if (thisEnemy.movingRight == true) {
						thisEnemy.image
								.setX(0 - thisEnemy.image.getWidth());
					} else {
						thisEnemy.image.setX(480);
					}
				}
			}
		}
	}
}

/*
 * Tracks one enemy's sprite, direction, lane, collision rectangle and smoke trail. GameScreen
 * moves the image, copies its position into rect each frame and calls update. At most every 100
 * ms, update adds a smoke puff at the trailing edge and fades the older puffs, dropping them once
 * faint.
 */
package com.solvevel.stampede;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class Enemy {

	int enemytype;
	boolean readyToRespawn = false;

	Image image;
	boolean movingRight;
	Lane lane;
	GameScreen screen;
	Rectangle rect;

	long smokeTimer = 0;
	List<Smoke> smokeList = new ArrayList<Smoke>();

	public Enemy(Image image, boolean movingRight, Lane lane, GameScreen screen, int enemytype,
			float enemywidth, float enemyheight) {
		this.enemytype = enemytype;
		this.screen = screen;
		this.image = image;
		this.movingRight = movingRight;
		this.lane = lane;

		this.rect = new Rectangle(image.getX(), image.getY(), enemywidth, enemyheight);

	}

	public void update() {
		// smokeTimer starts at 0, so the first update emits smoke at once.
		if (smokeTimer < TimeUtils.millis()) {
			createSmoke();
			sortOutSmokeList();
			smokeTimer = TimeUtils.millis() + 100;
		}
	}

	public void createSmoke() {
		Smoke smoke = null;
		// A left-moving enemy trails smoke from its right edge.
		if (movingRight == false) {
			smoke = new Smoke(GameScreen.smokeTexture, image.getX()
					+ image.getWidth(), image.getY());
		} else if (movingRight == true) {
			smoke = new Smoke(GameScreen.smokeTexture, image.getX(), image.getY());
		}

		screen.stage.addActor(smoke.image);
		smokeList.add(smoke);
	}

	public void sortOutSmokeList() {
		for (int i = 0; i < smokeList.size(); i++) {
			smokeList.get(i).decrementAlpha();
			if (smokeList.get(i).currentAlpha < 0.1f) {
				smokeList.get(i).image.remove();
				// Stepping i back stops the element shifted into slot i from being skipped.
				smokeList.remove(i);
				i--;
			}
		}
	}

}

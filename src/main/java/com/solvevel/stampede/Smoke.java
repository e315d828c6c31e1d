package com.solvevel.stampede;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A puff of smoke that fades out step by step.
 */

public class Smoke {
    float currentAlpha = 1f;
    Image image;

    public Smoke(Texture reference, float xpos, float ypos) {
        image = new Image(reference);
        image.setPosition(xpos, ypos);
    }


    /**
     * Each call lowers opacity by 0.1, so ten calls bring it near zero. Nothing stops it at zero.
     */
    public void decrementAlpha() {
        currentAlpha -= 0.1f;
        image.getColor().a = currentAlpha;
    }

}

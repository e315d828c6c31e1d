package com.solvevel.stampede.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.solvevel.stampede.Stampede;

/**
 * Desktop start: a 480x800 window on the game, with the services stand-in from stubs/.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Stampede");
        config.setWindowedMode(480, 800);
        DesktopServices services = new DesktopServices();
        new Lwjgl3Application(new Stampede(services, services), config);
    }
}

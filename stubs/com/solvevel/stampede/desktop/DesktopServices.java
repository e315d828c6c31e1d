// Stand-in, not the real services: Google Play Games (sign-in, achievements, leaderboard), the
// store's rating page, sharing and ads don't exist on the desktop. Each call is only logged;
// submitted scores are kept in memory so the Leaderboard entry can list them.
package com.solvevel.stampede.desktop;

import com.badlogic.gdx.Gdx;
import com.solvevel.stampede.IGoogleServices;
import com.solvevel.stampede.ShareInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DesktopServices implements IGoogleServices, ShareInterface {
    private static final String TAG = "DesktopServices";
    private boolean signedIn = false;
    private final List<Long> scores = new ArrayList<Long>();

    @Override
    public void signIn() {
        Gdx.app.log(TAG, "signIn");
        signedIn = true;
    }

    @Override
    public void signOut() {
        Gdx.app.log(TAG, "signOut");
        signedIn = false;
    }

    @Override
    public boolean isSignedIn() {
        Gdx.app.log(TAG, "isSignedIn: " + signedIn);
        return signedIn;
    }

    @Override
    public void showAchievements() {
        Gdx.app.log(TAG, "showAchievements");
    }

    @Override
    public void showScores() {
        // Unlike a Play Games leaderboard, which keeps each player's best score across sessions,
        // this lists every score submitted in this run, duplicates included, highest first.
        List<Long> best = new ArrayList<Long>(scores);
        best.sort(Collections.reverseOrder());
        Gdx.app.log(TAG, "showScores: " + best);
    }

    @Override
    public void unlockAchievement(int id) {
        Gdx.app.log(TAG, "unlockAchievement " + id);
    }

    @Override
    public void submitScore(long score) {
        Gdx.app.log(TAG, "submitScore " + score);
        scores.add(score);
    }

    @Override
    public void rateGame() {
        Gdx.app.log(TAG, "rateGame");
    }

    @Override
    public void rate() {
        Gdx.app.log(TAG, "rate");
    }

    @Override
    public void share(int distance) {
        Gdx.app.log(TAG, "share " + distance);
    }

    @Override
    public void adsOn() {
        Gdx.app.log(TAG, "adsOn");
    }

    @Override
    public void adsOff() {
        Gdx.app.log(TAG, "adsOff");
    }

    @Override
    public void showOrLoadInterstital() {
        Gdx.app.log(TAG, "showOrLoadInterstital");
    }

    @Override
    public void adsOn(boolean show) {
        Gdx.app.log(TAG, "adsOn " + show);
    }
}

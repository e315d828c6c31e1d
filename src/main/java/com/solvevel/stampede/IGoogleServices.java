/*
 * Declares sign-in, achievements, leaderboard score submission and game rating as operations for a
 * platform class to implement.
 */
package com.solvevel.stampede;

public interface IGoogleServices {
	public abstract void signIn();

	public abstract void signOut();

	public abstract boolean isSignedIn();

	public abstract void showAchievements();

	public abstract void showScores();

	public abstract void unlockAchievement(int id);

	public abstract void submitScore(long score);

	public abstract void rateGame();

}// <end interface IGoogleServices>

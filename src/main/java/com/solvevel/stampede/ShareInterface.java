/*
 * Platform hooks the game calls to rate, share a distance, and turn ads on or off.
 */
package com.solvevel.stampede;

public interface ShareInterface {
    public void rate();

    public void share(int distance);

    public void adsOn();

    public void adsOff();

    public void showOrLoadInterstital();

    //advertising interface
    public void adsOn(boolean show);
}

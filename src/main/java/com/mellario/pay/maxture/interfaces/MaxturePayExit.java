package com.mellario.pay.maxture.interfaces;

/**
 * The pay plugin calls gameExit once the player has chosen to leave the game.
 */
public interface MaxturePayExit {

	void gameExit();
}

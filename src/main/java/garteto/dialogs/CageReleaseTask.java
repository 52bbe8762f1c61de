/*
 * Moves the bird whose id is owner.owner.cageId from the cage on screen into the user-data cage
 * with externCage's userCageId, then reports the new counts. The actor's Parrot is added to the
 * target cage and removed from both the screen and the current cage's parrot list. Counts are
 * taken after the move, so every event carries post-move totals. Nothing happens if no actor has
 * that id.
 */
package garteto.dialogs;

import garteto.ui.AnimalActor;
import garteto.game.ShopManager2;
import garteto.game.UserData;
import garteto.model.Cage;
import garteto.model.Parrot;
import garteto.cage.CageScreen;

class CageReleaseTask implements Runnable {

	final NeighborCallback owner;
	private final Cage externCage;

    CageReleaseTask(NeighborCallback owner, Cage usercage) {
        this.owner = owner;
        externCage = usercage;
    }

    public void run() {
        AnimalActor actor = CageScreen.instance.findBirdById(owner.owner.cageId);
        if (null != actor) {
            Parrot parrot = actor.characterInfo;
            // species and parrotId must be numeric strings, or parseInt throws before anything is
            // moved.
            int parrotSpecies = Integer.parseInt(parrot.species);
            int parrotType = Integer.parseInt(parrot.parrotId);
            // findCage's result is used without a null check, so the target cage must already be
            // in user data.
            Cage cage2 = UserData.getInstance().data.findCage(externCage.userCageId);
            cage2.addParrot(actor.characterInfo);
            CageScreen.instance.removeCageBird(actor);
            CageScreen.instance.cage.parrots.remove(actor.characterInfo);

            int targetLevelCount = cage2.countParrotsByLevel(parrotSpecies);
            int currentLevelCount = CageScreen.instance.cage.countParrotsByLevel(parrotSpecies);
            // birds update
            ShopManager2.getInstance().sendEvent(10, currentLevelCount, parrotSpecies, CageScreen.instance.cage.index + 1, null);
            ShopManager2.getInstance().sendEvent(10, targetLevelCount, parrotSpecies, cage2.index + 1, null);

            // types update
            targetLevelCount = cage2.countParrotsOfType(parrot.parrotId);
            currentLevelCount = CageScreen.instance.cage.countParrotsOfType(parrot.parrotId);
            ShopManager2.getInstance().sendEvent(1, currentLevelCount, parrotType, CageScreen.instance.cage.index + 1, null);
            ShopManager2.getInstance().sendEvent(1, targetLevelCount, parrotType, cage2.index + 1, null);
        }
    }
	
}

/*
 * Runs a single in-game panel that appears over a bird or an egg on the cage screen. The
 * constructor builds two actor groups from CageScreen's atlas and fonts. The egg group holds a
 * hatch timer. The bird group holds hunger and happiness bars, a portrait, a name, an adulthood
 * countdown and breed, sell, switch and rename buttons. showBird picks a group, fills it, places
 * it beside the actor, scales it in and records the bird id. hideDialog removes the group and can
 * resume the bird, and onClick posts UI-thread tasks for toasts and Android dialogs or starts
 * breeding.
 */
package garteto.dialogs;

import android.os.Bundle;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.actions.ScaleTo;
import garteto.ui.AnimalActor;
import garteto.ui.BirdActor;
import garteto.ui.MenuPanel;
import garteto.cage.CageScreen;
import garteto.game.SoundUtil;
import garteto.game.UserData;
import garteto.interpolators.Smooth;
import garteto.model.Parrot;
import garteto.scene.Group;
import garteto.gamescreen.BreedScreen;
import garteto.gamescreen.GameScreen;
import garteto.widget.ButtonClickListener;
import garteto.scene.SceneActor;
import garteto.widget.SkipButton;
import garteto.scene.LabelActor;
import garteto.util.AppConfig;
import garteto.util.SpriteLayout;

public class BirdDialog implements ButtonClickListener {
    /**
     * Fonts and the atlas come from CageScreen.instance, so the first getInstance call must come
     * after that screen exists. lastStage starts at 1, so showBird redoes the layout only when the
     * mode differs from the one last laid out.
     */
    private BirdDialog() {
        this.pending = false;
        this.dialogShown = false;
        this.fadeFrames = 30;
        this.lastStage = 1;
        this.eggGroup = new Group("");
        this.birdGroup = new Group("");
        com.badlogic.gdx.graphics.g2d.BitmapFont impressFont = CageScreen.instance.impressFont;
        com.badlogic.gdx.graphics.g2d.BitmapFont cooperFont = CageScreen.instance.cooperFont;
        this.atlas = CageScreen.instance.atlas;
        this.dialogueBack = new SceneActor("", this.atlas.findRegion("dialogueback"));
        this.boySprite = this.atlas.findRegion("boy");
        this.girlSprite = this.atlas.findRegion("girl");
        this.hungerBack = new SceneActor("hungerBack", this.atlas.findRegion("hungerBgDialog"));
        this.hungerBar = new SceneActor("happyBar", this.atlas.findRegion("hungerBarDialog"));
        // With originX at 0, the bar scales from its left edge, so setHunger shrinks it toward the
        // left.
        this.hungerBar.originX = 0f;
        this.happyBack = new SceneActor("happyBack", this.atlas.findRegion("happyBgDialog"));
        this.happyBar = new SceneActor("happyBar", this.atlas.findRegion("happyBarDialog"));
        this.happyBar.originX = 0f;
        this.breedButton = new SkipButton("", this.atlas.findRegion("breedBtn"), this.atlas.findRegion("breedBtnPressed"));
        this.breedButton.clickListener = this;
        this.sellButton = new SkipButton("", this.atlas.findRegion("sellBtn"), this.atlas.findRegion("sellBtnPressed"));
        this.sellButton.clickListener = this;
        this.switchButton = new SkipButton("", this.atlas.findRegion("switchBtn"), this.atlas.findRegion("switchBtnPressed"));
        this.switchButton.clickListener = this;
        this.renameButton = new SkipButton("", this.atlas.findRegion("renameBtn"), this.atlas.findRegion("renameBtnPressed"));
        this.renameButton.clickListener = this;
        this.nameLabel = new LabelActor("", cooperFont, "LongName");
        // The placeholder text is replaced by updateAdultCountdown. The label's width is tied to
        // the background's width.
        this.adultTimer = new FontLabel(this, "", impressFont, "3h 33m till\nadulthood", this.dialogueBack.width);
        this.girlImage = new SceneActor("", this.atlas.findRegion("girl"));
        this.nameHint = new SceneActor("", this.atlas.findRegion("nameHint"));
        this.leftArrow = new SceneActor("", this.atlas.findRegion("leftArrow"));
        this.rightArrow = new SceneActor("", this.atlas.findRegion("rightArrow"));
        this.birdGroup.addActor(this.dialogueBack);
        this.birdGroup.addActor(this.hungerBack);
        this.birdGroup.addActor(this.hungerBar);
        this.birdGroup.addActor(this.happyBack);
        this.birdGroup.addActor(this.happyBar);
        this.birdGroup.addActor(this.girlImage);
        this.birdGroup.addActor(this.renameButton);
        this.birdGroup.addActor(this.nameLabel);
        this.birdGroup.addActor(this.sellButton);
        this.birdGroup.addActor(this.breedButton);
        this.birdGroup.addActor(this.switchButton);
        this.birdGroup.addActor(this.adultTimer);
        this.birdGroup.addActor(this.leftArrow);
        this.birdGroup.addActor(this.rightArrow);
        this.eggDialogue = new SceneActor("", this.atlas.findRegion("eggDialogue"));
        this.hatchTimer = new LabelActor("", impressFont, "hatchtime");
        // Centres the hatch timer inside the egg background. showBird centres it again after each
        // new text, because the text changes the label's width.
        this.hatchTimer.x = (this.eggDialogue.width - this.hatchTimer.width) * 0.5f;
        this.hatchTimer.y = (this.eggDialogue.height - this.hatchTimer.height) * 0.5f;
        this.eggGroup.addActor(this.eggDialogue);
        this.eggGroup.addActor(this.hatchTimer);
        this.eggGroup.originX = this.eggDialogue.width * 0.5f;
        this.eggDialogue.originY = this.eggDialogue.height * 0.5f;
        // The first layout uses the left-arrow variant.
        this.refreshLayout(false);
    }

    /**
     * The instance is created on the first call and kept until reset clears it.
     */
    public static BirdDialog getInstance() {
        if(BirdDialog.instance == null) {
            BirdDialog.instance = new BirdDialog();
        }

        return BirdDialog.instance;
    }

    /**
     * Places a label using the region's trim data. x is the region's offsetX plus the extra
     * offset. y converts the top-based offsetY into a bottom-based coordinate: originalHeight
     * minus offsetY minus packedHeight. For example, 400, 50 and 30 give y = 320.
     */
    public void positionLabel(FontLabel label, com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region, float offsetX) {
        label.x = region.offsetX + offsetX;
        label.y = region.originalHeight - region.offsetY - region.packedHeight;
    }

    /**
     * Positions each bird-group actor from its atlas region. In mode 2, diff is the friend
     * background's height minus the normal one, for example 260 − 200 = 60, and the offset helpers
     * shift actors by that amount. In other modes diff stays 0. rightSide picks which arrow is
     * visible.
     */
    public void refreshLayout(boolean rightSide) {
        float diff = 0f;
        if(AppConfig.mode == 2) {
            diff = this.atlas.findRegion("dialoguebackFriend").packedHeight - this.atlas.findRegion("dialogueback").packedHeight;
        }

        SpriteLayout.positionBarOffset(this.hungerBack, this.atlas.findRegion("hungerBgDialog"), 0f, diff);
        SpriteLayout.positionBarOffset(this.hungerBar, this.atlas.findRegion("hungerBarDialog"), 0f, diff);
        SpriteLayout.positionBarOffset(this.happyBack, this.atlas.findRegion("happyBgDialog"), 0f, diff);
        SpriteLayout.positionBarOffset(this.happyBar, this.atlas.findRegion("happyBarDialog"), 0f, diff);
        SpriteLayout.positionLabel(this.breedButton, this.atlas.findRegion("breedBtn"), 0f);
        SpriteLayout.positionLabel(this.renameButton, this.atlas.findRegion("renameBtn"), 0f);
        SpriteLayout.positionLabel(this.sellButton, this.atlas.findRegion("sellBtn"), 0f);
        SpriteLayout.positionBarOffset(this.girlImage, this.atlas.findRegion("girl"), 0f, diff);
        SpriteLayout.positionLabel(this.switchButton, this.atlas.findRegion("switchBtn"), 0f);
        SpriteLayout.positionCheckboxOffset(this.nameLabel, this.atlas.findRegion("nameHint"), 0f, diff);
        SpriteLayout.positionBarOffset(this.nameHint, this.atlas.findRegion("counterTextHint"), 0f, diff);
        this.positionLabel(this.adultTimer, this.atlas.findRegion("counterTextHint"), 0f);
        // Mode 1 uses the normal background with no offset. Every other mode uses the friend
        // background shifted by diff.
        if(AppConfig.mode == 1) {
            SpriteLayout.positionBar(this.dialogueBack, this.atlas.findRegion("dialogueback"), 0f);
        }
        else {
            SpriteLayout.positionBarOffset(this.dialogueBack, this.atlas.findRegion("dialoguebackFriend"), 0f, diff);
        }

        SpriteLayout.positionBarOffset(this.leftArrow, this.atlas.findRegion("leftArrow"), 0f, diff);
        SpriteLayout.positionBarOffset(this.rightArrow, this.atlas.findRegion("rightArrow"), 0f, diff);
        // Only alpha changes here, so both arrows always stay in the group.
        if(!rightSide) {
            this.leftArrow.color.a = 1f;
            this.rightArrow.color.a = 0f;
        }
        else {
            this.leftArrow.color.a = 0f;
            this.rightArrow.color.a = 1f;
        }
    }

    public void showBird(AnimalActor bird) {
        // Tapping the same bird again closes its panel, resuming the bird unless a tap outside
        // the panel already did, and clears the id, so the next tap shows it again. Comparing ids
        // with equals fails with a NullPointerException if the bird's id is null.
        if(bird.characterInfo.userParrotId.equals(this.birdId)) {
            this.hideDialog(this.dialogShown);
            this.birdId = null;
        }
        else {
            // A MenuPanel gets the egg panel, centred above the actor. The hatch text converts age
            // to minutes and adds one: age 150 gives 150/60 + 1 = 3, shown as "About:3m".
            if((bird instanceof MenuPanel)) {
                this.currentGroup = this.eggGroup;
                this.hatchTimer.setText("About:" + (bird.characterInfo.age / 60 + 1) + "m");
                this.currentGroup.x = bird.getRenderX() + bird.getFrameWidth() * 0.5f - this.eggDialogue.width * 0.5f;
                this.currentGroup.y = bird.getRenderY() + bird.getFrameHeight();
                this.hatchTimer.x = (this.eggDialogue.width - this.hatchTimer.width) * 0.5f;
                // The extra 10 lifts the text 5 units above the exact vertical centre.
                this.hatchTimer.y = (this.eggDialogue.height + 10 - this.hatchTimer.height) * 0.5f;
            }
            else {
                this.currentGroup = this.birdGroup;
                // Any actor that is not a MenuPanel is cast to BirdActor here and in the next
                // call.
                this.updateBirdSprite(((BirdActor) bird));
                this.updateAdultCountdown(((BirdActor) bird));
                // Each bar's horizontal scale is set to the current value divided by maxValue.
                this.setHappiness(bird.characterInfo.happiness / bird.characterInfo.maxValue);
                this.setHunger(bird.characterInfo.hunger / bird.characterInfo.maxValue);
                this.updateDialogueBack();
                // The layout is redone only when the mode has changed since the last layout,
                // because mode 2 shifts actors by diff.
                if(this.lastStage != AppConfig.mode) {
                    this.refreshLayout(false);
                    this.lastStage = AppConfig.mode;
                }

                this.nameLabel.setText(bird.characterInfo.name);
                // A bird in the left half of the screen gets the panel 50 units to its right, with
                // the left arrow showing. Otherwise the panel goes to the bird's left, moved back
                // by the background width plus the arrow width.
                if(bird.getRenderX() < CageScreen.instance.getWidth() / 2f) {
                    this.currentGroup.x = bird.getRenderX() + 50f;
                    this.leftArrow.color.a = 1f;
                    this.rightArrow.color.a = 0f;
                }
                else {
                    this.leftArrow.color.a = 0f;
                    this.rightArrow.color.a = 1f;
                    this.currentGroup.x = bird.getRenderX() - this.dialogueBack.width - this.leftArrow.width;
                }

                this.currentGroup.y = bird.getRenderY();
                DebugLog.log("height: " + this.dialogueBack.height);
                // Keeps the panel's top edge inside the screen height.
                if(this.currentGroup.y + this.dialogueBack.height > CageScreen.instance.getHeight()) {
                    this.currentGroup.y = CageScreen.instance.getHeight() - this.dialogueBack.height;
                }

                // The bird stays stopped while its panel is open. hideDialog(true) plays it again.
                bird.stop();
            }

            // The panel starts at half scale and grows to full scale over 0.2 s with smooth
            // easing. It is added to the screen only when not already attached, so reopening never
            // adds it twice.
            this.currentGroup.scaleX = 0.5f;
            this.currentGroup.scaleY = 0.5f;
            this.currentGroup.addAction(ScaleTo.obtain(1f, 1f, 0.2f).setInterpolator(Smooth.obtain()));
            if(this.currentGroup.parent == null) {
                CageScreen.instance.addActor(this.currentGroup);
            }

            this.birdId = bird.characterInfo.userParrotId;
            this.dialogShown = true;
            // currentGroup has already been chosen at this point, which lets onStageChanged pick
            // the buttons for the right group.
            this.onStageChanged(AppConfig.mode, bird.characterInfo);
        }
    }

    /**
     * Swaps the background region for mode 1 or 2 and resizes the actor to that region, so
     * placement uses matching width and height. Any other mode keeps the current region.
     */
    private void updateDialogueBack() {
        if(AppConfig.mode == 1) {
            this.dialogueBack.region = this.atlas.findRegion("dialogueback");
        }
        else if(AppConfig.mode == 2) {
            this.dialogueBack.region = this.atlas.findRegion("dialoguebackFriend");
        }

        this.dialogueBack.width = this.dialogueBack.region.getRegionWidth();
        this.dialogueBack.height = this.dialogueBack.region.getRegionHeight();
    }

    /**
     * Hides the countdown for adults (stage 3) and in mode 2. For stage 2 it splits age into hours
     * and minutes: 12600 gives 3 h and 1800 s, so "3h 30m". Other stages leave the text and alpha
     * unchanged.
     */
    private void updateAdultCountdown(BirdActor bird) {
        if(bird.characterInfo.stage == 3 || AppConfig.mode == 2) {
            this.adultTimer.color.a = 0f;
        }
        else if(bird.characterInfo.stage == 2) {
            this.adultTimer.color.a = 1f;
            int mins = bird.characterInfo.age % 3600 / 60;
            int hours = bird.characterInfo.age / 3600;
            String minutes = Integer.toString(bird.characterInfo.age % 3600 / 60);
            String hours_str = Integer.toString(bird.characterInfo.age / 3600);
            // When one part is zero, the text shows only the other: "30m" or "3h". When both are
            // zero, it falls back to "About 1m".
            if(hours == 0 || mins == 0) {
                if(hours == 0 && mins != 0) {
                    this.adultTimer.text = String.valueOf(minutes) + "m till\nadulthood";
                }
                else if(mins == 0 && hours != 0) {
                    this.adultTimer.text = String.valueOf(hours_str) + "h" + " till\nadulthood";
                }
                else if(mins == 0 && hours == 0) {
                    this.adultTimer.text = "About 1m till\nadulthood";
                }
            }
            else {
                this.adultTimer.text = String.valueOf(hours_str) + "h " + minutes + "m till\nadulthood";
            }
        }
    }

    /**
     * Detaches the panel and marks it hidden. With destroy true, it looks up the stored id, plays
     * that bird again and sets a BirdActor's controller state to 2. birdId is left as it was, and
     * nothing happens before a panel has first been shown.
     */
    public void hideDialog(boolean destroy) {
        if(this.currentGroup != null) {
            if(this.currentGroup.parent != null) {
                this.currentGroup.remove();
            }

            this.dialogShown = false;
            // parent is cleared so that showBird's parent check adds the group again next time.
            this.currentGroup.parent = null;
            if(destroy) {
                DebugLog.log("userBirdId: " + this.birdId);
                AnimalActor bird = CageScreen.instance.findBirdById(this.birdId);
                if(bird != null) {
                    bird.play();
                    if((bird instanceof BirdActor)) {
                        ((BirdActor) bird).controller.setState(2);
                    }
                }
            }
        }
    }

    /**
     * Gender 1 shows the boy sprite and any other value shows the girl sprite. The actor is
     * resized to match the new region.
     */
    public void updateBirdSprite(BirdActor bird) {
        if(bird.characterInfo.gender == 1) {
            this.girlImage.region.setRegion(this.boySprite);
            this.girlImage.width = this.boySprite.getRegionWidth();
            this.girlImage.height = this.boySprite.getRegionHeight();
        }
        else {
            this.girlImage.region.setRegion(this.girlSprite);
            this.girlImage.width = this.girlSprite.getRegionWidth();
            this.girlImage.height = this.girlSprite.getRegionHeight();
        }
    }

    /**
     * Animates over 0.2 s to the given horizontal scale: 1 is a full bar and 0 an empty one.
     */
    public void setHappiness(float value) {
        this.happyBar.addAction(ScaleTo.obtain(value, 1f, 0.2f));
    }

    public void setHunger(float value) {
        this.hungerBar.addAction(ScaleTo.obtain(value, 1f, 0.2f));
    }

    @Override
    public void onClick(SkipButton button) {
        // Every button press first plays the click sound.
        SoundUtil.resumeIfEnabled(GameScreen.instance.clickSound);
        if(button == this.switchButton) {
            // The switch task is posted before the panel closes, and hideDialog(true) resumes the
            // bird.
            BirdlandScene.getInstance().runOnUiThread(new ShowCageDialogTask(this));
            this.hideDialog(true);
        }
        else if(button == this.sellButton) {
            // Sell and rename close the panel without resuming the bird. They pass the stored id
            // under "user.bird.id" to a UI-thread task.
            this.hideDialog(false);
            Bundle args = new Bundle();
            args.putString("user.bird.id", this.birdId);
            BirdlandScene.getInstance().mainActivity.runOnUiThread(new SendStartBundleTask(this, args));
        }
        else if(button == this.renameButton) {
            this.hideDialog(false);
            Bundle args = new Bundle();
            args.putString("user.bird.id", this.birdId);
            BirdlandScene.getInstance().mainActivity.runOnUiThread(new SendStopBundleTask(this, args));
        }
        else if(button == this.breedButton) {
            // The panel is closed and the bird resumed first. The checks then run in order, and
            // each failure posts its own toast and returns: more than 50 parrots, exactly 50, the
            // bird in cooldown, no opposite-gender bird of the species, and no partner or a
            // non-adult bird.
            this.hideDialog(true);
            if(UserData.getInstance().getCurrentWorld().parrots.size() > 50) {
                BirdlandScene.getInstance().runOnUiThread(new ShowMaxCountToastTask(this));
                return;
            }

            if(UserData.getInstance().getCurrentWorld().parrots.size() == 50) {
                BirdlandScene.getInstance().runOnUiThread(new ShowLimitToastTask(this));
                return;
            }

            AnimalActor bird = CageScreen.instance.findBirdById(this.birdId);
            // findBirdById returns null if the bird is gone, and then there is nothing to breed.
            if(bird == null) {
                return;
            }

            if(!bird.characterInfo.canBreed) {
                BirdlandScene.getInstance().mainActivity.runOnUiThread(new ShowErrorToastTask(this));
                return;
            }

            // Gender 1 looks for a partner of gender 0. Any other gender looks for gender 1.
            int otherGender = 1;
            if(bird.characterInfo.gender == 1) {
                otherGender = 0;
            }

            if(!CageScreen.instance.hasBirdOfAge(otherGender, bird.characterInfo.species)) {
                BirdlandScene.getInstance().mainActivity.runOnUiThread(new ShowCageInfoToastTask(this, otherGender, bird));
                return;
            }

            AnimalActor partner = CageScreen.instance.findBirdOfAge(otherGender, bird.characterInfo.species);
            if(partner == null || bird.characterInfo.stage != 3) {
                BirdlandScene.getInstance().mainActivity.runOnUiThread(new ShowFailToastTask(this));
                return;
            }

            bird.characterInfo.canBreed = false;
            partner.characterInfo.canBreed = false;
            // Both birds get a cooldown of updateBreedTime seconds in milliseconds: 300 becomes
            // 300000.
            bird.characterInfo.remainBreedMs = UserData.getInstance().data.config.updateBreedTime * 1000;
            partner.characterInfo.remainBreedMs = UserData.getInstance().data.config.updateBreedTime * 1000;
            // In high quality, clones of both parrots and the cage theme are placed in
            // BreedScreen's shared pair and scene 3 opens. Otherwise the two birds are animated in
            // the cage, which requires both to be BirdActor.
            if(AppConfig.highQuality) {
                BreedScreen.parrotPair.parentA = bird.characterInfo.clone();
                BreedScreen.parrotPair.parentB = partner.characterInfo.clone();
                BreedScreen.parrotPair.status = CageScreen.instance.cage.theme;
                BirdlandScene.getInstance().switchScene(3);
                return;
            }

            CageScreen.instance.animateTwoBirds(((BirdActor) bird), ((BirdActor) partner));
        }
    }

    /**
     * The bird group keeps buttons only in mode 1. Adults get sell and breed, and younger birds
     * lose them. Switch and rename are added in both cases, and the contains checks stop
     * duplicates. Every other case removes all four buttons.
     */
    public void onStageChanged(int stage, Parrot character) {
        if(stage == 1) {
            if(this.currentGroup == this.birdGroup) {
                if(character.stage == 3) {
                    if(!this.currentGroup.getActors().contains(this.sellButton)) {
                        this.currentGroup.addActor(this.sellButton);
                    }

                    if(!this.currentGroup.getActors().contains(this.breedButton)) {
                        this.currentGroup.addActor(this.breedButton);
                    }
                }
                else {
                    this.sellButton.remove();
                    this.breedButton.remove();
                }

                if(!this.currentGroup.getActors().contains(this.switchButton)) {
                    this.currentGroup.addActor(this.switchButton);
                }

                if(!this.currentGroup.getActors().contains(this.renameButton)) {
                    this.currentGroup.addActor(this.renameButton);
                }

                DebugLog.log("adding bird dialog buttons");
                return;
            }
        }

        DebugLog.log("removeing bird dialog buttons");
        this.breedButton.remove();
        this.renameButton.remove();
        this.sellButton.remove();
        this.switchButton.remove();
    }

    public void refreshIfSelected(AnimalActor parrot) {
        // The countdown is refreshed only for the parrot whose panel is open. All other parrots
        // are ignored.
        if(this.birdId == parrot.characterInfo.userParrotId) {
            this.updateAdultCountdown(((BirdActor) parrot));
        }
    }

    /**
     * Disposes the atlas taken from CageScreen and drops the instance, so the next getInstance
     * builds a new panel.
     */
    public void reset() {
        this.atlas.dispose();
        BirdDialog.instance = null;
    }

    private static BirdDialog instance;
    private com.badlogic.gdx.graphics.g2d.TextureAtlas atlas;
    private com.badlogic.gdx.graphics.g2d.TextureRegion boySprite;
    private SceneActor dialogueBack;
    private SceneActor eggDialogue;
    private LabelActor hatchTimer;
    private FontLabel adultTimer;
    private SkipButton breedButton;
    private SceneActor girlImage;
    private com.badlogic.gdx.graphics.g2d.TextureRegion girlSprite;
    private SceneActor happyBack;
    private SceneActor happyBar;
    private SceneActor hungerBack;
    private SceneActor hungerBar;
    private SceneActor leftArrow;
    private SceneActor nameHint;
    private LabelActor nameLabel;
    private SceneActor rightArrow;
    private SkipButton sellButton;
    private SkipButton renameButton;
    private SkipButton switchButton;
    private Group eggGroup;
    /**
     * The group currently or last shown. It is null until the first showBird call.
     */
    public Group currentGroup;
    private Group birdGroup;
    /**
     * Id of the bird whose panel was last opened. It becomes null when a second tap on the same
     * bird closes the panel.
     */
    String birdId;
    private boolean pending;
    /**
     * A second tap on the same bird passes this flag to hideDialog as the destroy argument.
     */
    public boolean dialogShown;
    private int fadeFrames;
    /**
     * The AppConfig.mode that the layout was last computed for.
     */
    int lastStage;
}

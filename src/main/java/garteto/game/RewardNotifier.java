/*
 * Applies in-game rewards to the current user's profile and shows them on the cage screen.
 * showReward turns a numeric reward type and its source object into experience, coin and feather
 * gains, reports several of them as goals through ShopManager2, and adds the gains to the
 * UserProfile held by UserData. It then checks the leveling table and either animates floating
 * labels toward the screen counters, handing the new totals to their callbacks, or sets the labels
 * at once. One lazily created instance is shared through getInstance.
 */
package garteto.game;

import com.taldetor.android.game.birdland.R;
import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.util.AppConfig;
import garteto.util.Recyclable;
import garteto.ui.CoinEffect;
import garteto.ui.Slider;
import garteto.model.CageItem;
import garteto.model.GameConfig;
import garteto.model.Goal;
import garteto.model.Parrot;
import garteto.model.UserProfile;
import garteto.cage.CageScreen;

public class RewardNotifier implements Recyclable
{
    private static RewardNotifier instance;
    public int pendingMoney;
    public int pendingFeathers;
    
    private RewardNotifier() {
        super();
        this.pendingMoney = 0;
        this.pendingFeathers = 0;
    }
    
    public static RewardNotifier getInstance() {
        if (RewardNotifier.instance == null) {
            RewardNotifier.instance = new RewardNotifier();
        }
        return RewardNotifier.instance;
    }
    
    /**
     * Every reward type, including unknown ones, sets the three gain locals and then goes through
     * the same profile update, level check and display step. CageScreen.instance must exist, since
     * both display paths use it.
     */
    public void showReward(final int type, final Object source, final boolean animate, final float x, final float y) {
        final UserProfile data = UserData.getInstance().data;
        final GameConfig config = data.config;
        final String moneyLabel = BirdlandScene.getInstance().activity.getResources().getString(R.string.reward_coins);
        final String featherLabel = BirdlandScene.getInstance().activity.getResources().getString(R.string.reward_feathers);
        final String expLabel = BirdlandScene.getInstance().activity.getResources().getString(R.string.reward_experience);
        int expGain;
        int moneyGain;
        int featherGain;
        switch (type) {
            case 2: {
                final Parrot parrot = (Parrot)source;
                // Experience scales with how unhappy the parrot was: with happyExp 10, maxValue
                // 100 and happiness 40 the gain is round(10 * 60 / 100) = 6, and a fully happy
                // parrot gives 0. Mode 1 uses the own-parrot values, any other mode the friend
                // values.
                if (AppConfig.mode == 1) {
                    expGain = com.badlogic.gdx.math.MathUtils.round(config.happyExp * (parrot.maxValue - parrot.happiness) / parrot.maxValue);
                    moneyGain = config.happyMoney;
                }
                else {
                    expGain = com.badlogic.gdx.math.MathUtils.round(config.friendHappyExp * (parrot.maxValue - parrot.happiness) / parrot.maxValue);
                    moneyGain = config.friendHappyMoney;
                }
                ShopManager2.getInstance().sendGoalWithValue(14, moneyGain);
                this.pendingMoney += expGain;
                this.pendingFeathers += moneyGain;
                featherGain = 0;
                break;
            }
            case 7: {
                final Parrot parrot2 = (Parrot)source;
                expGain = parrot2.slot;
                // Selling a parrot pays in one currency only: feathers when sellPriceFeather is
                // non-zero, otherwise coins.
                if (parrot2.sellPriceFeather == 0) {
                    moneyGain = parrot2.sellPriceCoins;
                    featherGain = 0;
                    break;
                }
                featherGain = parrot2.sellPriceFeather;
                moneyGain = 0;
                break;
            }
            case 11: {
                // Goal rewards carry coins and experience, never feathers.
                final Goal goal = (Goal)source;
                moneyGain = goal.reward.coins;
                expGain = goal.reward.exp;
                this.pendingFeathers += moneyGain;
                this.pendingMoney += expGain;
                featherGain = 0;
                break;
            }
            case 9: {
                // Mode 2 takes the second set of clean-cage values; either way the coin gain is
                // reported as goal 16.
                if (AppConfig.mode == 2) {
                    expGain = config.cleanCageExp2;
                    moneyGain = config.cleanCageMoney2;
                }
                else {
                    expGain = config.cleanCageExp;
                    moneyGain = config.cleanCageMoney;
                }
                ShopManager2.getInstance().sendGoalWithValue(16, moneyGain);
                featherGain = 0;
                break;
            }
            case 8: {
                // Mode 2 uses the friend-chest values and leaves chestClosed untouched; other
                // modes use the own-chest values and mark the user's chest closed.
                if (AppConfig.mode == 2) {
                    expGain = config.friendChestExp;
                    moneyGain = config.friendChestMoney;
                }
                else {
                    expGain = config.chestExp;
                    moneyGain = config.chestMoney;
                    UserData.getInstance().data.chestClosed = true;
                }
                ShopManager2.getInstance().sendGoalWithValue(21, moneyGain);
                featherGain = 0;
                break;
            }
            case 6: {
                final CageItem cageItem = (CageItem)source;
                expGain = cageItem.order;
                // As with parrots, a cage item pays feathers when sellPriceFeather is non-zero and
                // coins otherwise, never both.
                if (cageItem.sellPriceFeather == 0) {
                    moneyGain = cageItem.sellPriceCoins;
                    featherGain = 0;
                    break;
                }
                featherGain = cageItem.sellPriceFeather;
                moneyGain = 0;
                break;
            }
            case 1: {
                final Slider slider = (Slider)source;
                expGain = slider.bonus;
                // A slider costs coins: with steps 3 and bonus 0, moneyGain is -3, experience is 0
                // and goal 18 receives 3; with a non-zero bonus, goal 15 receives -3 instead.
                moneyGain = -slider.steps;
                this.pendingMoney += expGain;
                this.pendingFeathers += moneyGain;
                if (slider.bonus != 0) {
                    ShopManager2.getInstance().sendGoalWithValue(15, moneyGain);
                    featherGain = 0;
                    break;
                }
                ShopManager2.getInstance().sendGoalWithValue(18, -moneyGain);
                featherGain = 0;
                break;
            }
            default: {
                // Unknown types change nothing but still refresh the display below.
                featherGain = 0;
                moneyGain = 0;
                expGain = 0;
                break;
            }
        }
        data.money += moneyGain;
        data.feathers += featherGain;
        data.experience += expGain;
        final int money = data.money;
        // feathers are stored in the profile like money
        final int feathers = data.feathers;
        final int experience = data.experience;
        // Only one level-up is checked per call, so a gain crossing several thresholds goes
        // through levelUp once here. The level dialog is posted to the main activity's UI thread.
        if (data.experience >= config.leveling[data.level]) {
            data.levelUp();
            BirdlandScene.getInstance().mainActivity.runOnUiThread(new ToppanelDialogTask(this));
        }
        // The level and bounds are read after any levelUp. leveling needs entries at data.level
        // and data.level - 1, so the level must be at least 1: at level 1 with 95 experience and
        // no level-up, the bar spans leveling[0] to leveling[1].
        final int level = data.level;
        final int nextLevelExp = config.leveling[data.level];
        final int prevLevelExp = config.leveling[data.level - 1];
        if (animate) {
            // An experience label appears only for a non-zero gain and flies from (x, y) to the
            // shop button; DelayedCallback receives the experience and level values captured
            // above.
            if (expGain != 0) {
                final CoinEffect obtain = CoinEffect.obtain();
                CageScreen.instance.addActor(obtain);
                String s;
                if (expGain > 0) {
                    s = "+" + expGain + " " + expLabel;
                    obtain.color.r = 51.0f;
                    obtain.color.g = 51.0f;
                    obtain.color.b = 222.0f;
                }
                else {
                    obtain.color.r = 51.0f;
                    obtain.color.g = 51.0f;
                    obtain.color.b = 222.0f;
                    s = expGain + " " + expLabel;
                }
                obtain.flyTo(x, y, CageScreen.instance.shopButtonCenterX(), CageScreen.instance.shopButtonCenterY(), s, new DelayedCallback(this, experience, nextLevelExp, prevLevelExp, level));
            }
            if (moneyGain != 0 || featherGain != 0) {
                final CoinEffect obtain2 = CoinEffect.obtain();
                String s2;
                // One label covers both currencies: a non-zero featherGain is shown in place of
                // coins, and only types 6 and 7 produce it, with moneyGain set to 0.
                if (featherGain == 0) {
                    if (moneyGain > 0) {
                        obtain2.color.r = 0.0f;
                        obtain2.color.g = 139.0f;
                        obtain2.color.b = 134.0f;
                        s2 = "+" + moneyGain + " " + moneyLabel;
                    }
                    else {
                        obtain2.color.r = 0.0f;
                        obtain2.color.g = 139.0f;
                        obtain2.color.b = 134.0f;
                        s2 = moneyGain + " " + moneyLabel;
                    }
                }
                else if (featherGain > 0) {
                    obtain2.color.r = 255.0f;
                    obtain2.color.g = 0.0f;
                    obtain2.color.b = 255.0f;
                    s2 = "+" + featherGain + " " + featherLabel;
                }
                else {
                    obtain2.color.r = 255.0f;
                    obtain2.color.g = 0.0f;
                    obtain2.color.b = 255.0f;
                    s2 = featherGain + " " + featherLabel;
                }
                CageScreen.instance.addActor(obtain2);
                // The currency label starts offset by (30, -20) from the given point and carries
                // the money and feather totals captured before the animation.
                obtain2.flyTo(30.0f + x, -20.0f + y, CageScreen.instance.coinCenterX(), CageScreen.instance.coinCenterY(), s2, new PositionListener(this, money, feathers));
            }
        }
        else {
            // Without animation the three labels are set at once from the new totals.
            CageScreen.instance.setCoinLabel(money);
            CageScreen.instance.setFeatherLabel(feathers);
            CageScreen.instance.setExpLabel(experience, nextLevelExp, prevLevelExp, level);
        }
    }
    
    public void showReward(final int type, final Object source, final float x, final float y) {
        this.showReward(type, source, true, x, y);
    }
    
    /**
     * Passes no source, so only types that never read it (9, 8 and the default) work here; the
     * effects start at the screen centre.
     */
    public void showReward(final int type, final boolean animate) {
        this.showReward(type, null, animate, CageScreen.instance.getWidth() * 0.5f, CageScreen.instance.getHeight() * 0.5f);
    }
    
    public void showReward(final int type, final Object source, final boolean animate) {
        this.showReward(type, source, animate, 0.5f * CageScreen.instance.getWidth(), 0.5f * CageScreen.instance.getHeight());
    }
}

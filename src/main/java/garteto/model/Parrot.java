/*
 * Models one bird. The no-argument constructor fills placeholder values, and the JSON constructor
 * calls it first and then overwrites the fields the server sends. happinessRate, title, createdAt
 * and active therefore keep their placeholders, and variant and slot stay unset. Stage travels as
 * a word and is stored as 1 egg, 2 teenage or 3 adult through setStage and getStageName. clone
 * copies every field into a new instance.
 */
package garteto.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Parrot
{
  public int       slot;
  public int       sellPriceCoins;
  public String    name;
  public long      remainBreedMs;
  public String    variant;
  public long      createdAt;
  public int       age;
  public float     happiness;
  public String    colors;
  public float     happinessRate;
  public boolean   active;
  public int       gender;
  public String    title;
  public int       stage;
  public boolean   fromEmbed;
  public int       parrotLevel;
  public int       sellPriceFeather;
  public int       price;
  public int       buyPriceFeather;
  public int       maxValue;
  public String    birthdate;
  public String    species;
  public float     hunger;
  public String    userParrotId;
  public String    parrotId;
  public boolean   canBreed;

  public Parrot()
  {
    this.userParrotId = "11";
    this.parrotId = "111";
    this.name = "birdName";
    this.createdAt = System.currentTimeMillis();
    this.happiness = 3.0F;
    this.happinessRate = 2.0F;
    this.hunger = 3.0F;
    this.birthdate = "fa";
    this.title = "title";
    this.parrotLevel = 1;
    this.price = 0;
    this.maxValue = 100;
    this.age = 128;
    this.canBreed = true;
    this.remainBreedMs = System.currentTimeMillis();
    this.fromEmbed = false;
    this.active = true;
  }

  public Parrot(JSONObject data) throws JSONException
  {
    this();
    this.userParrotId = data.getString("user_parrot_id");
    this.parrotId = data.getString("parrot_id");
    this.name = data.getString("name");
    this.gender = data.getInt("gender");
    this.maxValue = data.getInt("max_value");
    // Happiness and hunger are read as integers and stored as floats, so fractional JSON values
    // are truncated.
    this.happiness = data.getInt("happiness");
    this.hunger = data.getInt("hunger");
    this.birthdate = data.getString("birthdate");
    setStage(data.getString("stage"));
    // A missing can_breed reads as 0, so the bird cannot breed, and a missing level falls back to
    // 0.
    this.canBreed = data.optInt("can_breed", 0) != 0;
    this.parrotLevel = data.optInt("level", 0);

    this.price = data.getInt("price");
    this.sellPriceCoins = data.getInt("sell_price_coins");
    this.buyPriceFeather = data.optInt("buy_price_feather", 0);
    this.sellPriceFeather = data.optInt("sell_price_feather", 0);
    this.species = data.getString("specie");

    this.colors = data.getString("colors");
    // The text "null" or "0", in any letter case, is replaced by the parrot id.
    if ((this.colors == null) || (this.colors.equalsIgnoreCase("null")) || (this.colors.equalsIgnoreCase("0"))) {
      this.colors = this.parrotId;
    }
    this.age = data.getInt("age");
    this.fromEmbed = (data.optInt("from_embed", 0) != 0);
    // Converts seconds to milliseconds: the default of 300 gives 300000, computed as an int and
    // then widened to long.
    this.remainBreedMs = (data.optInt("remain_breed_seconds", 300) * 1000);
  }

  /**
   * Any stage other than 1, 2 or 3 yields null. This includes 0, which is what stage holds when
   * setStage never matched.
   */
  public String getStageName()
  {
    if (this.stage == 1)
      return "egg";
    if (this.stage == 2)
      return "teenage";
    if (this.stage == 3) {
      return "adult";
    }
    return null;
  }

  /**
   * An unrecognised word leaves stage unchanged.
   */
  public void setStage(String s)
  {
    if (s.equals("teenage"))
      this.stage = 2;
    else if (s.equals("egg"))
      this.stage = 1;
    else if (s.equals("adult"))
      this.stage = 3;
  }

  /**
   * Only 1 maps to male; every other value, including 0, maps to female.
   */
  public static String genderName(int gender)
  {
    return gender == 1 ? "male" : "female";
  }

  /**
   * Builds the copy through the no-argument constructor instead of Object.clone, so no
   * CloneNotSupportedException can arise even though the class does not implement Cloneable.
   */
  @Override
  public Parrot clone()
  {
    Parrot clone = new Parrot();
    clone.userParrotId = this.userParrotId;
    clone.parrotId = this.parrotId;
    clone.name = this.name;

    clone.stage = this.stage;
    clone.happiness = this.happiness;
    clone.happinessRate = this.happinessRate;
    clone.hunger = this.hunger;
    clone.birthdate = this.birthdate;
    clone.title = this.title;
    clone.parrotLevel = this.parrotLevel;
    clone.price = this.price;
    clone.sellPriceCoins = this.sellPriceCoins;
    clone.buyPriceFeather = this.buyPriceFeather;
    clone.sellPriceFeather = this.sellPriceFeather;
    clone.slot = this.slot;
    clone.maxValue = this.maxValue;
    clone.age = this.age;
    clone.canBreed = this.canBreed;

    clone.species = this.species;
    clone.variant = this.variant;
    clone.gender = this.gender;
    clone.colors = this.colors;

    clone.fromEmbed = this.fromEmbed;
    clone.active = this.active;
    clone.createdAt = this.createdAt;
    clone.remainBreedMs = this.remainBreedMs;
    return clone;
  }
}

/*
 * Holds shared constant tables for names, preset screen sizes and language codes, plus a refresh
 * hook that does nothing by default.
 */
package garteto.util;

public interface Recyclable
{
    public static final String[] dogNames =
        { "Addie", "Aponi", "Arturo", "Ayo", "Bangles", "Banjo", "Bingo", "Bongo", "Bowie", "Bravo",
        "Brodie", "Brutus", "Buzz", "Caesar", "Captain", "Carlos", "Chaos", "Chi-Chi",
        "Chico", "Coco", "Copernicus", "Cowboy", "Cracker", "Crunch", "Cubby", "Dali",
        "Dandy", "Dante", "Dinky", "Disco", "Ducky", "Duke", "Dusty", "Einstein",
        "Elan", "Elmo", "Elvis", "Ewok", "Fargo", "Flapper", "Flintstone", "Flip",
        "Flipper", "Fluff", "Fly", "Gabriel", "Ghost", "Gizmo", "Grumpy", "Gusto",
        "Hagar", "Hamlet", "Hammer", "Harley", "Hobbit", "Hopper", "Howdy", "Hummer",
        "Hurley", "Indigo", "Irwin", "Pachua", "Pip", "Pitter", "Pocco", "Polo",
        "Poppy", "Puddin", "Rambo", "Ranger", "Reebok", "Rico", "Rio", "Rocket",
        "Rocko", "Rocky", "Talky", "Tickles", "Tiki", "Tippy", "Tito", "Tiva",
        "Tomi", "Tongo", "Tonto", "Topper", "Trigger", "Tugger", "Twinkle", "Twinkles",
        "Twister", "Yacko", "Yapper", "Zack", "Zipper" };

    public static final String[] girlNames =
        { "Amara", "Amina", "Anaya", "Bella", "Bibi", "Carma", "Cha-Cha", "Cherry",
        "Chita", "Daisy", "Doli", "Fala", "Fana", "Fanta", "Foxy", "Gia", "Ginger", "Gracie",
        "Penny", "Pepita" };

    /**
     * Each pair is height then width, as Dialogs reads them, and the pairs must stay in ascending
     * height order for its fallback search to pick the nearest smaller preset.
     */
    public static final int[][] screenSizes =
        { { 320, 480 }, { 480, 800 } };

    public static final String[] languageCodes =
        { "en", "fr", "sp", "it", "zh", "ru" };

    /**
     * Implementers may override this; by default it does nothing.
     */
    default void refresh() {}
 
}

package garteto.util;

public class AppConfig
{
    public static int[] screenSize = {480, 800};
    public static int mode;
    public static int quality = 1;
    public static String qualityName = "high";
    public static boolean highQuality = true;
    public static String resolutionName = "medium";
    public static String gfxPath = "gfx/res_480_800/";
    public static String baseUrl;
    public static String birdImagesDir;
    public static String birdXmlDir;
    public static int density;
    public static int effectsMode;
    public static boolean useTaskQueue;

    public static String gameApiUrl = "http://mobile.game.example/apps/game/api.php?t=";
    public static String accountApiUrl = "https://api.example/";
    public static String facebookGraphUrl = "https://graph.facebook.com/";
    public static String facebookApiUrl = "https://api.facebook.com/";
    public static String facebookLoginUrl = "https://m.facebook.com/dialog/oauth";
    public static String promoUrl = "http://ads.example/";
    public static String marketUrl = "http://games.example/android/market";
    public static String referrerUrl = "http://referrals.example/";
    public static String errorReportUrl = "http://errors.example/";
    public static String shopImagesUrl = "http://static.shop.example/apps/birdland/";
    public static String shopProfileUrl = "http://mobile.shop.example/apps/bird/";
    public static String picasaUrl = "https://picasaweb.google.com/data/";
    public static String googleAccountsUrl = "https://www.google.com/accounts/";
    public static String imageSearchUrl = "https://ajax.googleapis.com/ajax/services/search/images";
    public static String flickrApiUrl = "http://api.flickr.com/services/rest/";
    public static String galleryUrl = "http://gallery.example";
    public static String photoShareUrl = "http://photoshare.example";
    public static String photoUploadUrl = "http://upload.photoshare.example/";
    public static String shortLinkUrl = "http://shortlink.example/";
    public static String wallPostUploadUrl = "http://uploads.example/android/fbWallPost/";
    public static String termsUrl = "http://pixelo.example/terms/";
    public static String twitterApiUrl = "https://api.twitter.com/";
}

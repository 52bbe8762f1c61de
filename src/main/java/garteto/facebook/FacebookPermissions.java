package garteto.facebook;

public class FacebookPermissions
{
    public static final String[] DEFAULT = {"email", "user_photos", "friends_photos", "user_photo_video_tags", "read_stream", "publish_stream", "offline_access"};
}

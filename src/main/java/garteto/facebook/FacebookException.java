package garteto.facebook;

public class FacebookException extends Throwable
{
    public FacebookException(String message)
    {
        super(message);
    }
}

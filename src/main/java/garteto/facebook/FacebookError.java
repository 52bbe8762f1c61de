package garteto.facebook;

public class FacebookError extends Error
{
    public FacebookError(String message)
    {
        super(message);
    }
}

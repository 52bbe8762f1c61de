package garteto.facebook;

public abstract class BaseRequestListener
{
    public void onComplete(String response, Object state)
    {
        onResponse(response, state);
    }

    public void onResponse(String response, Object state)
    {
    }
}

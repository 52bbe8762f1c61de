package garteto.facebook;

import android.os.Bundle;

public interface FacebookListener
{
    void onComplete(Bundle values);

    void onFacebookError(FacebookError error);

    void onError(FacebookException error);

    void onCancel();
}

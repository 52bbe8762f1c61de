package garteto.gamescreen;

import garteto.download.StatusListener;

/**
 * Shows download status messages on the loading screen's label.
 */
class MessageListener
  implements StatusListener
{
  MessageListener(LoadingScreen owner)
  {
    this.owner = owner;
  }

  @Override
  public void onMessage(final String message)
  {
    this.owner.loadingLabel.setText(message);
  }

  final LoadingScreen owner;
}

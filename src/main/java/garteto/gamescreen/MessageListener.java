/*
 * Forwards each progress message to the owning LoadingScreen, replacing its loading label text.
 */
package garteto.gamescreen;

import garteto.download.ProgressListener;

class MessageListener
  implements ProgressListener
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

package com.taldetor.android.facebook.upload;

class FacebookAlbumHtmlUpdater
  implements Runnable
{
  FacebookAlbumHtmlUpdater(MeRequestListener owner, String htmlTitle, String htmlContent)
  {
    this.owner = owner;
    this.htmlTitle = htmlTitle;
    this.htmlContent = htmlContent;
  }

  /**
   * Posted to the UI thread, since it touches views; once the header is filled the loading dialog
   * closes. Any failure is only printed, leaving the old title and page shown.
   */
  public void run()
  {
    try
    {
      this.owner.activity.userNameView.setText(this.htmlTitle);
      this.owner.activity.profileWebView.loadDataWithBaseURL(null, this.htmlContent, "text/html", "utf-8", null);
      garteto.util.ProgressHelper.hideProgress(this.owner.activity, this.owner.activity.progressDialog);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  final MeRequestListener owner;
  private final String htmlContent;
  private final String htmlTitle;
}

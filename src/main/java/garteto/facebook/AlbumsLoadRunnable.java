package garteto.facebook;

import garteto.promo.FragmentActionsListener;

class AlbumsLoadRunnable implements Runnable {
    final AlbumsFragment owner;
    private final String content;

    AlbumsLoadRunnable(AlbumsFragment owner, String content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public void run() {
        try {
            ((FragmentActionsListener) owner.getActivity()).hideProgress();
            owner.titleView.setText(owner.friendName + "'s Albums");
            if (!owner.friendImageUrl.equals("")) {
                owner.webView.getSettings().setJavaScriptEnabled(true);
                String header = "<html><head>" + owner.viewportMeta + "</head>" +
                        "<body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\">" +
                        "<div style=\"width:30px;height:30px;float:left;background-color: #dce0eb;background-repeat:no-repeat;background-position:center center;\">" +
                        "<img src=\'"
                        + owner.friendImageUrl
                        + "\' style=\"width:30px;height:30px;\" /></div>" +
                        "</body></html>";
                owner.webView.loadUrl("about:blank");
                owner.webView.loadDataWithBaseURL(null, header, "text/html", "utf-8", null);
            }
            owner.albumsWebView.clearView();
            owner.albumsWebView.removeAllViews();
            owner.albumsWebView.loadUrl("about:blank");
            owner.albumsWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

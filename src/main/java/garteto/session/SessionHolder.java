package garteto.session;

interface SessionHolder {
    AppSessionManager getSessionManager();
}

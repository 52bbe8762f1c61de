package garteto.session;

public enum SessionState {
    NONE,
    AUTHENTICATING,
    AUTHENTICATED,
    FAILED
}

package garteto.session;

interface SessionOwner {
}

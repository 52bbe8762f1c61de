package garteto.api;

public enum HttpMethod {
    GET,
    POST
}

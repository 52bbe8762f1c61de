package garteto.model;

public enum ErrorType {
    UNKNOWN
}

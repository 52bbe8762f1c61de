package garteto.model;

public enum ImageFormat {
    png,
    jpg
}

package garteto.promo;

public class HashUtil {
    final String name;

    public HashUtil(String name) {
        this.name = name;
    }
}

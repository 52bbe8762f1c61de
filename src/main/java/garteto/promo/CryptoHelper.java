package garteto.promo;

public class CryptoHelper {
    final String name;

    public CryptoHelper(String name) {
        this.name = name;
    }
}

package app.text.support.builder;

public class StringBuilders {

    public static StringBuilder startWith(String s) {
        return new StringBuilder(s);
    }
}

package app.cache3;

public final class ResolveException extends Exception {

    public ResolveException(String e) {super(e);}

}

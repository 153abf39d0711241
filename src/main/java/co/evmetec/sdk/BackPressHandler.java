package co.evmetec.sdk;

public interface BackPressHandler {
    boolean onBackPressed();
}

package com.welbebex.core;

/** Resource ids that the code reads by name; each is the resource of the same name in R. */
public final class StringIds2 {
    private StringIds2() {
    }


}

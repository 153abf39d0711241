package app.holder;

import app.loader.TaskLoader;

public final class Holder extends TaskLoader<Object> {

    protected Holder() {
        super(null, null, null, null);
    }

}

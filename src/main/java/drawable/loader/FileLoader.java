/*
 * Contract for turning a file into a typed object, with getType reporting the class of the loaded
 * result.
 */
package drawable.loader;

import app.cache3.ResolveException;

import java.io.File;

/**
 * ObjRes is the type load returns and getType names.
 */
public interface FileLoader<ObjRes> {
    ObjRes load(File file) throws ResolveException;
    Class<ObjRes> getType();
}

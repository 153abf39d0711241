/*
 * Holds the library list read by Gson, with the "libraries" JSON key mapped to mLibraries. The
 * nested fields have no annotations, so their JSON keys must match the field names; a missing key
 * leaves the field null.
 */
package com.welbebex.core.types;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LicensesHolder {
  @SerializedName(value = "libraries")
  ArrayList<LibraryLicense> mLibraries;

  public ArrayList<LibraryLicense> getLibraries() {
    return mLibraries;
  }

  public class LibraryLicense {

    ArtifactId artifactId;
    public String copyrightHolder;
    String copyrightStatement;
    public String libraryName;
    public String license;
    String licenseUrl;
    String normalizedLicense;
    String url;

    private class ArtifactId {

      String group;
      String name;
      String version;
    }
  }
}

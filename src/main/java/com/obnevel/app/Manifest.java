package com.obnevel.app;

/** Permission declarations for package com.obnevel.app. */
public final class Manifest {

  /** Permissions declared by the package. */
  public static final class permission {
    /**
     * Full permission name, prefixed with this app's package name.
     */
    public static final String JPUSH_MESSAGE = "com.obnevel.app.permission.JPUSH_MESSAGE";
  }  
}

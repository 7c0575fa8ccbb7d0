package com.dalvenor.freshnews;

/**
 * Permission name that lets this package receive GCM messages.
 */
public final class Manifest {
  public static final class permission {
    /** Permission necessary to receive GCM intents. */
    public static final String C2D_MESSAGE = "com.dalvenor.freshnews.permission.C2D_MESSAGE";
  }
}

package com.ralrolin.safebird;

public final class Manifest {

  public static final class permission {

    /**
     * Permission string passed to registerReceiver in MainActivity; only senders holding it can
     * deliver the three app broadcasts.
     */
    public static final String JPUSH_MESSAGE = "com.ralrolin.safebird.permission.JPUSH_MESSAGE";
  }
}

package com.ralrolin.safebird;

public final class Manifest {

  public static final class permission {

    /**
     * Permission string passed to registerReceiver in MainActivity, DoorControlActivity,
     * DoorControlService and DoorLockService, so only senders holding it can deliver the app's
     * broadcasts to them; DoorLockService also sends the lock's binding broadcast with it, so only
     * holders receive it.
     */
    public static final String JPUSH_MESSAGE = "com.ralrolin.safebird.permission.JPUSH_MESSAGE";
  }
}

package com.tordaren.gifencoder;

public final class R {

  public static final class drawable {
    public static final int ic_launcher = 2130837752;
  }

  public static final class string {
    public static final int app_name = 2131427348;
  }
}

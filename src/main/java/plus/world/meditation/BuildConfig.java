package plus.world.meditation;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}

/*
 * Four int constants with consecutive compile-time values, 2131296256 through 2131296259.
 */
package app.resources2;

public final class MiscIds {
  public static final int o = 2131296256;

  public static final int sl = 2131296257;

  public static final int sm = 2131296258;

  public static final int su = 2131296259;
}

package app.util;

import java.util.Arrays;

/**
 * Tags that mark what a snapping guide belongs to.
 */
public final class Flags {
  private Flags() {
  }

  /**
   * A tag for the subject and orientation: tags of the same subject and orientation are equal.
   */
  public static Object tag(Object subject, Boolean horizontal) {
    return Arrays.asList(subject, horizontal);
  }
}

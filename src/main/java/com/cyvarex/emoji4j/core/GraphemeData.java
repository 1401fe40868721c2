/*
 * Value object pairing a Unicode version string with a list of graphemes; equality, hashing and
 * printing all use both fields.
 */
package com.cyvarex.emoji4j.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class GraphemeData {
  public final String unicodeVersion;
  public final List graphemes;

  public GraphemeData(String unicodeVersion, ArrayList graphemes) {
    this.unicodeVersion = unicodeVersion;
    // The unmodifiable wrapper is only a view, so later changes made through the passed ArrayList
    // still show through here.
    this.graphemes = Collections.unmodifiableList(graphemes);
  }

  @Override
  public boolean equals(Object that) {
    if (this == that)
      return true;
    if (that == null)
      return false;
    // Requiring the exact class keeps equals symmetric, and hashCode uses the same two fields so
    // equal objects hash alike.
    if (getClass() != that.getClass())
      return false;
    GraphemeData thatObj = (GraphemeData) that;
    return Objects.equals(graphemes, thatObj.graphemes)
        && Objects.equals(unicodeVersion, thatObj.unicodeVersion);
  }

  @Override
  public int hashCode() {
    return Objects.hash(graphemes, unicodeVersion);
  }

  @Override
  public String toString() {
    final StringBuilder builder = new StringBuilder();
    builder.append("GraphemeData [unicodeVersion=");
    builder.append(unicodeVersion);
    builder.append(", graphemes=");
    builder.append(graphemes);
    builder.append("]");
    return builder.toString();
  }
}

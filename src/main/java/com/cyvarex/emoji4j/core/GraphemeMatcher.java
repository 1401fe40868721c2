/*
 * Holds the input text, match state fields and a trie that all instances share. The first
 * constructor call builds the trie from the grapheme data while locking Data$Companion.class, so
 * concurrent callers build it only once.
 */
package com.cyvarex.emoji4j.core;

import androidx.work.Data$Companion;

import com.cyvarex.emoji4j.core.grapheme.Emoji;

import io.sentry.SamplingContext;

public final class GraphemeMatcher {
  public final SamplingContext trie;

  public final String text;

  public int index;

  public int start;

  public Emoji grapheme;
  public int end;
  public boolean matched;


  public GraphemeMatcher(String text) {
    SamplingContext defaultTrie;
    // Build the shared default trie lazily, once
    synchronized (Data$Companion.class) {
      if (Data$Companion.defaultTrie == null) {
        Data$Companion.defaultTrie = SamplingContext.fromGraphemeData(Data$Companion.getGraphemeData());
      }
      defaultTrie = Data$Companion.defaultTrie;
    }
    this.trie = defaultTrie;
    this.text = text;
  }
}

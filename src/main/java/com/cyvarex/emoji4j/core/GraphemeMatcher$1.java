/*
 * One class serves as a delayed-snap animation spec, a digit-count parse error and an image size
 * limiter, all driven by the single int theend. classId changes only the wording of errorMessage;
 * the animation and sizing methods ignore it. The constructors differ only in the classId they
 * set: the KClass form sets 4, and the four-argument form sets 0 and discards its other arguments.
 */
package com.cyvarex.emoji4j.core;

import android.util.Size;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec;

import com.cyvarex.emoji4j.core.grapheme.Emoji;

import kotlin.math.MathKt;
import kotlin.reflect.KClass;

import kotlinx.datetime.internal.format.parser.NumberConsumptionError;

/**
 * Shared implementation whose behaviour depends on classId; theend is the limit or delay value.
 */
public final class GraphemeMatcher$1 implements VectorizedDurationBasedAnimationSpec, NumberConsumptionError {
  public final int theend;
  public final int classId;

  public GraphemeMatcher$1(int theend, int classId) {
    this.classId = classId;
    this.theend = theend;
  }

  public GraphemeMatcher$1(KClass kClass, int theend) {
    this.classId = 4;
    this.theend = theend;
  }

  public GraphemeMatcher$1(int index, int theend, String text, Emoji grapheme) {
    this.classId = 0;
    this.theend = theend;
  }

  @Override
  public String errorMessage() {
    switch (classId) {
      case 5:
        return "expected at least " + theend + " digits";
      default:
        return "expected at most " + theend + " digits";
    }
  }

  @Override
  public int getDelayMillis() {
    return theend;
  }

  @Override
  public int getDurationMillis() {
    return 0;
  }

  public Size getOutputSize(Size inSize) {
    // The long edge is capped at theend and the short edge follows the aspect ratio: 4000x3000
    // with theend 1000 gives a ratio of 1.333 and a result of 1000x750.
    final int outLongEdge = Math.min(inSize.getWidth() > inSize.getHeight() ? inSize.getWidth() : inSize.getHeight(),
            theend
    );
    float aspectRatio = ((float) (inSize.getWidth() > inSize.getHeight() ? inSize.getWidth() : inSize.getHeight())) /
            ((float) (inSize.getWidth() > inSize.getHeight() ? inSize.getHeight() : inSize.getWidth()));
    if (inSize.getWidth() > inSize.getHeight()) {
      return new Size(outLongEdge, MathKt.roundToInt(((float) outLongEdge) / aspectRatio));
    } else {
      return new Size(MathKt.roundToInt(((float) outLongEdge) / aspectRatio), outLongEdge);
    }
  }

  @Override
  public AnimationVector getValueFromNanos(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
    // The long literal makes the millisecond-to-nanosecond product a long, so it cannot overflow
    // int; with theend 300 the value snaps at 300,000,000 ns.
    if (playTimeNanos < theend * 1000000L) {
      return initialValue;
    } else {
      return targetValue;
    }
  }

  @Override
  public AnimationVector getVelocityFromNanos(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
    return initialVelocity;
  }
}

/*
 * Implements a Particle subclass whose behaviour is picked by an integer style fixed at
 * construction. Each overridden hook switches on that style and either writes its own values into
 * the inherited fields (start and end pairs for position, rotation and scale, speed, durations,
 * interpolators) or hands off to the Particle implementation. The update methods then read those
 * values through the interpolators, and isDone and isExpired decide when the particle stops.
 * Several styles rely on a value that another hook leaves behind: style 8 multiplies its rotation
 * by the startRotation that initRotation sets, and style 15 uses startScale to size its flight
 * path. Styles 15 and 16 also branch on the inherited variant field.
 */
package particles;

import app.click.EdgeInterpolator;
import app.click.MultiStepInterpolator;
import com.welrovan.DialogViewInflater;
import math.MathHelper;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Particle whose timing, motion and look are chosen by {@link #styleType}.
 */
public final class AnimStyle
  extends Particle
{
  /**
   * Selects the branch in every override below. Values 0 to 16 appear, but not every method
   * handles every value; an unhandled value goes to the superclass or to the method's default.
   */
  public final int styleType;
  
  /**
   * Passes the three arrays to the superclass unchanged. The int is the style that every override
   * switches on.
   */
  public AnimStyle(int[] paramArrayOfInt1, int[] paramArrayOfInt2, int[] paramArrayOfInt3, int paramInt)
  {
    super(paramArrayOfInt1, paramArrayOfInt2, paramArrayOfInt3);
    // The overrides below read styleType; the superclass constructor calls none of them.
    styleType = paramInt;
  }
  
  /**
   * Passes the first six arguments to the matching superclass constructor. The last int becomes
   * the style.
   */
  public AnimStyle(int[] paramArrayOfInt1, int[] paramArrayOfInt2, int[] paramArrayOfInt3, int paramInt1, int[] paramArrayOfInt4, boolean paramBoolean, int paramInt2)
  {
    super(paramArrayOfInt1, paramArrayOfInt2, paramArrayOfInt3, paramInt1, paramArrayOfInt4, paramBoolean);
    styleType = paramInt2;
  }
  
  /**
   * These private hooks have empty bodies, so calling any of them changes no state.
   */
  private final void hookP() {}
  
  private final void hookQ() {}
  
  private final void hookR() {}
  
  private final void hookS() {}
  
  private final void hookT() {}
  
  private final void hookU() {}
  
  private final void hookV() {}
  
  private final void hookW() {}
  
  private final void hookX() {}
  
  private final void hookY() {}
  
  private final void hookZ() {}
  
  @Override
  public void applyInterpolation()
  {
    // Most styles map progress through alphaInterpolator. Styles that set no alpha interpolator in
    // initInterpolators pin alpha or leave it as it is, and unlisted styles such as 8, 14 and 16
    // use the superclass rule.
    switch (styleType)
    {
    default: 
      super.applyInterpolation();
      return;
    case 0: 
      alpha = alphaInterpolator.getInterpolation(progress);
      return;
    case 1: 
      alpha = alphaInterpolator.getInterpolation(progress);
      return;
    case 2: 
      alpha = alphaInterpolator.getInterpolation(progress);
      return;
    case 3: 
      // Fully opaque for the whole run. initInterpolators assigns no alpha interpolator for style
      // 3, so none is read here.
      alpha = 1.0F;
      return;
    case 4: 
      alpha = alphaInterpolator.getInterpolation(progress);
      return;
    case 5: 
      alpha = alphaInterpolator.getInterpolation(progress);
      return;
    case 6: 
      alpha = alphaInterpolator.getInterpolation(progress);
      return;
    case 7: 
      alpha = 1.0F;
      return;
    case 9: 
      alpha = alphaInterpolator.getInterpolation(progress);
      return;
    case 10: 
      alpha = alphaInterpolator.getInterpolation(progress);
      return;
    case 11: 
      alpha = alphaInterpolator.getInterpolation(progress);
      return;
    // Leaves alpha untouched, so the random opacity that initOpacity chose stays constant for the
    // particle's life.
    case 12: 
      return;
    case 13: 
      alpha = alphaInterpolator.getInterpolation(progress);
      return;
    // Variants other than 0 and 1 leave alpha as it was.
    case 15: 
      if (variant == 0) {
        alpha = alphaInterpolator.getInterpolation(progress);
      } else if (variant == 1) {
        alpha = 1.0F;
      }
      return;
    }
  }
  
  @Override
  public final boolean isDone()
  {
    // Styles without a case, such as 16, never report done here. Some styles use > and others >=;
    // with >=, a particle whose elapsed equals duration is already done.
    switch (styleType)
    {
    default: 
      return false;
    case 0: 
      return elapsed > duration;
    case 1: 
      return elapsed > duration;
    case 2: 
      return elapsed >= duration;
    case 3: 
      return elapsed >= duration;
    case 4: 
      return elapsed > duration;
    case 5: 
      return elapsed >= duration;
    case 6: 
      return elapsed > duration;
    case 7: 
      return elapsed > duration;
    case 8: 
      return elapsed > duration;
    case 9: 
      return elapsed > duration;
    case 10: 
      return elapsed > duration;
    case 11: 
      return elapsed >= duration;
    case 12: 
      return elapsed >= duration;
    case 13: 
      return elapsed > duration;
    case 14: 
      // Style 14 ends on position or speed rather than time: once it passes below -extentY, or
      // once its speed has dropped to zero or below.
      return (posY < -extentY) || (speed <= 0.0F);
    case 15: 
      return elapsed >= duration;
    }
  }
  
  @Override
  public boolean isExpired()
  {
    // Styles 2, 3 and 16 always report expired. Style 15 reports expired only for variant 1, and
    // its other variants skip the superclass check.
    switch (styleType)
    {
    default: 
      return super.isExpired();
    case 2: 
      return true;
    case 3: 
      return true;
    case 15: 
      return variant == 1;
    case 16: 
      return true;
    }
  }
  
  @Override
  public boolean isFading()
  {
    // Styles 5 and 7 always fade, and every other style asks the superclass.
    return (styleType == 5) || (styleType == 7) || (super.isFading());
  }
  
  @Override
  public void updatePosition()
  {
    switch (styleType)
    {
    default: 
      super.updatePosition();
      return;
    case 8: 
      // Style 8 tracks the horizontal pixel position: it scales the normalized value by 0.9, then
      // shifts it left by extentX.
      posX = (normalizeX(pixelX()) * 0.9F - extentX);
      // The interpolated value moves Y by at most a hundredth of extentY around 0.7·extentY, so
      // the particle only bobs slightly. The curve comes from the yInterpolator that
      // initInterpolators builds for style 8.
      posY = (yInterpolator.getInterpolation(progress) * extentY * 0.01F + extentY * 0.7F);
      return;
    case 10: 
      super.updatePosition();
      // After the standard move, styles 10 and 11 append the new position to points, building a
      // path of visited positions.
      addPoint(points, posX, posY);
      return;
    case 11: 
      super.updatePosition();
      addPoint(points, posX, posY);
      return;
    case 16: 
      // Style 16 pins progress at zero, so any progress-driven value stays at its starting point.
      // Its position comes only from the pixel coordinates below.
      progress = 0.0F;
      switch (variant)
      {
      // Variants outside 0 to 6 keep their position. Multiplying by 1.0F first keeps each division
      // in float even when the operands are integers.
      default: 
        return;
      case 0: 
        // Example: if pixelX() returns half the width, posX = extentX − 0.5·extentX·7/8 =
        // 0.5625·extentX. The mapping runs from +extentX at pixel 0 down toward the left.
        posX = (extentX - pixelX() * 1.0F / width * extentX * 7.0F / 8.0F);
        posY = (extentY - pixelY() * 1.0F / height * extentY);
        return;
      case 1: 
        // This is the mirror of variant 0: pixel 0 maps to −extentX and larger pixels move right
        // and up.
        posX = (pixelX() * 1.0F / width * extentX * 7.0F / 8.0F - extentX);
        posY = (pixelY() * 1.0F / height * extentY - extentY);
        return;
      case 2: 
        posX = (extentX - pixelX() * 1.5F / width * extentX);
        posY = (extentY - pixelY() * 3.0F / height * extentY);
        return;
      case 3: 
        posX = (extentX - pixelX() * 1.2F / width * extentX);
        posY = (extentY - pixelY() * 4.0F / height * extentY);
        return;
      case 4: 
        posX = (extentX - pixelX() * 3.5F / width * extentX);
        posY = (extentY - pixelY() * 1.5F / height * extentY);
        return;
      case 5: 
        posX = (pixelX() * 0.8F / width * extentX - extentX);
        posY = (pixelY() * 3.0F / height * extentY - extentY);
        return;
      case 6: 
        posX = (pixelX() * 1.0F / width * extentX - extentX);
        posY = (pixelY() * 1.2F / height * extentY - extentY);
        return;
      }
    }
  }
  
  @Override
  public void updateRotation()
  {
    switch (styleType)
    {
    default: 
      super.updateRotation();
      return;
    case 0: 
      // Styles 0, 4 and 10 hold rotation at zero whatever initRotation chose.
      rotation = 0.0F;
      return;
    case 10: 
      rotation = 0.0F;
      return;
    // Style 7 keeps whatever rotation is already set.
    case 7: 
      return;
    case 8: 
      // Rotation swings between zero and startRotation as the interpolator moves. For style 8 that
      // is 0 to −5 degrees, because initRotation sets startRotation to −5.
      rotation = (rotationInterpolator.getInterpolation(progress) * startRotation);
      return;
    case 16: 
      switch (variant)
      {
      default: 
        return;
      case 0: 
      case 1: 
        rotation = 0.0F;
        return;
      case 2: 
      case 3: 
      case 4: 
      case 5: 
      case 6: 
        // keeps spinning and wraps back to zero after a full turn
        rotation += spinStep;
        // Example: with spinStep at ±0.5, 721 calls reach |rotation| = 360.5, which is over 360,
        // so rotation resets to 0.
        if (Math.abs(rotation) > 360.0F) {
          rotation = 0.0F;
        }
        return;
      }
    // Only style 2 reaches this case. Every path in the style 16 switch above returns, so style 16
    // never falls through into it.
    case 2: 
      super.updateRotation();
      return;
    case 4: 
      rotation = 0.0F;
      return;
    }
  }
  
  @Override
  public void initSize()
  {
    switch (styleType)
    {
    default: 
      return;
    case 15: 
      if (variant != 1) {
        return;
      }
      // Style 15 variant 1 sizes from the width alone, not the smaller side. Variant 0 gets its
      // bounds from initMargins instead.
      size = ((int)(width / 3.0F));
      return;
    case 2: 
      // Example: for 1080×1920 the smaller side is 1080, so style 2 gets 270 and style 3 gets
      // (int)(1080/12) = 90. The cast drops any fraction.
      size = ((int)(Math.min(width, height) / 4.0F));
      return;
    case 3: 
      size = ((int)(Math.min(width, height) / 12.0F));
      return;
    case 16: 
      // Each variant divides the smaller side by its own factor. For 1080 that gives 540,
      // (int)469.56 = 469, 135, (int)166.15 = 166 and (int)127.06 = 127. Variants outside 0 to 6
      // keep their size.
      switch (variant)
      {
      default: 
        return;
      case 0: 
        size = ((int)(Math.min(width, height) / 2.0F));
        return;
      case 1: 
        size = ((int)(Math.min(width, height) / 2.3F));
        return;
      case 2: 
      case 5: 
        size = ((int)(Math.min(width, height) / 8.0F));
        return;
      case 3: 
      case 6: 
        size = ((int)(Math.min(width, height) / 6.5F));
        return;
      case 4: 
        size = ((int)(Math.min(width, height) / 8.5F));
        return;
      }
    }
  }
  
  @Override
  public void initMargins()
  {
    if (styleType != 15) {
      return;
    }
    if (variant != 0) {
      return;
    }
    // Only style 15 variant 0 sets a size range. For a width of 1080 that is 90 to 180.
    minSize = ((int)(width / 12.0F));
    maxSize = ((int)(width / 6.0F));
  }
  
  @Override
  public void initRotation()
  {
    switch (styleType)
    {
    default: 
      super.initRotation();
      return;
    // Styles 0, 4 and 10 keep their existing rotation bounds and do not consult the superclass.
    case 0: 
      return;
    case 1: 
      startRotation = 0.0F;
      // Ends up to three full turns either way, between −1080 and 1080 degrees.
      endRotation = (randomBetween(-1.0F, 1.0F) * 360.0F * 3.0F);
      return;
    case 2: 
      startRotation = 0.0F;
      // nextFloat()·2−1 lies in [−1, 1), so the end rotation lies in [−720, 720).
      endRotation = ((random.nextFloat() * 2.0F - 1.0F) * 360.0F * 2.0F);
      return;
    case 3: 
      startRotation = 0.0F;
      // Spins one way only, up to five turns, in [0, 1800).
      endRotation = (random.nextFloat() * 360.0F * 5.0F);
      return;
    case 4: 
      return;
    case 5: 
      super.initRotation();
      return;
    case 6: 
      startRotation = 0.0F;
      endRotation = (random.nextFloat() * 360.0F * 5.0F);
      return;
    case 8: 
      // Only the start is set. updateRotation for style 8 scales the interpolator output by this
      // −5.
      startRotation = -5.0F;
      return;
    case 9: 
      startRotation = 0.0F;
      endRotation = (random.nextFloat() * 360.0F * 5.0F);
      return;
    case 10: 
      return;
    case 11: 
      startRotation = 0.0F;
      endRotation = ((random.nextFloat() * 2.0F - 1.0F) * 360.0F);
      return;
    case 12: 
      startRotation = 0.0F;
      endRotation = 0.0F;
      return;
    case 13: 
      // Both ends are drawn independently, so a particle can turn up to 720 degrees in either
      // direction.
      startRotation = randomBetween(-360.0F, 360.0F);
      endRotation = randomBetween(-360.0F, 360.0F);
      return;
    case 14: 
      super.initRotation();
      return;
    case 15: 
      if (variant == 0)
      {
        startRotation = 0.0F;
        endRotation = ((random.nextFloat() * 2.0F - 1.0F) * 720.0F);
      }
      else if (variant == 1)
      {
        startRotation = 0.0F;
        // Exactly one full turn backwards.
        endRotation = -360.0F;
      }
      return;
    }
  }
  
  @Override
  public void initPosition()
  {
    switch (styleType)
    {
    default: 
      super.initPosition();
      return;
    case 1: 
      // The start and end ranges overlap, so the horizontal direction is random. Vertically it
      // always ends below, at −1.2·extentY.
      startX = randomBetween(-extentX * 0.5F, extentX);
      endX = randomBetween(-extentX * 2.0F, extentX * 0.5F);
      startY = randomBetween(extentY * -0.5F, 0.0F);
      endY = (-extentY * 1.2F);
      startZ = 0.0F;
      endZ = 0.0F;
      return;
    case 2: 
    {
      // One coin flip decides which start coordinate is pinned. With it set, startX is fixed at
      // −extentX and startY comes from MathHelper; otherwise startY is fixed at extentY and startX
      // comes from MathHelper.
      boolean startOnEdge = random.nextBoolean();
      if (startOnEdge) {
        startX = (-extentX);
      } else {
        startX = MathHelper.negMulDivAdd(extentX, 3.0F, 4.0F, random.nextFloat() * -extentX / 4.0F);
      }
      if (!startOnEdge) {
        startY = extentY;
      } else {
        startY = MathHelper.mulDivAdd(extentY, 3.0F, 4.0F, random.nextFloat() * extentY / 4.0F);
      }
      // A second, independent flip does the same for the end: it pins endX at 1.2·extentX or endY
      // at −1.2·extentY.
      boolean endOnEdge = random.nextBoolean();
      if (endOnEdge) {
        endX = (extentX * 1.2F);
      } else {
        endX = MathHelper.mulDivAdd(extentX, 3.0F, 4.0F, random.nextFloat() * extentX / 4.0F);
      }
      if (!endOnEdge) {
        endY = (-extentY * 1.2F);
      } else {
        endY = MathHelper.negMulDivAdd(extentY, 3.0F, 4.0F, -random.nextFloat() * extentY / 4.0F);
      }
      return;
    }
    case 3: 
      // The start lies just outside the left side, between −1.2 and −1.1 extentX, and within a
      // quarter of extentY of the middle. The flip below pins either endX or endY just beyond 1.1.
      startX = randomBetween(-extentX * 1.2F, -extentX * 1.1F);
      startY = randomBetween(-extentY / 4.0F, extentY / 4.0F);
      if (random.nextBoolean())
      {
        endX = (extentX * 1.1F);
        endY = MathHelper.mulDivAdd(random.nextFloat(), extentY, 4.0F, extentY * 3.0F / 4.0F);
        return;
      }
      endX = MathHelper.mulDivAdd(random.nextFloat(), extentX, 4.0F, extentX * 3.0F / 4.0F);
      endY = (extentY * 1.1F);
      return;
    case 6: 
      startX = (1.1F * extentX);
      endX = randomBetween(0.0F, extentX / 2.0F);
      startY = randomBetween(0.7F * extentY, extentY);
      endY = randomBetween(0.0F, extentY * 0.2F);
      return;
    case 7: 
      // The chained assignment gives the start and end the same X, so the particle falls straight
      // from 2·extentY to −extentY.
      endX = (startX = randomBetween(-extentX * 2.0F, 0.0F));
      startY = (2.0F * extentY);
      endY = (-extentY);
      startZ = 0.0F;
      endZ = 0.0F;
      return;
    case 9: 
      startX = randomBetween(-extentX * 1.3F, -extentX);
      endX = randomBetween(-extentX * 0.5F, 0.0F);
      startY = randomBetween(0.7F * extentY, extentY * 1.2F);
      endY = randomBetween(0.0F, extentY * 0.6F);
      return;
    case 12: 
      // As with style 7, X and depth stay constant and only Y moves. Each particle gets one random
      // depth from 0 to extentZ.
      startX = (endX = randomBetween(-extentX, extentX));
      startY = (1.5F * extentY);
      endY = (-extentY);
      startZ = (endZ = randomBetween(0.0F, extentZ));
      return;
    case 13: 
      startX = randomBetween(-extentX * 1.5F, -extentX * 0.4F);
      endX = randomBetween(-extentX * 0.5F, 0.0F);
      startY = randomBetween(1.2F * extentY, extentY * 1.3F);
      endY = randomBetween(0.0F, extentY * 0.6F);
      return;
    case 15: 
      if (variant == 0)
      {
        startX = 0.0F;
        startY = 0.0F;
        // random direction from the origin, far enough to leave the area
        float angle = (float)(random.nextFloat() * 360.0F * Math.PI / 180.0);
        // This reads startScale, so the scale chosen in initScale only counts if initScale has run
        // first. Example: extentX 3 and extentY 4 give a hypot of 5; with startScale 0.4 the
        // distance is 3.
        float distance = (float)Math.hypot(extentX, extentY) * startScale * 1.5F;
        // Sine drives X and cosine drives Y, so an angle of 0 points straight along +Y.
        endX = (startX + (float)(Math.sin(angle) * distance));
        endY = (startY + (float)(Math.cos(angle) * distance));
      }
      else if (variant == 1)
      {
        // Variant 1 stays at the origin and only turns, since initRotation gives it −360.
        endX = 0.0F;
        startX = 0.0F;
        endY = 0.0F;
        startY = 0.0F;
      }
      return;
    }
  }
  
  @Override
  public void initOpacity()
  {
    if (styleType != 12) {
      return;
    }
    // Only style 12 sets a starting opacity, somewhere between 0.3 and 1. Its applyInterpolation
    // case never overwrites it.
    alpha = randomBetween(0.3F, 1.0F);
  }
  
  @Override
  public void initScale()
  {
    switch (styleType)
    {
    default: 
      super.initScale();
      return;
    case 0: 
      // One value is used for both ends, so the scale is constant, in [0.5, 1.1).
      endScale = (startScale = random.nextFloat() * 0.6F + 0.5F);
      return;
    case 2: 
    case 3: 
    case 4: 
      // Styles 2, 3 and 4 keep their existing scale values, and so does style 10 further down.
      return;
    case 16: 
      super.initScale();
      return;
    case 15: 
      float scale;
      // Variant 0 draws a constant scale in [0.2, 0.5). Other variants besides 1 return without
      // setting any scale.
      if (variant == 0) {
        scale = random.nextFloat() * 0.3F + 0.2F;
      } else if (variant == 1) {
        scale = 1.0F;
      } else {
        return;
      }
      endScale = scale;
      startScale = scale;
      return;
    case 14: 
      endScale = 1.5F;
      startScale = 1.5F;
      return;
    case 12: 
      endScale = 1.0F;
      startScale = 1.0F;
      return;
    case 11: 
      endScale = 1.0F;
      startScale = 1.0F;
      return;
    case 10: 
      return;
    case 5: 
      // The scale is constant, in [0.3, 1.0).
      startScale = (endScale = random.nextFloat() * 0.7F + 0.3F);
      return;
    }
  }
  
  @Override
  public void initSpeedScale()
  {
    switch (styleType)
    {
    default: 
      super.initSpeedScale();
      return;
    case 16: 
      speed = 1.0F;
      return;
    case 13: 
      speed = 1.0F;
      return;
    case 8: 
      speed = 1.0F;
      return;
    case 7: 
      speed = 1.0F;
      return;
    case 9: 
      speed = 1.0F;
      return;
    case 6: 
      speed = 1.0F;
      return;
    case 4: 
      // Style 4 is the only style here with a speed other than 1.
      speed = 1.5F;
      return;
    case 3: 
      speed = 1.0F;
      return;
    case 2: 
      speed = 1.0F;
      return;
    case 1: 
      speed = 1.0F;
      return;
    case 0: 
      super.initSpeedScale();
      return;
    case 10: 
    // Styles 10 and 11 keep their current speed and skip the superclass.
    case 11: 
      return;
    }
  }
  
  @Override
  public void initPivot()
  {
    switch (styleType)
    {
    default: 
      super.initPivot();
      return;
    case 0: 
    case 4: 
    case 14: 
      // Styles 0, 4 and 14 get one random depth from 0 to extentZ for both ends, so depth never
      // changes during flight.
      startZ = (endZ = randomBetween(0.0F, extentZ));
      return;
    }
  }
  
  @Override
  public void initVelocityX()
  {
    // Styles 0, 4, 10, 11 and 14 take the default branch in initPosition, so their X range comes
    // from here, provided this method runs after it.
    switch (styleType)
    {
    default: 
      super.initVelocityX();
      return;
    case 14: 
      // endX is derived from the startX assigned on the line above, so these two lines must keep
      // their order. Styles 11, 4 and 0 follow the same pattern.
      startX = (DialogViewInflater.nextScaled(random, 2.0F, 1.0F) * extentX);
      endX = MathHelper.mulDivAdd(DialogViewInflater.nextScaled(random, 2.0F, 1.0F), extentX, 6.0F, startX);
      return;
    case 11: 
      startX = (DialogViewInflater.nextScaled(random, 2.0F, 1.0F) * extentX * 7.0F / 8.0F);
      endX = MathHelper.mulDivAdd(DialogViewInflater.nextScaled(random, 2.0F, 1.0F), extentX, 6.0F, startX);
      return;
    case 10: 
      // Style 10 draws its start and end independently, and both are scaled by 7/8 of extentX.
      startX = (DialogViewInflater.nextScaled(random, 2.0F, 1.0F) * extentX * 7.0F / 8.0F);
      endX = (DialogViewInflater.nextScaled(random, 2.0F, 1.0F) * extentX * 7.0F / 8.0F);
      return;
    case 5: 
      super.initVelocityX();
      return;
    case 4: 
      startX = (DialogViewInflater.nextScaled(random, 2.0F, 1.0F) * extentX);
      endX = MathHelper.mulDivAdd(DialogViewInflater.nextScaled(random, 2.0F, 1.0F), extentX, 2.0F, startX);
      return;
    case 0: 
      startX = (DialogViewInflater.nextScaled(random, 2.0F, 1.0F) * extentX);
      endX = MathHelper.mulDivAdd(DialogViewInflater.nextScaled(random, 2.0F, 1.0F), extentX, 2.0F, startX);
      return;
    }
  }
  
  @Override
  public void initVelocityY()
  {
    switch (styleType)
    {
    default: 
      super.initVelocityY();
      return;
    case 14: 
      super.initVelocityY();
      return;
    case 11: 
      // Style 11 starts at the top edge and ends past the bottom. Example: extentY 10 runs from 10
      // to −12.
      endY = (-(startY = extentY) * 1.2F);
      return;
    case 10: 
      // endY builds on the startY from the line before, so their order matters, as it does for
      // style 4.
      startY = MathHelper.mulDivAdd(DialogViewInflater.nextScaled(random, 2.0F, 1.0F), extentY, 2.0F, 0.0F);
      endY = MathHelper.mulDivAdd(DialogViewInflater.nextScaled(random, 2.0F, 1.0F), extentY, 2.0F, startY);
      return;
    case 5: 
      startY = (DialogViewInflater.nextScaled(random, 2.0F, 1.0F) * extentY);
      endY = (DialogViewInflater.nextScaled(random, 2.0F, 1.0F) * extentY);
      return;
    case 4: 
      startY = (DialogViewInflater.nextScaled(random, 2.0F, 1.0F) * extentY);
      endY = MathHelper.mulDivAdd(DialogViewInflater.nextScaled(random, 2.0F, 1.0F), extentY, 2.0F, startY);
      return;
    case 0: 
      // Style 0 crosses the full height, from −extentY to 1.1·extentY.
      startY = (-extentY);
      endY = (extentY * 1.1F);
      return;
    }
  }
  
  @Override
  public void initSpin()
  {
    if (styleType != 16) {
      return;
    }
    // This gives the ±0.5 degree step that updateRotation adds on every call for style 16 variants
    // 2 to 6.
    spinStep = (random.nextBoolean() ? 0.5F : -0.5F);
  }
  
  @Override
  public void initDirection()
  {
    switch (styleType)
    {
    default: 
      super.initDirection();
      return;
    case 11: 
      // Each axis gets an independent random sign, and there is no depth direction.
      directionX = (random.nextBoolean() ? 1.0F : -1.0F);
      directionY = (random.nextBoolean() ? 1.0F : -1.0F);
      directionZ = 0.0F;
      return;
    }
  }
  
  @Override
  public void initOffsets()
  {
    switch (styleType)
    {
    default: 
      super.initOffsets();
      return;
    case 7: 
      // Style 7 uses a fixed −60 for both offsets, so the offset never changes.
      startOffset = -60.0F;
      endOffset = -60.0F;
      return;
    case 5: 
      super.initOffsets();
      return;
    }
  }
  
  @Override
  public void initTrail()
  {
    if (styleType != 8) {
      return;
    }
    // The trail starts and ends at the same point, so it does not move. Example: if pixelY() is a
    // quarter of height, both Y values are 0.25.
    trailStartX = (trailEndX = -normalizeX(pixelX()));
    trailStartY = (trailEndY = pixelY() * 1.0F / height);
    trailScale = 1.0F;
  }
  
  @Override
  public void initInterpolators()
  {
    // Android's linear and accelerate interpolators keep no per-call state, so one instance can
    // safely drive several axes. Any interpolator a branch does not assign keeps its previous
    // value.
    switch (styleType)
    {
    default: 
      super.initInterpolators();
      return;
    case 15: 
      super.initInterpolators();
      // Style 15 takes every default interpolator first, then replaces only alpha. Style 5 works
      // the same way.
      alphaInterpolator = new EdgeInterpolator(0.0F, 0.125F);
      return;
    case 14: 
      xInterpolator = new LinearInterpolator();
      yInterpolator = new LinearInterpolator();
      // Style 14 assigns no alpha interpolator, because its applyInterpolation falls to the
      // superclass.
      zInterpolator = xInterpolator;
      scaleInterpolator = new AccelerateDecelerateInterpolator();
      rotationInterpolator = new LinearInterpolator();
      return;
    case 13: 
      // A factor of 2 maps t to t⁴. At progress 0.5 the output is 0.0625, so motion starts very
      // slowly and speeds up near the end.
      xInterpolator = new AccelerateInterpolator(2.0F);
      yInterpolator = xInterpolator;
      zInterpolator = xInterpolator;
      scaleInterpolator = xInterpolator;
      alphaInterpolator = new EdgeInterpolator(0.0F, 0.9F);
      rotationInterpolator = new LinearInterpolator();
      return;
    case 12: 
      xInterpolator = new LinearInterpolator();
      yInterpolator = new AccelerateInterpolator(2.0F);
      zInterpolator = xInterpolator;
      scaleInterpolator = xInterpolator;
      rotationInterpolator = xInterpolator;
      return;
    case 11: 
      // Style 11 leaves zInterpolator as it was. Its alpha fades over the configured edges.
      xInterpolator = new LinearInterpolator();
      yInterpolator = new LinearInterpolator();
      scaleInterpolator = new AccelerateDecelerateInterpolator();
      rotationInterpolator = new LinearInterpolator();
      alphaInterpolator = new EdgeInterpolator(0.125F, 1.0F);
      return;
    case 10: 
      LinearInterpolator localLinearInterpolator1 = new LinearInterpolator();
      xInterpolator = localLinearInterpolator1;
      yInterpolator = localLinearInterpolator1;
      scaleInterpolator = localLinearInterpolator1;
      rotationInterpolator = localLinearInterpolator1;
      alphaInterpolator = new EdgeInterpolator(0.125F, 0.75F);
      return;
    case 9: 
      AccelerateInterpolator localAccelerateInterpolator = new AccelerateInterpolator(2.0F);
      xInterpolator = localAccelerateInterpolator;
      yInterpolator = localAccelerateInterpolator;
      zInterpolator = localAccelerateInterpolator;
      scaleInterpolator = localAccelerateInterpolator;
      alphaInterpolator = new EdgeInterpolator(0.0F, 0.9F);
      rotationInterpolator = new LinearInterpolator();
      return;
    case 8: 
      xInterpolator = new LinearInterpolator();
      // Y and rotation follow multi-step curves that switch between the given levels over the run.
      yInterpolator = new MultiStepInterpolator(0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F);
      scaleInterpolator = xInterpolator;
      zInterpolator = xInterpolator;
      rotationInterpolator = new MultiStepInterpolator(0.0F, 1.0F, 0.0F, 1.0F, 0.0F);
      return;
    case 7: 
      xInterpolator = new LinearInterpolator();
      // The default factor of 1 maps t to t², so at progress 0.5 the output is 0.25.
      yInterpolator = new AccelerateInterpolator();
      zInterpolator = xInterpolator;
      scaleInterpolator = new LinearInterpolator();
      rotationInterpolator = new LinearInterpolator();
      return;
    case 6: 
      AccelerateInterpolator localAccelerateInterpolator1 = new AccelerateInterpolator(2.0F);
      xInterpolator = localAccelerateInterpolator1;
      yInterpolator = localAccelerateInterpolator1;
      zInterpolator = localAccelerateInterpolator1;
      scaleInterpolator = localAccelerateInterpolator1;
      alphaInterpolator = new EdgeInterpolator(0.0F, 0.9F);
      rotationInterpolator = new LinearInterpolator();
      return;
    case 5: 
      super.initInterpolators();
      alphaInterpolator = new EdgeInterpolator(0.125F);
      return;
    case 4: 
      LinearInterpolator localLinearInterpolator2 = new LinearInterpolator();
      xInterpolator = localLinearInterpolator2;
      yInterpolator = localLinearInterpolator2;
      zInterpolator = localLinearInterpolator2;
      scaleInterpolator = localLinearInterpolator2;
      rotationInterpolator = localLinearInterpolator2;
      alphaInterpolator = new EdgeInterpolator(0.125F);
      return;
    case 3: 
      // Style 3 needs no alpha interpolator because applyInterpolation keeps it fully opaque.
      LinearInterpolator localLinearInterpolator3 = new LinearInterpolator();
      xInterpolator = localLinearInterpolator3;
      yInterpolator = localLinearInterpolator3;
      scaleInterpolator = localLinearInterpolator3;
      rotationInterpolator = localLinearInterpolator3;
      return;
    case 2: 
      xInterpolator = new LinearInterpolator();
      yInterpolator = new LinearInterpolator();
      scaleInterpolator = new LinearInterpolator();
      rotationInterpolator = new LinearInterpolator();
      alphaInterpolator = new EdgeInterpolator(0.16666667F, 1.0F);
      return;
    case 1: 
      xInterpolator = new LinearInterpolator();
      yInterpolator = new LinearInterpolator();
      zInterpolator = xInterpolator;
      scaleInterpolator = new LinearInterpolator();
      rotationInterpolator = new LinearInterpolator();
      alphaInterpolator = new EdgeInterpolator(0.125F, 0.875F);
      return;
    case 0: 
      LinearInterpolator localLinearInterpolator4 = new LinearInterpolator();
      xInterpolator = localLinearInterpolator4;
      yInterpolator = localLinearInterpolator4;
      zInterpolator = localLinearInterpolator4;
      scaleInterpolator = localLinearInterpolator4;
      rotationInterpolator = localLinearInterpolator4;
      alphaInterpolator = new EdgeInterpolator(0.125F, 1.0F);
      return;
    }
  }
  
  @Override
  public boolean isFixedSize()
  {
    // Style 15 uses variant 0 for this answer directly and never asks the superclass.
    switch (styleType)
    {
    default: 
      return super.isFixedSize();
    case 15: 
      return variant == 0;
    }
  }
  
  @Override
  public boolean isRepeating()
  {
    // Style 8 always repeats, and every other style asks the superclass.
    return (styleType == 8) || (super.isRepeating());
  }
  
  @Override
  public void initDurations()
  {
    // Each case sets a range for the duration. The order of the two assignments within a case has
    // no effect.
    switch (styleType)
    {
    default: 
      super.initDurations();
      return;
    case 0: 
      minDuration = 8000;
      maxDuration = 16000;
      return;
    case 15: 
      if (variant == 0)
      {
        minDuration = 8000;
        maxDuration = 16000;
      }
      else if (variant == 1)
      {
        // Variant 1 has a fixed duration, with min equal to max. Other variants of 15 leave both
        // bounds unchanged.
        minDuration = 20000;
        maxDuration = 20000;
      }
      return;
    case 14: 
      minDuration = 5000;
      maxDuration = 11000;
      return;
    case 13: 
      maxDuration = 8000;
      minDuration = 3000;
      return;
    case 12: 
      minDuration = 2000;
      maxDuration = 5000;
      return;
    case 11: 
      minDuration = 10000;
      maxDuration = 20000;
      return;
    case 10: 
      minDuration = 8000;
      maxDuration = 16000;
      return;
    case 9: 
      maxDuration = 10000;
      minDuration = 4000;
      return;
    case 8: 
      maxDuration = 10000;
      minDuration = 8000;
      return;
    case 7: 
      maxDuration = 12000;
      minDuration = 6000;
      return;
    case 6: 
      maxDuration = 12000;
      minDuration = 6000;
      return;
    case 5: 
      minDuration = 5000;
      maxDuration = 10000;
      return;
    case 4: 
      minDuration = 4000;
      maxDuration = 8000;
      return;
    case 3: 
      minDuration = 10000;
      maxDuration = 18000;
      return;
    case 2: 
      minDuration = 8000;
      maxDuration = 16000;
      return;
    case 1: 
      maxDuration = 10000;
      minDuration = 6000;
      return;
    }
  }
}

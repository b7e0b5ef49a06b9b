package com.syrovia.zxing;

import android.os.Parcel;
import android.os.Parcelable;

import app.barcode.DistanceCalculator;

/**
 * Encapsulates a point of interest in an image containing a barcode. Typically, this
 * would be the location of a finder pattern or the corner of the barcode, for example.
 */
public class ResultPoint implements Parcelable {
  private final float posX;
  private final float posY;

  public ResultPoint(float x, float y) {
    posX = x;
    posY = y;
  }

	public static final Parcelable.Creator<ResultPoint> CREATOR
	  = new Parcelable.Creator<ResultPoint>() {
		public ResultPoint createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so X is read before Y, matching the order in
			// writeToParcel.
			return new ResultPoint(in.readFloat(), in.readFloat());
		}
		public ResultPoint[] newArray(int size) {
			return (null);
		}
	};
	public int describeContents() {
		return 0;
	}
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(posX);
		dest.writeFloat(posY);
	}

  /**
   * @return x coordinate of best estimate of X position of the feature described by this object
   */
  public final float getPosX() {
    return posX;
  }

  /**
   * @return y coordinate of best estimate of Y position of the feature described by this object
   */
  public final float getPosY() {
    return posY;
  }

  @Override
  public final boolean equals(Object other) {
    if (other instanceof ResultPoint) {
      ResultPoint otherPoint = (ResultPoint) other;
      // Exact float comparison, so no tolerance is applied.
      return posX == otherPoint.posX && posY == otherPoint.posY;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return 31 * Float.floatToIntBits(posX) + Float.floatToIntBits(posY);
  }

  @Override
  public final String toString() {
    // 25 is only the starting capacity. Longer coordinates simply grow the builder.
    StringBuilder result = new StringBuilder(25);
    result.append('(').append(posX).append(',').append(posY).append(')');
    return result.toString();
  }

  /**
   * Orders an array of three ResultPoints in an order [A,B,C] such that AB is less than AC
   * and BC is less than AC, and the angle between BC and BA is less than 180 degrees.
   * 
   * @param patterns array of three {@code ResultPoint} to order
   */
  public static void orderBestPatterns(ResultPoint[] patterns) {

    // Find distances between pattern centers
    float zeroOneDistance = distance(patterns[0], patterns[1]);
    float oneTwoDistance = distance(patterns[1], patterns[2]);
    float zeroTwoDistance = distance(patterns[0], patterns[2]);

    ResultPoint pointA, pointB, pointC;
    // Assume one closest to other two is B; A and C will just be guesses at first
    if (oneTwoDistance >= zeroOneDistance && oneTwoDistance >= zeroTwoDistance) {
      pointB = patterns[0];
      pointA = patterns[1];
      pointC = patterns[2];
    } else if (zeroTwoDistance >= oneTwoDistance && zeroTwoDistance >= zeroOneDistance) {
      pointB = patterns[1];
      pointA = patterns[0];
      pointC = patterns[2];
    } else {
      pointB = patterns[2];
      pointA = patterns[0];
      pointC = patterns[1];
    }

    // Use cross product to figure out whether A and C are correct or flipped.
    // This asks whether BC x BA has a positive z component, which is the arrangement
    // we want for A, B, C. If it's negative, then we've got it flipped around and
    // should swap A and C.
    if (crossProductZ(pointA, pointB, pointC) < 0.0f) {
      ResultPoint temp = pointA;
      pointA = pointC;
      pointC = temp;
    }

    patterns[0] = pointA;
    patterns[1] = pointB;
    patterns[2] = pointC;
  }

  /**
   * @param pattern1 first pattern
   * @param pattern2 second pattern
   * @return distance between two points
   */
  public static float distance(ResultPoint pattern1, ResultPoint pattern2) {
    return DistanceCalculator.distance(pattern1.posX, pattern1.posY, pattern2.posX, pattern2.posY);
  }

  /**
   * Returns the z component of the cross product between vectors BC and BA.
   */
  private static float crossProductZ(ResultPoint pointA, ResultPoint pointB, ResultPoint pointC) {
    float bX = pointB.posX;
    float bY = pointB.posY;
    // Only the sign matters. A positive value means A lies counterclockwise from C around B in
    // y-up coordinates; zero means the three points are collinear.
    return ((pointC.posX - bX) * (pointA.posY - bY)) - ((pointC.posY - bY) * (pointA.posX - bX));
  }

}

/*
 * Finds four corner points of a dark region in the b_2 image. findCorners grows a rectangle
 * outward from the constructor's start box until no border line gets a true image.f result. It
 * then tries diagonal cuts at each rectangle corner, moving inward, until a pixel hits, and
 * buildCorners nudges and reorders the four points. The fields are only read, so repeated
 * findCorners calls all start from the same box, and every failure throws NotFoundException.
 */
package app.barcode;

import com.syrovia.zxing.NotFoundException;
import com.syrovia.zxing.ResultPoint;

import x2.b_2;
import app.barcode.a_2;

/**
 * Grows a rectangle from the image center until its borders are white, then
 * searches the black corner points near the rectangle corners.
 */
public final class FinderPatternLocator {

	private final b_2 image;
	private final int top;
	private final int bottom;
	private final int left;
	private final int right;
	private final int imageHeight;
	private final int imageWidth;

	public FinderPatternLocator(b_2 image) throws NotFoundException {
	    // The default start box is 10 pixels centred at (n()/2, i()/2); a 100-wide, 80-high image
	    // gives left 45, right 55, top 35, bottom 45.
	    this(image, 10, image.n()/2, image.i()/2);
	}

	public FinderPatternLocator(b_2 image, int initSize, int x, int y) throws NotFoundException {
	    this.image = image;
	    this.imageHeight = image.i();
	    this.imageWidth = image.n();

	    int halfsize = initSize / 2;
	    this.left = x - halfsize;
	    this.right = x + halfsize;
	    this.top = y - halfsize;
	    this.bottom = y + halfsize;

	    // The start box must lie wholly inside the image, with bottom and right kept below the
	    // stored height and width, or construction fails.
	    if (this.top < 0 || this.left < 0 || this.bottom >= imageHeight || this.right >= imageWidth) {
	        throw NotFoundException.getNotFoundInstance();
	    }
	}

	/**
	 * Returns on the first true image.f in x1..x2 inclusive. true scans the row y=lineIndex; false
	 * scans the column x=lineIndex, using x1..x2 as y values.
	 */
	private boolean hasBlackPixel(int x1, int x2, int lineIndex, boolean direction) {
		if (direction) {
			for (int x = x1; x <= x2; x++) {
				if (image.f(x, lineIndex)) {
					return true;
				}
			}
		} else {
			for (int y = x1; y <= x2; y++) {
				if (image.f(lineIndex, y)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Moves each point one pixel on both axes, choosing the signs by whether the first point lies
	 * left of the middle column; with width 200 and x1 = 150 the second branch runs.
	 */
	private ResultPoint[] buildCorners(ResultPoint corner1, ResultPoint corner2, ResultPoint corner3, ResultPoint corner4) {
		float x1 = corner1.getX();
		float y1 = corner1.getY();
		float x2 = corner2.getX();
		float y2 = corner2.getY();
		float x3 = corner3.getX();
		float y3 = corner3.getY();
		float x4 = corner4.getX();
		float y4 = corner4.getY();

		if (x1 < imageWidth / 2f) {
		  return new ResultPoint[] {
		      new ResultPoint(x4 - 1, y4 + 1),
		      new ResultPoint(x2 + 1, y2 + 1),
		      new ResultPoint(x3 - 1, y3 - 1),
		      new ResultPoint(x1 + 1, y1 - 1)
		  };
		} else {
		  return new ResultPoint[] {
		      new ResultPoint(x4 + 1, y4 + 1),
		      new ResultPoint(x2 + 1, y2 - 1),
		      new ResultPoint(x3 - 1, y3 + 1),
		      new ResultPoint(x1 - 1, y1 - 1)
		  };
		}
	}

	/**
	 * Samples count evenly spaced points from (a1,b1) toward (a2,b2), excluding the end point, and
	 * returns the first true one; null means no hit.
	 */
	private ResultPoint findBlackPoint(float a1, float b1, float a2, float b2) {
		int count = a_2.c(a_2.a(a1, b1, a2, b2));
	    float detax = (a2 - a1) / count;
	    float detay = (b2 - b1) / count;
	    for (int i = 0; i < count; i++) {
	    	int x = a_2.c(a1 + i * detax);
	    	int y = a_2.c(b1 + i * detay);
	    	if (image.f(x, y)) {
	    		return new ResultPoint(x, y);
	    	}
	    }
	    return null;
	}

	public ResultPoint[] findCorners() throws NotFoundException {
		int l = this.left;
		int r = this.right;
		int t = this.top;
		int b = this.bottom;
		boolean expanded = false;
		boolean endY;
		boolean endX;
		boolean rightGo = false;
		boolean bottomGo = false;
		boolean leftGo = false;
		boolean topGo = false;
		// anyGo is set only when a border moves past a line with a hit, so the outer loop ends
		// after a pass in which no border did.
		boolean anyGo = true;

		// Push each border outwards while it still crosses black pixels.
		while (anyGo) {
			anyGo = false;
			endY = true;
	        // Until rightGo is set, the border also crosses clear columns, so it travels out to
	        // the first hit; afterwards it stops at the first clear column. The other three
	        // borders follow the same rule, each using the latest extents.
	        while ((endY || !rightGo) && r < imageWidth) {
	            endY = hasBlackPixel(t, b, r, false);
	            if (endY) {
	                r++;
	                rightGo = true;
	                anyGo = true;
	            } else if (!rightGo) {
	            	r++;
	            }
	        }
	        // Reaching the image edge ends the search, and the expanded flag makes it fail below.
	        if (r >= imageWidth) {
	            expanded = true;
	            break;
	        }

	        endX = true;
	        while ((endX || !bottomGo) && b < imageHeight) {
	            endX = hasBlackPixel(l, r, b, true);
	            if (endX) {
	                b++;
	                bottomGo = true;
	                anyGo = true;
	            } else if (!bottomGo) {
	            	b++;
	            }
	        }
	        if (b >= imageHeight) {
	            expanded = true;
	            break;
	        }

	        endY = true;
	        while ((endY || !leftGo) && l >= 0) {
	            endY = hasBlackPixel(t, b, l, false);
	            if (endY) {
	                l--;
	                leftGo = true;
	                anyGo = true;
	            } else if (!leftGo) {
	            	l--;
	            }
	        }
	        if (l < 0) {
	            expanded = true;
	            break;
	        }

	        endX = true;
	        while ((endX || !topGo) && t >= 0) {
	            endX = hasBlackPixel(l, r, t, true);
	            if (endX) {
	                t--;
	                anyGo = true;
	                topGo = true;
	            } else if (!topGo) {
	                t--;
	            }
	        }
	        if (t < 0) {
	            expanded = true;
	            break;
	        }
	    }

	    if (expanded) {
	        throw NotFoundException.getNotFoundInstance();
	    }

	    // The rectangle width caps each corner search; l=40, r=140 allows diagonals of 1 to 99
	    // steps.
	    int size = r - l;
	    ResultPoint corner3m = null;
	    int stepSize = 1;

	    ResultPoint corner0m = null;
	    int step0 = 1;
	    // Cuts the lower-left corner with a diagonal from (l, b-step) to (l+step, b), one pixel
	    // further inward per try.
	    while (corner0m == null && step0 < size) {
	        corner0m = findBlackPoint(l, b - step0, l + step0, b);
	        step0++;
	    }
	    if (corner0m == null) {
	        throw NotFoundException.getNotFoundInstance();
	    }

	    ResultPoint corner1m = null;
	    int step1 = 1;
	    while (corner1m == null && step1 < size) {
	        corner1m = findBlackPoint(l, t + step1, l + step1, t);
	        step1++;
	    }
	    if (corner1m == null) {
	        throw NotFoundException.getNotFoundInstance();
	    }

	    ResultPoint corner2m = null;
	    int step2 = 1;
	    while (corner2m == null && step2 < size) {
	        corner2m = findBlackPoint(r, t + step2, r - step2, t);
	        step2++;
	    }
	    if (corner2m == null) {
	        throw NotFoundException.getNotFoundInstance();
	    }

	    while (corner3m == null && stepSize < size) {
	        corner3m = findBlackPoint(r, b - stepSize, r - stepSize, b);
	        stepSize++;
	    }
	    if (corner3m == null) {
	        throw NotFoundException.getNotFoundInstance();
	    }
	    // Argument order matters, because buildCorners picks its offsets from the first point's x.
	    return buildCorners(corner3m, corner0m, corner2m, corner1m);
	}
}

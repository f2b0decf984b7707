/*
 * Grows a box outward from a small starting square in a binary image until every side rests on a
 * line with no set pixel, then finds one set pixel near each corner of that box and returns the
 * four points, each shifted by one pixel. The constructor fixes the starting square. locateCorners
 * widens a local copy of it side by side, then searches each corner with sampleLine along short
 * diagonals. Running into the image border, or finding no pixel near a corner, ends in
 * NotFoundException.
 */
package unnamed;

import com.google.zxing.NotFoundException;

public final class CornerFinder {
    private static final int DEFAULT_ALLOWANCE = 10;
    private static final int STEP = 1;
    private final q90 image;
    private final int height;
    /**
     * Starting box edges, set once by the constructor; locateCorners works on local copies, so
     * repeated calls start from the same box.
     */
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;
    private final int width;

    /**
     * Default search uses an allowance of 10 centred on the image middle: for a 100×80 image the
     * box is left 45, right 55, top 35, bottom 45.
     */
    public CornerFinder(q90 image) throws NotFoundException {
        this(image, DEFAULT_ALLOWANCE, image.getWidth() / 2, image.getHeight() / 2);
    }

    /**
     * Returns the corners in the order top-left, bottom-left, top-right, bottom-right. When
     * bottomRight lies at or right of the image's horizontal middle, each point moves one pixel
     * toward the box centre on both axes; otherwise another sign pattern applies, for example
     * top-left moves left and down.
     */
    private Point2D[] expandCorners(Point2D bottomRight, Point2D bottomLeft, Point2D topRight, Point2D topLeft) {
        float b1x = bottomRight.getX();
        float b1y = bottomRight.getY();
        float b2x = bottomLeft.getX();
        float b2y = bottomLeft.getY();
        float m1x = topRight.getX();
        float m1y = topRight.getY();
        float a3x = topLeft.getX();
        float a3y = topLeft.getY();
        if (b1x < this.width / 2.0f) {
            return new Point2D[]{new Point2D(a3x - 1.0f, a3y + 1.0f), new Point2D(b2x + 1.0f, b2y + 1.0f), new Point2D(m1x - 1.0f, m1y - 1.0f), new Point2D(b1x + 1.0f, b1y - 1.0f)};
        }
        return new Point2D[]{new Point2D(a3x + 1.0f, a3y + 1.0f), new Point2D(b2x + 1.0f, b2y - 1.0f), new Point2D(m1x - 1.0f, m1y + 1.0f), new Point2D(b1x - 1.0f, b1y - 1.0f)};
    }

    /**
     * True when any pixel from start to end inclusive is set on one line: row pos when horizontal,
     * column pos otherwise. Callers pass the current box span, so true means that side still
     * touches content.
     */
    private boolean hasDarkRun(int start, int end, int pos, boolean horizontal) {
        int i;
        if (horizontal) {
            i = start;
            while (i <= end) {
                if (this.image.get(i, pos)) {
                    return true;
                } else {
                    i++;
                }
            }
        } else {
            i = start;
            while (i <= end) {
                if (this.image.get(pos, i)) {
                    return true;
                } else {
                    i++;
                }
            }
        }
        return false;
    }

    /**
     * Steps from the start toward the end in length steps, where length is the rounded distance,
     * and returns the first set pixel, or null if none. The end point itself is never tested,
     * because i stops below length.
     */
    private Point2D sampleLine(float startX, float startY, float endX, float endY) {
        float dx;
        float dy;
        int length = MathUtils2.round(MathUtils2.distance(startX, startY, endX, endY));
        int i = 0;
        dx = (endX - startX) / ((float) length);
        dy = (endY - startY) / ((float) length);
        while (i < length) {
            int x = MathUtils2.round(((float) i) * dx + startX);
            int y = MathUtils2.round(((float) i) * dy + startY);
            if (this.image.get(x, y)) {
                return new Point2D(x, y);
            } else {
                i++;
            }
        }
        return null;
    }

    public Point2D[] locateCorners() throws NotFoundException {
        int maxSize;
        int l = this.left;
        int r = this.right;
        int t = this.top;
        int b = this.bottom;
        boolean error = false;
        boolean moved = true;
        boolean rightMoved = false;
        boolean bottomMoved = false;
        boolean leftMoved = false;
        boolean topMoved = false;
        // Each pass tries right, bottom, left, top in that order; any side that widens sets moved
        // and forces another full pass, because a wider span can put new pixels on the other
        // sides' lines.
        while (moved) {
            boolean leftFound;
            boolean rightFound;
            boolean topFound;
            boolean bottomFound;
            moved = false;
            // A side that has never touched content keeps stepping over empty lines; once it has,
            // it steps only while its line still has a set pixel and stops at the first empty one.
            // Starting lastRightFound at true makes the first scan of every pass run.
            boolean lastRightFound = true;
            while (true) {
                rightFound = lastRightFound;
                if (!(rightFound || !rightMoved) || r >= this.width) {
                    break;
                }
                rightFound = hasDarkRun(t, b, r, false);
                if (rightFound) {
                    r++;
                    rightMoved = true;
                    moved = true;
                } else if (!rightMoved) {
                    r++;
                }
                lastRightFound = rightFound;
            }
            // Reaching the image edge means this side never found an empty border line, so the
            // whole search fails.
            if (r >= this.width) {
                error = true;
                break;
            }
            boolean lastBottomFound = true;
            while (true) {
                bottomFound = lastBottomFound;
                if (!(bottomFound || !bottomMoved) || b >= this.height) {
                    break;
                }
                bottomFound = hasDarkRun(l, r, b, true);
                if (bottomFound) {
                    b++;
                    bottomMoved = true;
                    moved = true;
                } else if (!bottomMoved) {
                    b++;
                }
                lastBottomFound = bottomFound;
            }
            if (b >= this.height) {
                error = true;
                break;
            }
            boolean lastLeftFound = true;
            while (true) {
                leftFound = lastLeftFound;
                if (!(leftFound || !leftMoved) || l < 0) {
                    break;
                }
                leftFound = hasDarkRun(t, b, l, false);
                if (leftFound) {
                    l--;
                    leftMoved = true;
                    moved = true;
                } else if (!leftMoved) {
                    l--;
                }
                lastLeftFound = leftFound;
            }
            if (l < 0) {
                error = true;
                break;
            }
            boolean lastTopFound = true;
            while (true) {
                topFound = lastTopFound;
                if (!(topFound || !topMoved) || t < 0) {
                    break;
                }
                topFound = hasDarkRun(l, r, t, true);
                if (topFound) {
                    t--;
                    topMoved = true;
                    moved = true;
                } else if (!topMoved) {
                    t--;
                }
                lastTopFound = topFound;
            }
            if (t < 0) {
                error = true;
                break;
            }
        }
        if (error) {
            throw NotFoundException.getNotFoundInstance();
        }
        // The box width bounds the diagonal search for all four corners.
        maxSize = r - l;
        Point2D bottomRight = null;
        Point2D bottomLeft = null;
        int x = 1;
        while (true) {
            if (bottomLeft != null || x >= maxSize) {
                break;
            }
            // Diagonals cut off the bottom-left corner at growing distance x: with l = 40 and b =
            // 60, x = 1 starts at (40, 59), and x = 2 runs from (40, 58) toward (42, 60). The
            // first hit is therefore the pixel reached by the shortest such cut.
            bottomLeft = sampleLine(l, b - x, l + x, b);
            x++;
        }
        if (bottomLeft == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        Point2D topLeft = null;
        x = 1;
        while (true) {
            if (topLeft != null || x >= maxSize) {
                break;
            }
            // The other corners mirror this, with lines running from the left or right edge to the
            // top or bottom edge.
            topLeft = sampleLine(l, t + x, l + x, t);
            x++;
        }
        if (topLeft == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        Point2D topRight = null;
        x = 1;
        while (true) {
            if (topRight != null || x >= maxSize) {
                break;
            }
            topRight = sampleLine(r, t + x, r - x, t);
            x++;
        }
        if (topRight == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        x = 1;
        while (true) {
            if (bottomRight != null || x >= maxSize) {
                break;
            }
            bottomRight = sampleLine(r, b - x, r - x, b);
            x++;
        }
        if (bottomRight == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        return expandCorners(bottomRight, bottomLeft, topRight, topLeft);
    }

    /**
     * Integer halving sizes the box, so an allowance of 7 gives 3 pixels on each side of (x, y). A
     * box that does not fit inside the image is rejected at once.
     */
    public CornerFinder(q90 image, int allowance, int x, int y) throws NotFoundException {
        this.image = image;
        this.height = image.getHeight();
        this.width = image.getWidth();
        int halfAllowance = allowance / 2;
        this.left = x - halfAllowance;
        this.right = x + halfAllowance;
        this.top = y - halfAllowance;
        this.bottom = y + halfAllowance;
        if (this.top < 0 || this.left < 0 || this.bottom >= this.height || this.right >= this.width) {
            throw NotFoundException.getNotFoundInstance();
        }
    }
}

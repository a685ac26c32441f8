/*
 * Defines the launcher's icon shapes as named outlines in fixed boxes and hands each out through
 * an IconPath that scales a fresh copy to any pixel size. The static instances are built when the
 * class loads, each from one of the private path builders. IconPath.getPath(width, height) takes
 * the box from getBox and stretches the copy to fill the requested area. scale and current are
 * mutable and shared by all callers.
 */
package app.iconshape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * The icon shapes the launcher offers. Each outline is drawn in a 100 by 100 box; the capsules fill
 * two cells (200 by 100, 100 by 200 or 200 by 200 box). scale is how much of the shape the icon
 * itself fills.
 */
public final class AdaptiveIconShape {

    /**
     * NONE and SQUARE share an identical sharp square outline; callers tell them apart by
     * reference, as the shape detector and DensityHelper compare with ==.
     */
    public static final AdaptiveIconShape NONE = new AdaptiveIconShape("none", roundRect(100, 100, 0));
    public static final AdaptiveIconShape SQUARE = new AdaptiveIconShape("square", roundRect(100, 100, 0));
    public static final AdaptiveIconShape CIRCLE = new AdaptiveIconShape("circle", roundRect(100, 100, 50));
    public static final AdaptiveIconShape ROUNDED_SQUARE = new AdaptiveIconShape("round_square", roundRect(100, 100, 25));
    public static final AdaptiveIconShape IOS_SQUARE = new AdaptiveIconShape("ios_roundsq", roundRect(100, 100, 22));
    public static final AdaptiveIconShape ICON_SHAPE_IOS = new AdaptiveIconShape("ios", roundRect(100, 100, 22));
    public static final AdaptiveIconShape ICON_SHAPE_SQUARE_SMALL_ROUND = new AdaptiveIconShape("square_small_corner", roundRect(100, 100, 10));
    public static final AdaptiveIconShape ICON_SHAPE_ROUND_RECTANGLE = new AdaptiveIconShape("round_rectangle", roundRect(100, 100, 35));
    public static final AdaptiveIconShape SQUIRCLE = new AdaptiveIconShape("squircle", squircle());
    /**
     * corners() takes radii clockwise from top left, so the teardrop keeps only its top right
     * corner sharp; lemon and amber round opposite pairs.
     */
    public static final AdaptiveIconShape TEARDROP = new AdaptiveIconShape("teardrop", corners(50, 0, 50, 50));
    public static final AdaptiveIconShape ICON_SHAPE_LEMON = new AdaptiveIconShape("lemon", corners(50, 0, 50, 0));
    public static final AdaptiveIconShape ICON_SHAPE_AMBER = new AdaptiveIconShape("amber", corners(0, 50, 0, 50));
    /**
     * With rotation 0 the first vertex sits at the top centre (50, 0), so this hexagon points up;
     * hive's 30 degree turn puts an edge along the top instead.
     */
    public static final AdaptiveIconShape ICON_SHAPE_HEXAGON = new AdaptiveIconShape("hexagon", polygon(6, 0, 1));
    public static final AdaptiveIconShape ICON_SHAPE_HIVE = new AdaptiveIconShape("hive", polygon(6, 30, 1));
    public static final AdaptiveIconShape ICON_SHAPE_OCTAGON = new AdaptiveIconShape("octagon", polygon(8, 22.5f, 1));
    public static final AdaptiveIconShape ICON_SHAPE_ROUND_PENTAGON = new AdaptiveIconShape("round_pentagon", polygon(5, 0, 1));
    /**
     * Ten corners, with every odd one at 0.6 of the radius, alternate 50 and 30 units from the
     * centre, giving a five-pointed star.
     */
    public static final AdaptiveIconShape ICON_SHAPE_STAR = new AdaptiveIconShape("star", polygon(10, 0, 0.6f));
    public static final AdaptiveIconShape ICON_SHAPE_STAMP = new AdaptiveIconShape("stamp", polygon(24, 0, 0.92f));
    public static final AdaptiveIconShape ICON_SHAPE_HEART = new AdaptiveIconShape("heart", heart());
    public static final AdaptiveIconShape ICON_SHAPE_1 = new AdaptiveIconShape("shape1", corners(50, 50, 50, 10));
    public static final AdaptiveIconShape ICON_SHAPE_2 = new AdaptiveIconShape("shape2", corners(10, 50, 50, 50));
    public static final AdaptiveIconShape ICON_SHAPE_3 = new AdaptiveIconShape("shape3", corners(50, 10, 50, 10));
    public static final AdaptiveIconShape ICON_SHAPE_4 = new AdaptiveIconShape("shape4", polygon(4, 0, 1));
    public static final AdaptiveIconShape ICON_SHAPE_5 = new AdaptiveIconShape("shape5", polygon(3, 0, 1));
    public static final AdaptiveIconShape ICON_SHAPE_6 = new AdaptiveIconShape("shape6", polygon(12, 0, 0.85f));
    public static final AdaptiveIconShape ICON_SHAPE_7 = new AdaptiveIconShape("shape7", polygon(16, 0, 0.9f));
    public static final AdaptiveIconShape ICON_SHAPE_8 = new AdaptiveIconShape("shape8", polygon(8, 0, 0.75f));
    public static final AdaptiveIconShape ICON_SHAPE_9 = new AdaptiveIconShape("shape9", polygon(7, 0, 1));
    public static final AdaptiveIconShape ICON_SHAPE_10 = new AdaptiveIconShape("shape10", roundRect(100, 100, 5));
    public static final AdaptiveIconShape ICON_SHAPE_11 = new AdaptiveIconShape("shape11", roundRect(100, 100, 15));
    public static final AdaptiveIconShape ICON_SHAPE_12 = new AdaptiveIconShape("shape12", roundRect(100, 100, 30));
    public static final AdaptiveIconShape ICON_SHAPE_13 = new AdaptiveIconShape("shape13", roundRect(100, 100, 40));
    public static final AdaptiveIconShape ICON_SHAPE_14 = new AdaptiveIconShape("shape14", corners(0, 50, 50, 50));
    public static final AdaptiveIconShape ICON_SHAPE_15 = new AdaptiveIconShape("shape15", corners(50, 50, 0, 50));
    /**
     * Capsules use a 200 wide or tall box; radius 50 makes the 2x1 and 1x2 ends semicircular,
     * while 2x2 is a rounded square.
     */
    public static final AdaptiveIconShape ICON_CAPSULE_2x1 = new AdaptiveIconShape("capsule_2x1", roundRect(200, 100, 50));
    public static final AdaptiveIconShape ICON_CAPSULE_1x2 = new AdaptiveIconShape("capsule_1x2", roundRect(100, 200, 50));
    public static final AdaptiveIconShape ICON_CAPSULE_2x2 = new AdaptiveIconShape("capsule_2x2", roundRect(200, 200, 50));

    /** The shape the launcher's icons use now. */
    public static AdaptiveIconShape current = NONE;

    public final String name;
    public final IconPath iconPath;
    /**
     * DensityHelper.applyIconShape passes this as the share of the shape the icon fills; it stays
     * 1 until a caller changes it.
     */
    public float scale = 1f;

    public AdaptiveIconShape(String name, Path outline) {
        this.name = name;
        this.iconPath = new IconPath(outline);
    }

    public boolean isCircular() {
        return this == CIRCLE;
    }

    /** The outline of a shape in its box. */
    public static final class IconPath {
        private final Path outline;

        IconPath(Path outline) {
            this.outline = outline;
        }

        /** A copy of the outline, free to transform. */
        public Path getPath() {
            // Returning a copy keeps callers that transform the path from changing the outline
            // shared by every use of this shape.
            return new Path(outline);
        }

        public RectF getBox() {
            RectF box = new RectF();
            outline.computeBounds(box, true);
            // Anchors the box at the origin and never below 100, so smaller outlines such as the
            // star or the heart keep the 100 box.
            box.set(0, 0, Math.max(100, box.right), Math.max(100, box.bottom));
            return box;
        }

        /** The outline scaled into a width by height area. */
        public Path getPath(int width, int height) {
            RectF box = getBox();
            Path path = getPath();
            Matrix matrix = new Matrix();
            // Example: a 100 box drawn at 48 by 48 scales by 0.48; capsule_2x1 drawn at 96 by 48
            // scales by 0.48 in both directions.
            matrix.setScale(width / box.width(), height / box.height());
            path.transform(matrix);
            return path;
        }
    }

    private static Path roundRect(float width, float height, float radius) {
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radius, radius, Path.Direction.CW);
        return path;
    }

    /** A square whose corners (top left, top right, bottom right, bottom left) have these radii. */
    private static Path corners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        Path path = new Path();
        // Android expects eight values, an x and y radius per corner in clockwise order from top
        // left, hence each radius twice.
        path.addRoundRect(new RectF(0, 0, 100, 100), new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft}, Path.Direction.CW);
        return path;
    }

    /** A regular polygon; with inner below 1 every second corner is drawn at that share of the radius. */
    private static Path polygon(int corners, float rotation, float inner) {
        Path path = new Path();
        for (int i = 0; i < corners; i++) {
            // Subtracting 90 degrees starts at the top of the circle, because screen y grows
            // downward; corners are spread evenly over 360 degrees.
            double angle = Math.toRadians(rotation + 360.0 * i / corners - 90);
            float radius = (i % 2 == 1) ? 50 * inner : 50;
            float x = (float) (50 + radius * Math.cos(angle));
            float y = (float) (50 + radius * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    private static Path squircle() {
        Path path = new Path();
        path.moveTo(50, 0);
        // Each quarter runs between side midpoints with control points 8 units in from the
        // corners, bulging closer to the corners than the circle does.
        path.cubicTo(92, 0, 100, 8, 100, 50);
        path.cubicTo(100, 92, 92, 100, 50, 100);
        path.cubicTo(8, 100, 0, 92, 0, 50);
        path.cubicTo(0, 8, 8, 0, 50, 0);
        path.close();
        return path;
    }

    private static Path heart() {
        Path path = new Path();
        // The tip sits at (50, 95), the lobes top out at y 2 and meet at the notch (50, 17).
        path.moveTo(50, 95);
        path.cubicTo(20, 72, 0, 52, 0, 30);
        path.cubicTo(0, 13, 13, 2, 28, 2);
        path.cubicTo(38, 2, 46, 8, 50, 17);
        path.cubicTo(54, 8, 62, 2, 72, 2);
        path.cubicTo(87, 2, 100, 13, 100, 30);
        path.cubicTo(100, 52, 80, 72, 50, 95);
        path.close();
        return path;
    }
}

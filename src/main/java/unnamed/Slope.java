package unnamed;

/**
 * An offset (dx, dy) in pixels, and the direction it points in.
 */
public final class Slope {
    public final float dx;
    public final float dy;

    public Slope(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }

    /**
     * Angle of the offset from the x axis in degrees, clockwise on screen (y grows downwards).
     */
    public float getAngleDegrees() {
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }
}

package unnamed;

/**
 * A byte count scaled for display: the unit text, the number as text and the number itself.
 */
public final class FormattedSize {
    public final String unit;
    public final String value;
    public final float number;

    public FormattedSize(String unit, String value, float number) {
        this.unit = unit;
        this.value = value;
        this.number = number;
    }

    /**
     * The number text followed by the unit, e.g. "1.91MB".
     */
    @Override
    public String toString() {
        return value + unit;
    }
}

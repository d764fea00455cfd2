package unnamed;

/**
 * A row that heads a section of other rows.
 */
public interface SectionHeader {
}

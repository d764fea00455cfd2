package unnamed;

/**
 * A row that belongs to a section.
 */
public interface SectionableItem {
    SectionHeader getParent();

    void setParent(SectionHeader parent);
}

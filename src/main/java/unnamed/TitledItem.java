package unnamed;

/**
 * A row identified by subId, which is also its title.
 */
public abstract class TitledItem {
    public String subId;

    public String getTitle() {
        return subId;
    }

    @Override
    public String toString() {
        return subId;
    }
}

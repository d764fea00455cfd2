package unnamed;

/**
 * Base of the SDK's app lists (InterestList).
 */
public class AppListBase {
}

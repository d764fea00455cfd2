/*
 * Receives similar-photo groups one at a time, then one final completion signal.
 */
package unnamed;

public interface GroupListener {
    void onGroupReady(SimilarGroup group);
    void onGroupsReady();
}

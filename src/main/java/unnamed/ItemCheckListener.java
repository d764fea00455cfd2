/*
 * Callback taking a row's new checked state and its list position.
 */
package unnamed;

public interface ItemCheckListener<T> {
    void onItemChecked(boolean checked, int position);
}

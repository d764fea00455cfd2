/*
 * Callback that receives the adapter position of a tapped row.
 */
package unnamed;

public interface OnItemClickListener {
    void onItemClick(int position);
}

package unnamed;

/**
 * Action listener handed to the notification rows; the rows call none of its members.
 */
public interface OnActionListener {
}

/*
 * Base class whose private label string starts empty.
 */
package unnamed;

public class BaseBean {
    private String label = "";
}

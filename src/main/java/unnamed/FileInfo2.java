/*
 * Plain record of per-entry fields with no behavior; every string except pattern starts empty
 * rather than null.
 */
package unnamed;

public class FileInfo2 {

	int kind;
	String name = "";
	String path = "";
	private String token = "";
	int order;
	String description = "";
	String icon = "";
	String url = "";
	String pattern;
	String label = "";
	String summary = "";
	boolean hidden;
}

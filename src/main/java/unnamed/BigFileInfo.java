/*
 * Large-file record built from a FileInfo's path, name and size, with a selection flag that starts
 * false.
 */
package unnamed;

public final class BigFileInfo extends FileInfo {
  public boolean selected;

  public BigFileInfo(FileInfo source) {
    super(source.path, source.name, source.size);
  }
}

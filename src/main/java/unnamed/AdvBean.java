/*
 * Result bean for one found directory: display name, directory path and total byte size, all
 * printed by toString.
 */
package unnamed;

public final class AdvBean extends BaseBean {
    public String name = "";
    public String path = "";
    public long size = 0;

    @Override
    public final String toString() {
        return "AdvBean{path='" + this.path + '\'' + ", size=" + this.size + ", name='" + this.name + '\'' + '}';
    }
}

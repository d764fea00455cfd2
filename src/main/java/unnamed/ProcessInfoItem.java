/*
 * Mutable per-process record that ProcessScanner fills, merging entries by label and deriving the
 * percent fields from memory.
 */
package unnamed;

/**
 * 进程信息的包装类
 */

public final class ProcessInfoItem {
    public String label;
    public boolean system;
    public String packageName;
    public double memory = 0;
    public String percentText;
    public int percentValue;
    public boolean selected = true;
    public String processName;
}

/*
 * Holds the result groups for the junk screen. There are eight ExpandableHeaderItem headers with
 * ids 0 to 6 and 100000, each given a localized title and an empty subItems list. groups is filled
 * from a LinkedHashMap, so it keeps insertion order, and index i holds header id i for ids 0 to 6.
 * JunkScanner fills group 0 through getGroups().get(0), and DeletePass reads every group.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.MyApplication;

public final class JunkModel {
    public ArrayList<ExpandableHeaderItem> groups = new ArrayList<>();
    public LinkedHashMap<Integer, ExpandableHeaderItem> groupMap = new LinkedHashMap<>();

    public JunkModel() {
        ExpandableHeaderItem expandableHeaderItem = new ExpandableHeaderItem(0);
        // Only group 0 gets a title prefix, the same as the scan headline's.
        expandableHeaderItem.title2 = StorageUtils.getStorageText() + " " + MyApplication.getInstance().getString(R.string.dt);
        expandableHeaderItem.subItems = new ArrayList<>();
        this.groupMap.put(0, expandableHeaderItem);
        ExpandableHeaderItem expandableHeaderItem2 = new ExpandableHeaderItem(1);
        expandableHeaderItem2.title2 = MyApplication.getInstance().getString(R.string.g0);
        expandableHeaderItem2.subItems = new ArrayList<>();
        this.groupMap.put(1, expandableHeaderItem2);
        ExpandableHeaderItem expandableHeaderItem3 = new ExpandableHeaderItem(2);
        expandableHeaderItem3.title2 = MyApplication.getInstance().getString(R.string.g1);
        expandableHeaderItem3.subItems = new ArrayList<>();
        this.groupMap.put(2, expandableHeaderItem3);
        ExpandableHeaderItem expandableHeaderItem4 = new ExpandableHeaderItem(3);
        expandableHeaderItem4.title2 = MyApplication.getInstance().getString(R.string.c1);
        expandableHeaderItem4.subItems = new ArrayList<>();
        this.groupMap.put(3, expandableHeaderItem4);
        ExpandableHeaderItem expandableHeaderItem5 = new ExpandableHeaderItem(4);
        expandableHeaderItem5.title2 = MyApplication.getInstance().getString(R.string.ju);
        expandableHeaderItem5.subItems = new ArrayList<>();
        this.groupMap.put(4, expandableHeaderItem5);
        ExpandableHeaderItem expandableHeaderItem6 = new ExpandableHeaderItem(5);
        expandableHeaderItem6.title2 = MyApplication.getInstance().getString(R.string.gd);
        expandableHeaderItem6.subItems = new ArrayList<>();
        this.groupMap.put(5, expandableHeaderItem6);
        ExpandableHeaderItem expandableHeaderItem7 = new ExpandableHeaderItem(6);
        expandableHeaderItem7.title2 = MyApplication.getInstance().getString(R.string.fz);
        expandableHeaderItem7.subItems = new ArrayList<>();
        this.groupMap.put(6, expandableHeaderItem7);
        // Id 100000 is added last and sits at index 7.
        ExpandableHeaderItem expandableHeaderItem8 = new ExpandableHeaderItem(100000);
        expandableHeaderItem8.title2 = MyApplication.getInstance().getString(R.string.gq);
        expandableHeaderItem8.subItems = new ArrayList<>();
        this.groupMap.put(100000, expandableHeaderItem8);
        // groups and groupMap hold the same header objects, so a change made through one is seen
        // through the other.
        this.groups.addAll(this.groupMap.values());
    }

    public final ArrayList<ExpandableHeaderItem> getGroups() {
        // Callers get null rather than an empty list and must check for it.
        if (this.groups == null || this.groups.size() <= 0) {
            return null;
        }
        return this.groups;
    }

    /**
     * Headers whose copy throws CloneNotSupportedException are left out, so the result can be
     * shorter than groups.
     */
    public final ArrayList<ExpandableHeaderItem> copyGroups() {
        ArrayList<ExpandableHeaderItem> arrayList = new ArrayList<>();
        Iterator<ExpandableHeaderItem> it = this.groups.iterator();
        while (it.hasNext()) {
            try {
                ExpandableHeaderItem copy = it.next().copy();
                arrayList.add(copy);
            } catch (CloneNotSupportedException e) {
                ErrorLogger.printIfDebug(e);
            }
        }
        return arrayList;
    }
}

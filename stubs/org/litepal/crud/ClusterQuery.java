// Stand-in for LitePal's ClusterQuery: the where(...) conditions, then find(Class).
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? DataSupport.copyArgs(conditions) : null;
        return DataSupport.query(modelClass, where, args);
    }
}

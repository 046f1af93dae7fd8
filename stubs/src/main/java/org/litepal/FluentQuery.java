// Stand-in for the LitePal ORM (published on JCenter only, not served): a where(...) query.
package org.litepal;

import org.litepal.crud.LitePalDb;

import java.util.List;

public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePalDb.find(modelClass, conditions);
    }
}

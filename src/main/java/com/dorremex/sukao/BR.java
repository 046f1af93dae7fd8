package com.dorremex.sukao;

/**
 * Binding variable ids (as DataBinderMapperImpl's InnerBrLookup names them).
 */
public class BR {
    /**
     * These values must match the generated binding ids. 0 stands for all variables.
     */
    public static final int _all = 0;
    public static final int page = 1;
}

package com.dtk.lib_base;

/**
 * Keys shared by pages that hand data to each other.
 */
public class Constant {
    /**
     * Key under which a page puts its serializable parameter bean in an intent.
     */
    public static final String BUNDLE_PARAMS = "bundle_params";
}

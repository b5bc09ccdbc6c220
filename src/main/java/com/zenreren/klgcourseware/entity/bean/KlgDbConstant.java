package com.zenreren.klgcourseware.entity.bean;

/**
 * Addresses of the knowledge courseware module, copied in from the server lists at start-up.
 */
public class KlgDbConstant {
    /** The public library service (sub-system 629). */
    public static String klgPublicUrl = "";
    /** The knowledge service (sub-system A00): knowledge cards and the OBS configuration. */
    public static String klg_baseUrl = "";
    /** Where the courseware media lies: "http://" + bucket + "." + endpoint + "/". */
    public static String mediaUrl = "";
}

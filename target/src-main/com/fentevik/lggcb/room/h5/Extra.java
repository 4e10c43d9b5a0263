package com.fentevik.lggcb.room.h5;

/**
 * Adds nothing to H5PerfBean. It only gives H5EventBean's extra field its own type.
 */
public class Extra extends H5PerfBean {
}

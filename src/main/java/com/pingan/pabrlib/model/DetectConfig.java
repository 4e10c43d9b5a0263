package com.pingan.pabrlib.model;

import java.io.Serializable;

/**
 * General detection settings of the server config (check 00005).
 */
public class DetectConfig implements Serializable {
}

package com.pingan.pabrlib.model;

import java.io.Serializable;

/**
 * Online model settings of the server config (01001).
 */
public class OnlineModelConfig implements Serializable {
}

package com.pingan.pabrlib.event;

/**
 * The user chose to detect again after the environment light tip.
 */
public class EnvLightIgnoreEvent {
}

package com.pingan.pabrlib.model;

/**
 * The configuration the service returns for a session.
 */
public class ServerConfig {
}

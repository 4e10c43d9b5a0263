package com.fentevik.lggcb.webview.js.event;

import java.io.Serializable;

/**
 * Event with no fields. Its type alone is the signal.
 */
public class JsShootAuthStateChangeEvent implements Serializable {
}

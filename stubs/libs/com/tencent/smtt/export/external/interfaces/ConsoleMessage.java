// Stand-in for the Tencent X5 web view SDK's ConsoleMessage (library not served); the web view fills it from android.webkit.ConsoleMessage.
package com.tencent.smtt.export.external.interfaces;

/**
 * A message the page wrote to its JavaScript console.
 */
public interface ConsoleMessage {

    String message();

    String sourceId();

    int lineNumber();
}

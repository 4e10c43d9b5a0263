/*
 * Java handle to a Go response record like GoResponse but without a text body: a headers string,
 * body bytes, a numeric status code and a status string. The values live on the Go object named by
 * refnum, and every accessor crosses into Go.
 */
package com.pingan.bank.libs.paxgo.app;

import go.Seq;

import java.util.Arrays;

public final class GoResponseInternal implements Seq.Proxy {
  static { App.touch(); }
  
  private final int refnum;
  
  /**
   * Adopts a Go object already held by reference number; the no-argument constructor below creates
   * a new one with __New.
   */
  GoResponseInternal(int refnum) {
    this.refnum = refnum;
    Seq.trackGoRef(refnum, this);
  }
  
  public GoResponseInternal() {
    this.refnum = __New();
    Seq.trackGoRef(refnum, this);
  }
  
  private static native int __New();
  
  public final native String getHeaders();
  
  public final native void setHeaders(String v);
  
  public final native byte[] getBody();
  
  public final native void setBody(byte[] v);
  
  public final native long getStatusCode();
  
  public final native void setStatusCode(long v);
  
  public final native String getStatus();
  
  public final native void setStatus(String v);
  
  /**
   * Equal when the headers, body bytes, status code and status all match; a null matches only a
   * null.
   */
  @Override public boolean equals(Object o) {
    if (o == null || !(o instanceof GoResponseInternal)) {
      return false;
    }
    GoResponseInternal that = (GoResponseInternal)o;
    if (this.getHeaders() == null) {
        if (that.getHeaders() != null) {
            return false;
        }
    } else if (!this.getHeaders().equals(that.getHeaders())) {
        return false;
    }
    if (this.getBody() == null) {
        if (that.getBody() != null) {
            return false;
        }
    } else if (!Arrays.equals(this.getBody(), that.getBody())) {
        return false;
    }
    if (this.getStatusCode() != that.getStatusCode()) {
        return false;
    }
    if (this.getStatus() == null) {
        if (that.getStatus() != null) {
            return false;
        }
    } else if (!this.getStatus().equals(that.getStatus())) {
        return false;
    }
    return true;
  }
  
  @Override public int hashCode() {
    // With null strings and body and status code 404, the hash is 31*(31*961+404) = 936045.
    return Arrays.deepHashCode(new Object[] {this.getHeaders(), this.getBody(), this.getStatusCode(), this.getStatus()});
  }
  
  @Override public String toString() {
    StringBuilder b = new StringBuilder();
    b.append("GoResponseInternal").append("{");
    b.append("Headers:").append(this.getHeaders()).append(",");
    // Body appears in this text as an array reference, not as its contents.
    b.append("Body:").append(this.getBody()).append(",");
    b.append("StatusCode:").append(this.getStatusCode()).append(",");
    b.append("Status:").append(this.getStatus()).append(",");
    return b.append("}").toString();
  }
  
  @Override public final int incRefnum() {
      Seq.incGoRef(refnum, this);
      return refnum;
  }
}

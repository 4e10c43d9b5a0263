/*
 * Java handle to a Go request record: URL, method, headers and a string body, plus Filed, Name and
 * a byte-array FileBody. Every getter and setter crosses into Go, so the values live on the Go
 * object named by refnum, not in Java fields. equals, hashCode and toString read all seven values
 * through those getters on each call.
 */
package com.pingan.bank.libs.paxgo.app;

import go.Seq;

import java.util.Arrays;

public final class GoRequest implements Seq.Proxy {
  static { App.touch(); }
  
  private final int refnum;
  
  /**
   * Wraps an object Go already holds; the public constructor below instead asks Go for a fresh one
   * through __New.
   */
  GoRequest(int refnum) {
    this.refnum = refnum;
    Seq.trackGoRef(refnum, this);
  }
  
  public GoRequest() {
    this.refnum = __New();
    Seq.trackGoRef(refnum, this);
  }
  
  private static native int __New();
  
  public final native String getUrl();
  
  public final native void setUrl(String v);
  
  public final native String getMethod();
  
  public final native void setMethod(String v);
  
  public final native String getHeaders();
  
  public final native void setHeaders(String v);
  
  public final native String getStringBody();
  
  public final native void setStringBody(String v);
  
  public final native String getFiled();
  
  public final native void setFiled(String v);
  
  public final native String getName();
  
  public final native void setName(String v);
  
  public final native byte[] getFileBody();
  
  public final native void setFileBody(byte[] v);
  
  /**
   * Compares each field in turn, null-safe, and stops at the first one that differs; the result
   * can change once a setter runs on either object.
   */
  @Override public boolean equals(Object o) {
    if (o == null || !(o instanceof GoRequest)) {
      return false;
    }
    GoRequest that = (GoRequest)o;
    if (this.getUrl() == null) {
        if (that.getUrl() != null) {
            return false;
        }
    } else if (!this.getUrl().equals(that.getUrl())) {
        return false;
    }
    if (this.getMethod() == null) {
        if (that.getMethod() != null) {
            return false;
        }
    } else if (!this.getMethod().equals(that.getMethod())) {
        return false;
    }
    if (this.getHeaders() == null) {
        if (that.getHeaders() != null) {
            return false;
        }
    } else if (!this.getHeaders().equals(that.getHeaders())) {
        return false;
    }
    if (this.getStringBody() == null) {
        if (that.getStringBody() != null) {
            return false;
        }
    } else if (!this.getStringBody().equals(that.getStringBody())) {
        return false;
    }
    if (this.getFiled() == null) {
        if (that.getFiled() != null) {
            return false;
        }
    } else if (!this.getFiled().equals(that.getFiled())) {
        return false;
    }
    if (this.getName() == null) {
        if (that.getName() != null) {
            return false;
        }
    } else if (!this.getName().equals(that.getName())) {
        return false;
    }
    // FileBody is compared by content with Arrays.equals, not by reference.
    if (this.getFileBody() == null) {
        if (that.getFileBody() != null) {
            return false;
        }
    } else if (!Arrays.equals(this.getFileBody(), that.getFileBody())) {
        return false;
    }
    return true;
  }
  
  @Override public int hashCode() {
    // deepHashCode also hashes the byte array by content, so two requests that are equal under
    // equals share a hash.
    return Arrays.deepHashCode(new Object[] {this.getUrl(), this.getMethod(), this.getHeaders(), this.getStringBody(), this.getFiled(), this.getName(), this.getFileBody()});
  }
  
  @Override public String toString() {
    StringBuilder b = new StringBuilder();
    b.append("GoRequest").append("{");
    b.append("Url:").append(this.getUrl()).append(",");
    b.append("Method:").append(this.getMethod()).append(",");
    b.append("Headers:").append(this.getHeaders()).append(",");
    b.append("StringBody:").append(this.getStringBody()).append(",");
    b.append("Filed:").append(this.getFiled()).append(",");
    b.append("Name:").append(this.getName()).append(",");
    // Appending the byte array prints its type and identity hash, not its bytes.
    b.append("FileBody:").append(this.getFileBody()).append(",");
    return b.append("}").toString();
  }
  
  /**
   * Adds a Seq reference to the Go object and returns its number, for when the proxy is passed
   * into Go.
   */
  @Override public final int incRefnum() {
      Seq.incGoRef(refnum, this);
      return refnum;
  }
}

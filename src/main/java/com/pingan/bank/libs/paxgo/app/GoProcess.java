/*
 * Java handle to a Go object with two long values, Length and Current. Each value is read or
 * written in Go on every call. refnum names the Go object, and both constructors register this
 * proxy with Seq, either for an object Go already holds or for one made by __New.
 */
package com.pingan.bank.libs.paxgo.app;

import go.Seq;

public final class GoProcess implements Seq.Proxy {
  static { App.touch(); }
  
  private final int refnum;
  
  GoProcess(int refnum) {
    this.refnum = refnum;
    Seq.trackGoRef(refnum, this);
  }
  
  public GoProcess() {
    this.refnum = __New();
    Seq.trackGoRef(refnum, this);
  }
  
  private static native int __New();
  
  public final native long getCurrent();
  
  public final native void setCurrent(long v);
  
  public final native long getLength();
  
  public final native void setLength(long v);
  
  @Override public boolean equals(Object o) {
    if (o == null || !(o instanceof GoProcess)) {
      return false;
    }
    GoProcess that = (GoProcess)o;
    if (this.getLength() != that.getLength()) {
        return false;
    }
    if (this.getCurrent() != that.getCurrent()) {
        return false;
    }
    return true;
  }
  
  @Override public int hashCode() {
    // The hash follows the live values: Length 10 and Current 3 give 31*(31+10)+3 = 1274, and the
    // hash changes after either setter runs.
    return java.util.Arrays.hashCode(new Object[] {this.getLength(), this.getCurrent()});
  }
  
  @Override public String toString() {
    StringBuilder b = new StringBuilder();
    b.append("GoProcess").append("{");
    b.append("Length:").append(this.getLength()).append(",");
    b.append("Current:").append(this.getCurrent()).append(",");
    return b.append("}").toString();
  }
  
  @Override public final int incRefnum() {
      Seq.incGoRef(refnum, this);
      return refnum;
  }
}

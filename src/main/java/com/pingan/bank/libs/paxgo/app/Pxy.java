/*
 * Java handle to a Go object that exposes nothing here beyond creation and reference counting
 * through Seq.
 */
package com.pingan.bank.libs.paxgo.app;

import go.Seq;

public final class Pxy implements Seq.Proxy {
  static { App.touch(); }

  private final int refnum;

  Pxy(int refnum) {
    this.refnum = refnum;
    Seq.trackGoRef(refnum, this);
  }

  public Pxy() {
    this.refnum = __New();
    Seq.trackGoRef(refnum, this);
  }

  private static native int __New();

  /**
   * With nothing to compare, every Pxy equals every other Pxy, hashes to 1 and prints as Pxy{}.
   */
  @Override public boolean equals(Object o) {
    if (o == null || !(o instanceof Pxy)) {
      return false;
    }
    Pxy that = (Pxy)o;
    return true;
  }

  @Override public int hashCode() {
    return java.util.Arrays.hashCode(new Object[] {});
  }

  @Override public String toString() {
    StringBuilder b = new StringBuilder();
    b.append("Pxy").append("{");
    return b.append("}").toString();
  }

  @Override public final int incRefnum() {
      Seq.incGoRef(refnum, this);
      return refnum;
  }
}

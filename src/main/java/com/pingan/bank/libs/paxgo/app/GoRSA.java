/*
 * Java handle to a Go object whose methods generate keys and encrypt, decrypt, sign and verify
 * strings, all in Go. The class keeps no Java-side state besides refnum, which Seq tracks so the
 * Go object stays tied to this proxy.
 */
package com.pingan.bank.libs.paxgo.app;

import go.Seq;

public final class GoRSA implements Seq.Proxy {
  static { App.touch(); }
  
  private final int refnum;
  
  GoRSA(int refnum) {
    this.refnum = refnum;
    Seq.trackGoRef(refnum, this);
  }
  
  public GoRSA() {
    this.refnum = __New();
    Seq.trackGoRef(refnum, this);
  }
  
  private static native int __New();
  
  public native void genRSAKeys(String priKeyName, String pubKeyName, long keySize, long maxPwd);
  
  /**
   * Methods that declare Exception throw when the Go call returns an error, so callers must catch
   * it.
   */
  public native String rsaDecrypt(String data) throws Exception;
  
  public native String rsaEncrypt(String data) throws Exception;
  
  public native String signPKCS1v15(String data) throws Exception;
  
  public native String signPKCS1v15MD5WithRSA(String data) throws Exception;
  
  public native String signPKCS1v15WithBase64(String data) throws Exception;
  
  public native String signPKCS1v15WithBase64MD5WithRSA(String data) throws Exception;
  
  public native boolean verifyPKCS1v15(String hashed, String sign) throws Exception;
  
  public native boolean verifyPKCS1v15MD5WithRSA(String msg, String sign) throws Exception;
  
  public native boolean verifyPKCS1v15WithBase64(String hashed, String sign) throws Exception;
  
  public native boolean verifyPKCS1v15WithBase64MD5WithRSA(String msg, String sign) throws Exception;
  
  /**
   * No fields are compared, so any two GoRSA instances are equal, and hashCode is always 1, the
   * hash of an empty array.
   */
  @Override public boolean equals(Object o) {
    if (o == null || !(o instanceof GoRSA)) {
      return false;
    }
    GoRSA that = (GoRSA)o;
    return true;
  }
  
  @Override public int hashCode() {
    return java.util.Arrays.hashCode(new Object[] {});
  }
  
  @Override public String toString() {
    StringBuilder b = new StringBuilder();
    b.append("GoRSA").append("{");
    return b.append("}").toString();
  }
  
  @Override public final int incRefnum() {
      Seq.incGoRef(refnum, this);
      return refnum;
  }
}

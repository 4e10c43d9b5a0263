package com.fentevik.lggcb.stub;

/**
 * Declares no members; package-private, so only code in this package can reference it.
 */
class EmptyStub {
}

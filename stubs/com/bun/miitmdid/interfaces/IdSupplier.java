// Stand-in for MSA's (China Mobile Security Alliance) IdSupplier (com.bun.miitmdid.interfaces).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}

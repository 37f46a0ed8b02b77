/*
 * Supplies, through getFN, the fully qualified name of a platform class from this package.
 */
package com.dralato.release.platform;

import com.dralato.release.FN;

public class FNN implements FN {
    @Override
    public String getFN() {
        return NewHTCPlatform.class.getName();
    }
}

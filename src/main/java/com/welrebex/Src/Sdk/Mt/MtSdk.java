// Stand-in for the Mt channel's sign-in and billing SDK (the code does not name it): BaseSdk's
// device sign-in, with no billing.
package com.welrebex.Src.Sdk.Mt;

import com.welrebex.Src.Sdk.BaseSdk;

public class MtSdk extends BaseSdk {
}

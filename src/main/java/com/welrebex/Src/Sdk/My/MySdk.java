// Stand-in for the My channel's sign-in and billing SDK (the code does not name it): BaseSdk's
// device sign-in, with no billing.
package com.welrebex.Src.Sdk.My;

import com.welrebex.Src.Sdk.BaseSdk;

public class MySdk extends BaseSdk {
}

/*
 * Subclasses the AndroidX FileProvider without adding or overriding anything.
 */
package com.brilerix.fxcenter.core.sdk.update;

import androidx.core.content.FileProvider;

public class JHFileProvider extends FileProvider {
}

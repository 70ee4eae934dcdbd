/*
 * Subclasses the support library FileProvider and adds nothing, so it behaves exactly like
 * FileProvider under its own class name.
 */
package com.mivorio.dev623844.app688687;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
